/*
 * Sets up the letter form: every text change asks the view model whether the message may be sent,
 * its canSend answer enables or dims the send button, and the recipients survive recreation
 * through saved state.
 */
package org.dorbezo.ismcpro.presentation.support

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.listeners.BackOrDismissClickListener
import app.ui.listeners.ClickDispatchListener
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentLetterToSupportBinding
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.textChangesAfter
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * A letter to the company (recipients given) or to the app's support (no recipients). Send opens
 * the user's email app through ClickDispatchListener type 5.
 */
class LetterToSupportFragment : BaseFragment(R.layout.fragment_letter_to_support) {

    lateinit var viewModel: LetterToSupportViewModel
    var recipients: Array<String>? = null

    private val binding by viewBinding(FragmentLetterToSupportBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores recipients only when a saved state holds the key; otherwise the value from
        // newInstance stays.
        savedInstanceState?.getStringArray("recipients")?.let { recipients = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null recipients are stored as well, so a restored fragment stays a letter to the app's
        // support.
        outState.putStringArray("recipients", recipients)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(LetterToSupportViewModel::class.java)

        // The view model gets the full current text after each change, not just the edit.
        binding.etMessage.textChangesAfter { viewModel.requestMessageDeliveryApproval(it.toString()) }
        viewModel.canSend.observeExtension(viewLifecycleOwner) { canSend ->
            binding.btnSendMessage.isEnabled = canSend
            // A disabled button is drawn at half opacity.
            binding.btnSendMessage.alpha = if (canSend) 1f else .5f
        }
        binding.btnSendMessage.setOnClickListener(ClickDispatchListener(this, 5))
        binding.ivBackButton.setOnClickListener(BackOrDismissClickListener(this, 4))
    }

    companion object {
        fun newInstance(recipients: Array<String>) = LetterToSupportFragment().apply {
            this.recipients = recipients
        }
    }
}
