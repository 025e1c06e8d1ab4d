/*
 * Does the reverse of ConnectingHintHandler: true starts the hide-hint countdown, false the
 * no-connection hint countdown.
 */
package app.callbacks

import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class ConnectivityHintHandler(private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) activity.countdownForHideConnectivityHint() else activity.countdownForShowNoConnectionHint() } }
