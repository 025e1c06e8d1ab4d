/*
 * Maps a boolean progress signal onto the fragment's app switch field: true shows its progress
 * indicator and false hides it.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class AppSwitchProgressLambda(private val fragment: UserAccessEditFragment) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        with(fragment.binding) {
            if (show) fieldViewSwitchApp.showProgress()
            else fieldViewSwitchApp.hideProgress()
        }
    }
}
