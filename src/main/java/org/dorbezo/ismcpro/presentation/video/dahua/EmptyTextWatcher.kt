/*
 * Runs after each edit of a text field. An empty field gets an error on its TextInputLayout and
 * disables apply. Otherwise the error is cleared and apply is enabled only if all fields are
 * filled and the device is new.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import org.dorbezo.ismcpro.R

class EmptyTextWatcher(
    private val til: TextInputLayout,
    private val fragment: DahuaCameraAddFragment
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        if (editable.isEmpty()) {
            (til.setError(fragment.getString(R.string.features_field_cannot_be_empty)))
            fragment.disableBtnApply()
        } else {
            til.error = null
            // A non-empty field is not enough on its own; an existing device keeps apply disabled
            // even with every field filled.
            if (fragment.allFieldsFilled() && fragment.isNewDevice()) {
                fragment.enableBtnApply()
            } else {
                fragment.disableBtnApply()
            }
        }
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        //~ no op
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        //~ no op
    }
}
