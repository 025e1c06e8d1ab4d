/*
 * Callback that shows the general error dialog only when passed true; false is ignored and closes
 * nothing already shown.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class GeneralErrorHandler (
    private val fragment: UserAccessAddFragment
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.showGeneralErrorDialog()
        }
    }
}
