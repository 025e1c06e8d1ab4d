/*
 * Configures an inflated success dialog: its close icon gets a click listener tied to the dialog's
 * visibility state, and its title is set from a fixed string resource.
 */
package org.dorbezo.ismcpro.presentation.history

import androidx.compose.runtime.MutableState
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.ViewDialogSuccessBinding

class SuccessDialogBindingSetup(
    private val dialogVisible: MutableState<Boolean>,
) : (ViewDialogSuccessBinding) -> Unit {

    override fun invoke(binding: ViewDialogSuccessBinding) {
        binding.ivDialogSuccessClose.setOnClickListener(
            DismissClickListener(dialogVisible)
        )

        binding.tvTitle.setText(R.string.features_dialog_to_save_camera_photo)
    }
}
