package org.dorbezo.ismcpro.presentation.settings.service

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.soltavo.handlers.FragmentActionClickListener3
import jalvanex.HideSendInvitationProgress
import jalvanex.SendInvitationClickListener
import jalvanex.SendInvitationResultHandler
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentAddJalvaNexBinding
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * A simple [Fragment] subclass.
 * Use the [AddJalvaNexFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AddJalvaNexFragment() : Fragment(R.layout.fragment_add_guest_engineer) {
    private var logo: Drawable? = null
    /**
     * Stays null for instances made by newInstanceAutonomous.
     */
    private var soltaVoId: Long? = null
    // Set when the fragment is opened without an alarm station
    private var autonomous = false
    val binding by viewBinding(FragmentAddJalvaNexBinding::bind)
    lateinit var viewModel: JalvaNexViewModel

    override fun onStart() {
        super.onStart()
        // The button follows the current text because the TextWatcher only reacts to later edits.
        if (binding.etEmail.text.isValidEmail()) {
            binding.btnSendInvitation.alpha = 1f
            binding.btnSendInvitation.enable()
        } else {
            binding.btnSendInvitation.disable()
        }

        val accessPeriodAdapter = ArrayAdapter(
            this.requireContext(), R.layout.item_access_period,
            getAccessPeriods().map {
                // Minutes become whole hours for the label, e.g. 360 / 60 = 6.
                getString(R.string.features_hours, it / 60)
            }
        )
        binding.spinnerTestPeriod.adapter = accessPeriodAdapter
        // The first entry, 60 minutes, is preselected.
        binding.spinnerTestPeriod.setSelection(0)

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(binding.etEmail.text.isValidEmail()) {
                    binding.btnSendInvitation.alpha = 1f
                    binding.btnSendInvitation.enable()
                }
                else {
                    binding.btnSendInvitation.alpha = 0.5f
                    binding.btnSendInvitation.disable()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })


        binding.btnSendInvitation.setOnClickListener(SendInvitationClickListener(this,binding))

        binding.ivBackButton.setOnClickListener(FragmentActionClickListener3(2, this))

        // Cancel leaves the whole invitation flow and returns to the first screen.
        binding.btnCancel.setOnClickListener{
            FragmentManagementHelper.closeAllFragmentsInBackStack(parentFragmentManager)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onStart, so the lateinit viewModel is set before any click
        // uses it.
        viewModel = ViewModelProvider(this).get(JalvaNexViewModel::class.java)
        // Observed once per view, so returning to the screen does not repeat the last result.
        viewModel.accessStatusChangeSuccessful.observeExtension(viewLifecycleOwner, SendInvitationResultHandler(this))

    }

    fun cancelProgress() {
        runOnUiThread(HideSendInvitationProgress(this))
    }

    fun openSuccessPage() {
        // The autonomous success page is built without an alarm station ID.
        val successFragment = if (autonomous)
            JalvaNexInvitationStatusChangedFragment.newInstanceAccessGrantedAutonomous(logo)
        else
            JalvaNexInvitationStatusChangedFragment.newInstanceAccessGranted(logo, soltaVoId)
        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
            successFragment,
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }

    fun showFailureDialog() {
        // The dialog is shown only when the view model holds error text.
        if (viewModel.errorText != null) {
            val dialog = FailedCommandDialogFragment.newInstance(
                getString(R.string.features_action_failed),
                viewModel.errorText ?: ""
            )
            CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, fragmentManager)
        }
    }

    /**
     * Null or empty text fails here before the pattern is tried.
     */
    fun CharSequence?.isValidEmail() = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param logo The logo image.
         * @param soltaVoId The alarm station ID.
         * @return A new instance of fragment AddJalvaNexFragment.
         */

        fun newInstance(logo: Drawable?, soltaVoId: Long?) =
            AddJalvaNexFragment().apply {
                this.logo = logo
                this.soltaVoId = soltaVoId
            }

        /**
         * Use this method to create a new instance of fragment AddJalvaNexFragment
         * with the autonomous flag set.
         */

        fun newInstanceAutonomous(logo: Drawable?) =
            AddJalvaNexFragment().apply {
                this.logo = logo
                this.autonomous = true
            }

        // Access periods in minutes
        fun getAccessPeriods() = arrayListOf<Long>().apply {
            var i = 0
            arrayListOf(60L, 120L, 180L, 360L, 720L).forEach {
                // Each value goes to the next index, keeping the order 60, 120, 180, 360, 720.
                add(i++, it)
            }
        }
    }
}
