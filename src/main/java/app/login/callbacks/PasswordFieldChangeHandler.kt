/*
 * Text-change callback that copies the password field's contents into the view model.
 */
package app.login.callbacks

import android.text.Editable
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Update viewModel's field password on change
 */
internal class PasswordFieldChangeHandler(private val activity: LoginActivity) :
    (Editable?) -> Unit {

    override fun invoke(editable: Editable?) {
        val activity = this.activity
        // As with the login field, a null Editable is stored as the text "null".
        activity.viewModel.password.value = editable.toString()
    }
}
