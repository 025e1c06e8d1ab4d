/*
 * Checkbox listener that copies the checked state into the view model's keepPassword value on
 * every change.
 */
package app.login.callbacks

import android.widget.CompoundButton
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Update viewModel's field keepPassword on click
 */
internal class KeepPasswordCheckedListener(private val activity: LoginActivity) :
    CompoundButton.OnCheckedChangeListener {

    /**
     * It fires for user clicks and for programmatic setChecked calls that change the state, so
     * restoring the box also rewrites keepPassword.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val activity = this.activity
        activity.viewModel.keepPassword.value = isChecked
    }
}
