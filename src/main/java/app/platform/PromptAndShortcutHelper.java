/*
 * Attaches a LocusId to a shortcut builder, and sets whether a biometric prompt lets the user fall
 * back to the device credential.
 */
package app.platform;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.hardware.biometrics.BiometricPrompt;

public final class PromptAndShortcutHelper {
    public static void setShortcutLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void allowDeviceCredential(BiometricPrompt.Builder builder, boolean allow) {
        builder.setDeviceCredentialAllowed(allow);
    }
}
