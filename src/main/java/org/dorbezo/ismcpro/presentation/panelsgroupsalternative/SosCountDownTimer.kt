/*
 * Runs the countdown before a panic is processed. Ticks about every 100 ms show the seconds left,
 * and on finish the fragment processes the panic and then hides the processing views.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.os.CountDownTimer
import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.utils.PanicHelper

/** Обратный отсчёт перед обработкой SOS-сигнала (анонимный CountDownTimer в createCountDownSos). */
class SosCountDownTimer(
    private val fragment: MultiGroupControlFragment,
) : CountDownTimer(PanicHelper.timeForSosMills, 100L) {
    override fun onFinish() {
        fragment.processPanic()
        fragment.hidePanicProcessingViews()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Adding 1 rounds the display up: 4500 ms shows 5 and 999 ms shows 1, so the label never
        // reads 0 while time remains.
        val timeSeconds = millisUntilFinished / 1000 + 1
        val secondsText =
            fragment.getString(
                R.string.features_seconds,
                timeSeconds,
            )
        fragment.binding!!.apply {
            tvTimeLeft.text = secondsText
            tvTimeLeft.visibility = View.VISIBLE
        }
    }
}
