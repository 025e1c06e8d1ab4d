/*
 * Finishes an attempt to open a panel session from a pair whose first value is ignored. A non-null
 * second value is a failure message passed to failedOpenPanelSession. A null one triggers the
 * success steps: it emits true, marks the session active and records that a session once
 * succeeded. Session data updates then run in either case.
 */
package app.lambdas

import org.dorbezo.ismcpro.data.PanelSessionManager

object HandleSessionOpenResult : Function1<Pair<Any?, String?>, Unit> {
    override fun invoke(pair: Pair<Any?, String?>) {
        pair.second?.let { message ->
            PanelSessionManager.failedOpenPanelSession(message)
        } ?: run {
            PanelSessionManager.successfulOpenPanelSession.onNext(true)
            PanelSessionManager.updateStateOfActiveSession(true)
            PanelSessionManager.hadSuccessfulPanelSession = true
        }
        PanelSessionManager.performSessionDataUpdates()
    }
}
