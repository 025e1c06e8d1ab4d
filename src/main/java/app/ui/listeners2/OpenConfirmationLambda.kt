/*
 * Boolean callback that opens the activity's confirmation page, whatever value it receives.
 */
package app.ui.listeners2

import org.dorbezo.ismcpro.presentation.basic.AuthorizedActivity

class OpenConfirmationLambda(val receiver: AuthorizedActivity) :
    kotlin.Function1<kotlin.Boolean, kotlin.Unit> {
    override fun invoke(p1: kotlin.Boolean) {
        receiver.openConfirmationPage()
    }
}
