/*
 * Sets the subtitle on a BiometricPrompt builder, changing it in place.
 */
package app.platform;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricSubtitleHelper {
    public static void setPromptSubtitle(BiometricPrompt.Builder builder, CharSequence subtitle) {
        builder.setSubtitle(subtitle);
    }
}
