/*
 * Text-change callback that copies the login field's contents into the view model.
 */
package app.login.callbacks

import android.text.Editable
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Update viewModel's field login on change
 */
internal class LoginFieldChangeHandler(private val activity: LoginActivity) : (Editable?) -> Unit {

    override fun invoke(editable: Editable?) {
        val activity = this.activity
        // A null Editable becomes the text "null" through toString, not an empty string.
        activity.viewModel.login.value = editable.toString()
    }
}
