/*
 * Passes the boolean straight to the fragment, which toggles its ownership transfer progress
 * display.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class OwnershipProgressLambda(private val fragment: UserAccessEditFragment) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        fragment.toggleOwnershipTransferProgress(it)
    }
}
