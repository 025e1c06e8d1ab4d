/*
 * Callback that opens the fragment's name and email editing page when invoked.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class OpenEditNameEmailLambda(private val fragment: UserAccessEditFragment) : Function1<Boolean, Unit> {
    override fun invoke(promptPassword: Boolean) {
        fragment.openEditNameAndEmailPage()
    }
}
