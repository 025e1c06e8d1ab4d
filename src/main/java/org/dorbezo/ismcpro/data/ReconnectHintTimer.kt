package org.dorbezo.ismcpro.data

import android.os.CountDownTimer

/**
 * Unless cancelled, pushes true to reconnectUpdates once after 4000 ms.
 */
class ReconnectHintTimer : CountDownTimer(4000, 4000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        StatesRepository.reconnectUpdates.onNext(true)
    }
}
