/*
 * Calls the activity's asyncFunction and then waits SESSION_CHECK_DELAY_MILLIS, over and over.
 * Cancelling the scope ends the loop, either through isActive or by delay throwing.
 */
package app.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.dorbezo.ismcpro.presentation.mainactivity.PanelSessionActivity

suspend fun CoroutineScope.sessionPollingCoroutine(activity: PanelSessionActivity) {
    while (isActive) {
        activity.asyncFunction()
        delay(PanelSessionActivity.SESSION_CHECK_DELAY_MILLIS)
    }
}
