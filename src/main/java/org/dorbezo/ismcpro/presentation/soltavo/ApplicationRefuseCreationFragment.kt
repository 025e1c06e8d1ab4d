/*
 * Shows a form for sending a refusal application to one company, and submits it. newInstance sets
 * the company and logo before the view exists. onViewCreated shows them and unlocks the action
 * button once a phone number is typed. processSendLocation builds an ApplicationModel and passes
 * it, with the binding and this fragment, to RefuseCreationTokenHandler through
 * AuthorizedUser.getToken. openSuccessPage replaces the whole fragment stack with the created
 * page.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.soltavo.handlers.RefuseCreationTokenHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseCreationBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.ApplicationType
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.textChangesAfter
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding

class ApplicationRefuseCreationFragment :
    BaseFragment(R.layout.fragment_application_refuse_creation) {

    /**
     * Must be set through newInstance before the view is created or a send starts, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var soltaVo: SoltaVoModel
    /**
     * May be null; setImageDrawable(null) then leaves the image view empty.
     */
    var logo: Drawable? = null

    companion object {
        fun newInstance(soltaVo: SoltaVoModel, logo: Drawable?) =
            ApplicationRefuseCreationFragment().apply {
                this.soltaVo = soltaVo
                this.logo = logo
            }
    }

    private val binding by viewBinding(FragmentApplicationRefuseCreationBinding::bind)

    /**
     * Cleared when the view goes, so the container can be reused if a new view is made, and
     * disposed when the fragment goes, after which it takes no new subscriptions.
     */
    val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same instance survives view recreation.
        viewModel = ViewModelProvider(this).get(ApplicationCreationViewModel::class.java)

        with(binding) {
            ivSoltaVo.setImageDrawable(logo)
            tvSoltaVoName.text = LanguagesHelper.getSoltaVoName(requireContext(), soltaVo)

            // The button is enabled only while the phone text has a non-whitespace character, so "
            // " keeps it disabled; the click listener is set inside this callback on each reported
            // change.
            tilPhone.editText?.textChangesAfter { phone ->
                btnProgressAction.isEnabled = phone.toString().isNotBlank()
                btnProgressAction.setOnClickListener { processSendLocation() }
            }
            btnCancel.setOnClickListener { activity?.onBackPressed() }
        }
    }

    fun processSendLocation() {
        binding.btnProgressAction.showProgress()
        // Phone and note are passed as read and may be null if the layout has no edit text.
        val phone = binding.tilPhone.editText?.text?.toString()
        val note = binding.tilNote.editText?.text?.toString()
        val soltaVoId = soltaVo.id.toLong()
        // -1 is sent when no panel is selected.
        val serialNumber = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
        // Monitoring companies get a monitoring refusal, all others a service refusal
        val type = (if (soltaVo.getRole == SoltaVoModel.CompanyRole.MONITORING_COMPANY)
            ApplicationType.RefuseMonitoring else ApplicationType.RefuseService).value
        // Only phone, note, company id, panel serial and type are filled in; the other positional
        // arguments stay null.
        val model = ApplicationModel(
            phone, null, note, soltaVoId, serialNumber,
            null, null, null, null, null, type
        )
        // The response handler hides the progress and opens the success page, which clears the
        // fragment stack; on failure only the progress is hidden, leaving the form filled in.
        AuthorizedUser.getToken(RefuseCreationTokenHandler(binding, model, this))
    }

    /**
     * Needs an attached activity, since the fragment manager is taken with !!; the created page
     * gets the same logo and the submitted model.
     */
    fun openSuccessPage(model: ApplicationModel) {
        val fragment = ApplicationRefuseCreatedFragment.newInstance(logo, model)
        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
            fragment,
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }

    /**
     * Assigned in onViewCreated.
     */
    lateinit var viewModel: ApplicationCreationViewModel
}
