// A stand-in for com.lorreno.opensdk.runnable.ReleaseRunnable, the camera SDK's queued release of a play window (not served).
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

public class ReleaseRunnable extends RunnableRest {
    private final PlayWindow playWindow;

    public ReleaseRunnable(PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    @Override
    public void run(long breakPoint) {
        playWindow.stop();
        playWindow.uninit();
    }
}
