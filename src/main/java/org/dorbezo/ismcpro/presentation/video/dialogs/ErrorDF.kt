/*
 * of() fills four fields, and onViewCreated copies them into the views once. The button runs
 * positiveAction before it dismisses the dialog, while the two close icons dismiss without running
 * it. Because of the empty defaults, an instance created without of() shows blank texts and a
 * button that only closes the dialog.
 */
package org.dorbezo.ismcpro.presentation.video.dialogs

import android.os.Bundle
import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogFragmentErrorBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * Error dialog of the camera screens: a title, a description and one button that runs
 * positiveAction and closes the dialog. The close icons only close it.
 */
class ErrorDF : BaseDialogFragment(R.layout.dialog_fragment_error) {
    private val binding by viewBinding(DialogFragmentErrorBinding::bind)

    private var positiveAction: () -> Unit = {}
    private var title: String = ""
    private var description: String = ""
    private var btnText: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvErrorTitle.text = title
        binding.tvDescription.text = description
        binding.btnClose.text = btnText
        binding.btnClose.setOnClickListener {
            // The action runs first, while the dialog is still attached, and the dismissal
            // follows.
            positiveAction()
            dismissAllowingStateLoss()
        }
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.ivCloseImage.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun of(
            positiveAction: () -> Unit,
            title: String,
            description: String,
            btnText: String
        ): ErrorDF = ErrorDF().also {
            it.positiveAction = positiveAction
            it.title = title
            it.description = description
            it.btnText = btnText
        }
    }
}
