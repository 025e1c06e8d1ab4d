// A stand-in for com.lorreno.opensdk.base.gesture.WindowTouchHandler, the camera SDK's play-window gestures (not served).
package com.lorreno.opensdk.base.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.lorreno.opensdk.base.LCOpenSDK_TouchListener;

/**
 * Passes taps on the play window to the touch listener; the native pinch and pan handling of the
 * controller is not reproduced.
 */
public class WindowTouchHandler implements View.OnTouchListener {
    private final int winID;
    private LCOpenSDK_TouchListener touchListener;

    public WindowTouchHandler(int winID, Object controller) {
        this.winID = winID;
    }

    public void setTouchListener(LCOpenSDK_TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && touchListener != null) {
            touchListener.onControlClick(winID, event.getX(), event.getY());
        }
        return true;
    }
}
