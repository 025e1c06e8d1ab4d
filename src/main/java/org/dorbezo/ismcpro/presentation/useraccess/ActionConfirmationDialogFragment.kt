/*
 * Shows a confirm-or-cancel dialog whose title text and confirm action are handed in through
 * newInstance. Pressing confirm runs the action and then closes the dialog, while pressing cancel
 * only closes it. Both values live in plain fields that are not written to any Bundle.
 */
package org.dorbezo.ismcpro.presentation.useraccess

import android.os.Bundle
import android.view.View

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogActionConfirmationBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class ActionConfirmationDialogFragment :
    BaseDialogFragment(R.layout.dialog_action_confirmation)  {

    private val binding by viewBinding(DialogActionConfirmationBinding::bind)
    /**
     * Set only through newInstance. A recreated dialog has neither action nor title, so it closes
     * at once rather than confirm nothing.
     */
    internal var onConfirm: () -> Unit = {}
    private var title: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedInstanceState is non-null only when the fragment is being recreated, and returning
        // early then skips wiring the buttons and setting the title.
        if (savedInstanceState != null) return dismiss()
        with(binding) {
            btnConfirm.setOnClickListener {
                // The action runs before dismiss, while the dialog is still showing.
                onConfirm()
                dismiss()
            }
            btnCancel.setOnClickListener {
                dismiss()
            }
            // A null title falls back to the generic confirm string.
            tvTitle.text = title ?: getString(R.string.base_confirm)
        }
    }

    companion object {
        /**
         * The fields are assigned directly on the new instance and not passed as fragment
         * arguments.
         */
        fun newInstance(title: String, action: () -> Unit) =
            ActionConfirmationDialogFragment().apply {
                this.onConfirm = action
                this.title = title
            }
    }
}
