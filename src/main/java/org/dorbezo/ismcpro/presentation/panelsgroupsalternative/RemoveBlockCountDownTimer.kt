/*
 * Counts down the no-money block period. About every 100 ms it refreshes the remaining-seconds
 * label on the UI thread, and when time runs out it runs the unblock action there.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.os.CountDownTimer
import org.dorbezo.ismcpro.presentation.group.BlockedGroupManager
import org.dorbezo.ismcpro.runOnUiThread

/** Таймер снятия блокировки группы (анонимный CountDownTimer в setRemoveBlockTimer). */
class RemoveBlockCountDownTimer(
    private val fragment: MultiGroupControlFragment,
) : CountDownTimer(BlockedGroupManager.timeForNoMoneyTimerMills, 100L) {
    override fun onTick(millisUntilFinished: Long) {
        // Each tick posts a new action object that carries its own remaining time.
        fragment.runOnUiThread(BlockTimeUpdateAction(millisUntilFinished, fragment))
    }

    override fun onFinish() {
        fragment.runOnUiThread(UnblockAction(fragment))
    }
}
