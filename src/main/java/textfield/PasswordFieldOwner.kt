package textfield

import android.text.method.PasswordTransformationMethod
import android.widget.Checkable
import android.widget.EditText

/**
 * A password field with its show/hide toggle. ClickDispatchListener(owner, 1) flips the masking of
 * passwordView; refreshState then checks the toggle while the password is shown in plain text.
 */
class PasswordFieldOwner(var passwordView: EditText?, private val toggle: Checkable?) {
    fun refreshState() {
        toggle?.isChecked = passwordView?.let { it.transformationMethod !is PasswordTransformationMethod } ?: false
    }
}
