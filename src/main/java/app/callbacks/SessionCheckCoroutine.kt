/*
 * Suspending wrapper that calls the activity's checkSessionState once, with no delay.
 */
package app.callbacks

import org.dorbezo.ismcpro.presentation.mainactivity.PanelSessionActivity

suspend fun sessionCheckCoroutine(activity: PanelSessionActivity) {
    activity.checkSessionState()
}
