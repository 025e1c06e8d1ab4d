/*
 * Sets the label and click listener of the negative button on a BiometricPrompt builder; the
 * listener runs on the given executor.
 */
package app.platform;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.Executor;

public final class BiometricNegativeButtonHelper {
    public static void setNegativeButtonAction(BiometricPrompt.Builder builder, CharSequence text, Executor executor, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, executor, listener);
    }
}
