/*
 * Sets the description on a BiometricPrompt builder, changing the builder in place.
 */
package app.platform;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricDescriptionHelper {
    public static void setPromptDescription(BiometricPrompt.Builder builder, CharSequence description) {
        builder.setDescription(description);
    }
}
