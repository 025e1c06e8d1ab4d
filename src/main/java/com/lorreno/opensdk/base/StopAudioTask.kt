/*
 * A RunnableRest task that stops audio on the given window when it runs.
 */
package com.lorreno.opensdk.base

import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.media.RunnableRest

class StopAudioTask(val window: PlayWindow) : RunnableRest() {
    public override fun run(currentTime: Long) {
        window.stopAudio()
    }
}
