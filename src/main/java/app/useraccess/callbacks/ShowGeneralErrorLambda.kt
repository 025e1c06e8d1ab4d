/*
 * Shows the fragment's general error dialog on true; a false value does nothing.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class ShowGeneralErrorLambda(private val fragment: UserAccessEditFragment):Function1<Boolean,Unit>{
    override fun invoke(show: Boolean) {
        if (show) {
            fragment.showGeneralErrorDialog()
        }
    }
}
