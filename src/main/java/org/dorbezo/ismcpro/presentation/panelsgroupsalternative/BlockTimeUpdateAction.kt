/*
 * Builds one update of the blocking-time label from a remaining-milliseconds value, and is meant
 * to be run on the UI thread.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import org.dorbezo.ismcpro.R

/** Лямбда: runOnUiThread { tvBlockingTime.text = getString(..., millisUntilFinished / 1000) }. */
class BlockTimeUpdateAction(
    private val millisUntilFinished: Long,
    private val fragment: MultiGroupControlFragment,
) : () -> Unit {
    override fun invoke() {
        // Integer division truncates, so 4999 ms shows 4 seconds and anything under 1000 ms shows
        // 0.
        val textFormatted = fragment.getString(R.string.features_seconds, millisUntilFinished / 1000L)
        fragment.binding!!.tvBlockingTime.text = textFormatted
    }
}
