// A stand-in for com.lorreno.opensdk.runnable.StopRunnable, the camera SDK's queued stop of a play window (not served).
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

public class StopRunnable extends RunnableRest {
    private final PlayWindow playWindow;
    private final boolean keepLastFrame;

    public StopRunnable(PlayWindow playWindow, boolean keepLastFrame) {
        this.playWindow = playWindow;
        this.keepLastFrame = keepLastFrame;
    }

    @Override
    public void run(long breakPoint) {
        playWindow.stopAsyncEx(keepLastFrame);
    }
}
