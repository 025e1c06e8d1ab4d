// A stand-in for com.lorreno.opensdk.media.GestureListener, the camera SDK's touch handling of an old-style play window (not served).
package com.lorreno.opensdk.media;

import android.view.MotionEvent;
import android.view.View;

import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;

/**
 * Reports taps on the play window to the app's listener.
 */
public class GestureListener implements View.OnTouchListener {
    private final LCOpenSDK_EventListener listener;
    private final int index;

    public GestureListener(LCOpenSDK_EventListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onControlClick(index, event.getX(), event.getY());
        }
        return true;
    }
}
