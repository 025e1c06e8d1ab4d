/*
 * Marks a shortcut builder as long-lived, and sets whether a biometric prompt requires explicit
 * confirmation from the user.
 */
package app.platform;

import android.content.pm.ShortcutInfo;
import android.hardware.biometrics.BiometricPrompt;

public final class LongLivedAndConfirmHelper {
    public static void setShortcutLongLived(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static void requireConfirmation(BiometricPrompt.Builder builder, boolean required) {
        builder.setConfirmationRequired(required);
    }
}
