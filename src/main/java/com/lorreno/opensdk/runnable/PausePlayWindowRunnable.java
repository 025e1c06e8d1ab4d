/*
 * Pauses a play window as a queued task, using the asynchronous or the blocking pause chosen at
 * construction. The window is held weakly, so run does nothing once that window has been
 * collected.
 */
package com.lorreno.opensdk.runnable;

import android.os.Looper;

import com.lorreno.common.log.Logger;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class PausePlayWindowRunnable extends RunnableRest {
    private WeakReference<PlayWindow> windowRef;
    private boolean asyncPause;

    public PausePlayWindowRunnable(PlayWindow playWindow, boolean asyn){
        windowRef = new WeakReference<>(playWindow);
        asyncPause = asyn;
    }

    @Override
    public void run(long locTimestamp) {
        PlayWindow window = windowRef.get();
        // Logs true when run executes on the main thread, which shows which thread a given pause
        // ran on.
        Logger.d("PlayWindow_PauseTask", "===========" + (Looper.myLooper() == Looper.getMainLooper()));
        if (window == null) {
            return;
        }

        if (asyncPause) {
            window.pauseAsync();
        } else {
            window.pause();
        }
    }
}
