/*
 * One-shot timer that, after RECONNECTION_TIMEOUT milliseconds, emits true on
 * StatesRepository.reconnectUpdates; ticks do nothing.
 */
package org.dorbezo.ismcpro.data

import android.os.CountDownTimer

class ReconnectHintTimer : CountDownTimer(StatesRepository.RECONNECTION_TIMEOUT, StatesRepository.RECONNECTION_TIMEOUT) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        StatesRepository.reconnectUpdates.onNext(true)
    }
}
