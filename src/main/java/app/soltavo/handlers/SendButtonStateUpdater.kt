/*
 * Text-change callback for the send button. Null or blank text dims it and attaches
 * NoOpClickListener. Other text restores full opacity and attaches ControlClickListener type 0.
 */
package app.soltavo.handlers

import android.text.Editable
import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseCreationBinding
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment

class SendButtonStateUpdater(
    val binding: FragmentApplicationRefuseCreationBinding,
    val fragment: ApplicationRefuseCreationFragment
) : (Editable?) -> Unit {
    override fun invoke(editable: Editable?) {
        // Whitespace-only input, such as three spaces, counts as empty.
        val isDisabled = editable == null || editable.isBlank()
        if (isDisabled) {
            binding.btnProgressAction.alpha = 0.5f
            binding.btnProgressAction.setOnClickListener(NoOpClickListener())
        } else {
            binding.btnProgressAction.alpha = 1.0f
            binding.btnProgressAction.setOnClickListener(
                ControlClickListener(
                    0,
                    fragment
                )
            )
        }
    }
}
