/*
 * Shows a dialog that proposes a PIN action. Confirm dismisses the dialog and then runs the
 * callback. Cancel and the close icon only dismiss it. newInstance sets the callback directly on
 * the fragment instead of through arguments.
 */
package org.dorbezo.ismcpro.presentation.mainactivity

import android.os.Bundle
import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogPinProposeBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class PinProposeDialogFragment : BaseDialogFragment(R.layout.dialog_pin_propose) {

    /**
     * This is a no-op by default, so a dialog created without newInstance does nothing on confirm.
     */
    var onConfirmAction: () -> Unit = {}

    private val binding: DialogPinProposeBinding by viewBinding(DialogPinProposeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            btnConfirm.setOnClickListener {
                // The dialog is dismissed before the action runs, so anything the action opens
                // appears without this dialog still on screen.
                dismiss()
                onConfirmAction()
            }

            btnCancel.setOnClickListener {
                dismiss()
            }

            ivDialogDeleteClose.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * The lambda is held only in the field, so an instance the system recreates through the
         * no-argument constructor gets the default no-op.
         */
        fun newInstance(action: () -> Unit) = PinProposeDialogFragment().apply {
            onConfirmAction = action
        }
    }
}
