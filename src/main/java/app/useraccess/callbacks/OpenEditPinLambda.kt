/*
 * Callback that opens the fragment's PIN editing page when invoked.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class OpenEditPinLambda(private val fragment: UserAccessEditFragment) : Function1<Boolean,Unit>{
    override fun invoke(promptPassword: Boolean) {
        fragment.openEditPinPage()
    }
}
