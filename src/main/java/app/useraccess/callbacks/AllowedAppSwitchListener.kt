/*
 * Checked-change callback that passes the switch's new state to the fragment's view model through
 * changeAllowedAppValue, ignoring which button fired.
 */
package app.useraccess.callbacks

import android.widget.CompoundButton
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class AllowedAppSwitchListener(
    private val fragment: UserAccessEditFragment
) : (CompoundButton, Boolean) -> Unit {

    override fun invoke(compoundButton: CompoundButton, isAllowed: Boolean) {
        fragment.viewModel.changeAllowedAppValue(isAllowed)
    }

}
