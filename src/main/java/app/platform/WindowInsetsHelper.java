/*
 * Hands control of the animation for the given inset types to the listener, passing -1 as the
 * duration and no interpolator; the signal can cancel the request.
 */
package app.platform;

import android.os.CancellationSignal;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) {
        controller.controlWindowInsetsAnimation(types, -1, null, cancellationSignal, listener);
    }
}
