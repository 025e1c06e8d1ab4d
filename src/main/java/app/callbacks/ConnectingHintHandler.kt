/*
 * Turns a boolean into a MainActivity hint countdown: true starts the show-connecting countdown,
 * false the hide countdown.
 */
package app.callbacks

import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class ConnectingHintHandler(private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) activity.countdownForShowConnectingHint() else activity.countdownForHideConnectivityHint()
    }
}
