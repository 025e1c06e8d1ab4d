/*
 * Inverts the app switch's current state without firing a change action, by installing a no-op
 * listener before the flip and then calling the fragment's setAllowedAppChangedAction.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class AppSwitchResetLambda(private val fragment: UserAccessEditFragment) : Function1<Boolean, Unit> {
    override fun invoke(state: Boolean) {
        with(fragment.binding) {
            fieldViewSwitchApp.setSwitchChangedValue(EmptySwitchChangeLambda)
            fieldViewSwitchApp.setSwitchState(!fieldViewSwitchApp.getSwitchState())
            fragment.setAllowedAppChangedAction()
        }
    }
}
