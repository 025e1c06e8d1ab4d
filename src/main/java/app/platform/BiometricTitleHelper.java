/*
 * Sets the title on a BiometricPrompt builder, changing it in place.
 */
package app.platform;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricTitleHelper {
    public static void setPromptTitle(BiometricPrompt.Builder builder, CharSequence title) {
        builder.setTitle(title);
    }
}
