/*
 * Turns result codes sent to this ResultReceiver into success or error calls on a callback. It
 * also reports an error itself when no success has arrived within timeoutMs.
 */
package org.dorbezo.ismcpro.presentation.video

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.ResultReceiver

class PlayerResultReceiver(
    private val timeoutMs: Long, private val resultReceiverCallBack: ResultReceiverCallBack<Bundle>, handler: Handler = Handler()
) :
    ResultReceiver(handler) {

    /**
     * Set only on code 1; the timer reads it to skip its error report.
     */
    private var succeeded = false

    init {
        // Reports an error (code 3) if no success arrived before the timeout
        object : CountDownTimer(timeoutMs, timeoutMs) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (!succeeded) {
                    onReceiveResult(3, null)
                }
            }
        }.start()
    }

    /**
     * Other codes are ignored. Example: with timeoutMs 5000, a code 1 at 2000 ms calls onSuccess,
     * and the timer finishing at 5000 ms then does nothing.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        // 1 = success, 3 and 5 = error
        when (resultCode) {
            3, 5 -> {
                resultReceiverCallBack.onError()
            }
            1 -> {
                resultReceiverCallBack.onSuccess(resultData)
                succeeded = true
            }
        }
    }
}
