/*
 * A confirmation dialog built by of(), which copies the delete action and both texts into fields
 * that onViewCreated reads once. The accept button dismisses the dialog and then runs the action.
 * The reject button and both close icons share the handler that only dismisses.
 */
package org.dorbezo.ismcpro.presentation.video.dialogs

import android.os.Bundle
import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.CameraRemovingDfBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * Asks before a camera is removed: the first button runs the delete action, the second and the
 * close icons only close the dialog.
 */
class CameraRemovingDF : BaseDialogFragment(R.layout.camera_removing_df) {
    private val binding by viewBinding(CameraRemovingDfBinding::bind)

    /**
     * Defaults to a no-op, so an instance created without of() does nothing when accepted.
     */
    private var deleteAction: () -> Unit = {}
    private var title: String = ""
    private var text: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = title
        binding.tvText.text = text
        binding.btnAccept.setOnClickListener { handleFirstButtonClick(this, it) }
        binding.btnReject.setOnClickListener { handleSecondButtonClick(this, it) }
        binding.ivClose.setOnClickListener { handleSecondButtonClick(this, it) }
        binding.ivCloseImage.setOnClickListener { handleSecondButtonClick(this, it) }
    }

    companion object {
        fun of(deleteAction: () -> Unit, title: String, text: String): CameraRemovingDF =
            CameraRemovingDF().also {
                it.deleteAction = deleteAction
                it.title = title
                it.text = text
            }

        fun handleFirstButtonClick(fragment: CameraRemovingDF, view: View?) {
            fragment.dismissAllowingStateLoss()
            // The action runs after dismissal has been requested, so it can show a follow-up
            // dialog.
            fragment.deleteAction()
        }

        fun handleSecondButtonClick(fragment: CameraRemovingDF, view: View?) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
