// A stand-in for com.lorreno.opensdk.runnable.StopAudioRunnable, the camera SDK's queued sound stop (not served).
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

public class StopAudioRunnable extends RunnableRest {
    private final PlayWindow playWindow;

    public StopAudioRunnable(PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    @Override
    public void run(long breakPoint) {
        playWindow.stopAudio();
    }
}
