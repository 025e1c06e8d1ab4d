/*
 * Shows an error dialog with a title, a description and an icon, plus two controls that close it.
 * newInstance puts the values straight into fields, not into fragment arguments.
 * onSaveInstanceState writes them to the bundle and onCreate reads them back, so they survive
 * recreation. onViewCreated then copies the fields into the views.
 */
package org.dorbezo.ismcpro.presentation.group.dialog

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogFailedCommandBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class FailedCommandDialogFragment : BaseDialogFragment(R.layout.dialog_failed_command) {
    private val binding by viewBinding(DialogFailedCommandBinding::bind)

    @DrawableRes
    private var errorIconRes: Int = R.drawable.ic_operation_fail

    var title = ""

    var description = ""

    companion object {

        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_ICON = "error_icon"

        /**
         * errorDrawable defaults to the generic failure icon. The values live only in fields, so
         * the saved-state path in onCreate is what keeps them after the fragment is recreated.
         */
        fun newInstance(errorTitle: String,
                        errorDescription: String,
                        @DrawableRes errorDrawable: Int = R.drawable.ic_operation_fail): DialogFragment {

            return FailedCommandDialogFragment().apply {
                title = errorTitle
                description = errorDescription
                errorIconRes = errorDrawable
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // A missing key gives null from getString, so the current field value is kept. After
            // recreation that value is the default: an empty string, or ic_operation_fail for the
            // icon.
            title = it.getString(KEY_TITLE) ?: title
            description = it.getString(KEY_DESCRIPTION) ?: description
            errorIconRes = it.getInt(KEY_ICON, errorIconRes)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TITLE, title)
        outState.putString(KEY_DESCRIPTION, description)
        outState.putInt(KEY_ICON, errorIconRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss is used so that closing the dialog after its state has been
        // saved does not throw.
        binding.viewClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }

        binding.tvTitle.text = title
        binding.tvDescription.text = description
        binding.ivError.setImageResource(errorIconRes)
    }
}
