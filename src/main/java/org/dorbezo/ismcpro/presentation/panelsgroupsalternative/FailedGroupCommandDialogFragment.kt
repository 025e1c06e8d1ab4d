/*
 * Shows a dialog reporting a failed group command, with a fixed error icon and an optional
 * description. Callers create it through newInstance, which writes fields directly.
 * onSaveInstanceState and onCreate carry the description across recreation. A companion flag
 * records whether an instance is alive between onCreate and onDestroy. The close view and the
 * action button both dismiss the dialog.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogFailedGroupCommandBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class FailedGroupCommandDialogFragment : BaseDialogFragment(R.layout.dialog_failed_group_command) {

    private val binding: DialogFailedGroupCommandBinding by viewBinding(DialogFailedGroupCommandBinding::bind)

    private var groupIndex: Int = 0

    private var description: String? = null

    companion object {
        /**
         * Lives in the companion, so every instance shares it: onCreate sets it, onDestroy clears
         * it, and isRunning reads it.
         */
        private var running: Boolean = false

        const val TAG = "FailedGroupCommandDialogFragment"

        fun newInstance(
            groupIndex: Int = 0,
            description: String? = null
        ): DialogFragment {
            // The values live in fields, not fragment arguments; the description is saved with
            // the instance state, so a recreated instance keeps it.
            return  FailedGroupCommandDialogFragment().apply {
                this.groupIndex = groupIndex
                this.description = description
            }
        }

        fun isRunning(): Boolean {
            return running
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        running = true
        // The saved value replaces the field, which is null when the system rebuilds the fragment
        // without newInstance.
        savedInstanceState?.let { description = it.getString("description") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("description", description)
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            viewClose.setOnClickListener { onClose() }
            btnAction.setOnClickListener { onClose() }
            // A null description clears the text view instead of leaving whatever text the layout
            // supplied.
            description?.let { tvDescription.text = it } ?: kotlin.run { tvDescription.text = "" }
            ivError.setImageResource(R.drawable.ic_error_stop)
        }
    }

    // Closing is allowed after the host saved its state, since failures can arrive at any time.
    private fun onClose() {
        dismissAllowingStateLoss()
    }
}
