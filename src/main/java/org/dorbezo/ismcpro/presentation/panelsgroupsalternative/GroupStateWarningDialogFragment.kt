/*
 * Shows a warning dialog that lists, group by group, the sensors EntitiesRepository reports as
 * bypassed, and runs a caller-supplied action only when the user confirms. newInstance stores the
 * indexes and the callback as plain instance fields, and onViewCreated reads them to fill the text
 * and wire the buttons.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.databinding.DialogGroupStateWarningBinding
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

@Suppress("DEPRECATION")
class GroupStateWarningDialogFragment :
    BaseDialogFragment(R.layout.dialog_group_state_warning) {

    /**
     * Both are set only through newInstance. A recreated dialog has neither, so it closes at once
     * rather than confirm nothing.
     */
    var groupIndexes: IntArray = intArrayOf()
    var actionToCommit: () -> Unit = { }
    private val binding: DialogGroupStateWarningBinding by viewBinding(DialogGroupStateWarningBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return dismiss()
        with(binding) {
            btnConfirm.setOnClickListener {
                // The action runs before dismiss, so it fires while the dialog is still attached;
                // closing through the cross icon never runs it.
                actionToCommit()
                dismiss()
            }
            ivDialogClose.setOnClickListener { dismiss() }

            // One block per group: each sensor being bypassed, prefixed with the "skipped" label
            tvProblemsInfo.text = groupIndexes.map { deviceIndex ->
                val skipped = context?.getString(R.string.features_info_device_skipped)
                EntitiesRepository.bypassSensors(deviceIndex).map {
                    Localize.stateSourceName(requireContext(), it)
                }.joinToString("\n") { "$skipped: $it" }
            }.joinToString("\n")
        }
    }

    companion object {
        @Suppress("DEPRECATION")
        fun newInstance(groupIndexes: IntArray, actionToCommit: () -> Unit): DialogFragment =
            GroupStateWarningDialogFragment().apply {
                this.groupIndexes = groupIndexes
                this.actionToCommit = actionToCommit
            }
    }
}
