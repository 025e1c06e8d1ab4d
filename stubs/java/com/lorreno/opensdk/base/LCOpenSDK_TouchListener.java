// A stand-in for com.lorreno.opensdk.base.LCOpenSDK_TouchListener, the camera SDK's gesture callbacks (not served).
package com.lorreno.opensdk.base;

public interface LCOpenSDK_TouchListener {
    /** A tap on the play window that was not part of a pan. */
    void onControlClick(int winID, float x, float y);
}
