/*
 * Collects a phone number, location, note and, for a monitoring company, a hex account number, and
 * sends them to the account server as an ApplicationModel. submitApplication builds the model. For
 * a monitoring-company role it first passes the account and company id to
 * ApplicationCreateTokenLambda, whose two callbacks both lead to sendApplicationAction. Otherwise
 * it requests a token with ApplicationTokenHandler directly. sendApplication runs the request
 * through RestApiServerConnectivityManager on the fragment's disposables, so requests live only as
 * long as the view.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.soltavo.handlers.AccountNumberValidationAction
import app.soltavo.handlers.ApplicationCreateTokenLambda
import app.soltavo.handlers.ApplicationTokenHandler
import app.soltavo.handlers.CancelProgressAction2
import app.soltavo.handlers.CreateApplicationResponseHandler
import app.soltavo.handlers.HexCharInputFilter
import app.soltavo.handlers.HideProgressAction3
import app.soltavo.handlers.SoltaVoApplyFunction
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentApplicationCreationBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.ApplicationType
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.textChangesAfter
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * Screen for filing an application for an alarm station. soltaVo is lateinit, set by newInstance
 * and kept in the saved state, and onViewCreated reads it, so build the fragment through
 * newInstance.
 */
class ApplicationCreationFragment : BaseFragment(R.layout.fragment_application_creation) {

    val binding by viewBinding(FragmentApplicationCreationBinding::bind)
    /**
     * Set only by newInstance and never written to the saved state, so after the fragment is
     * recreated this is null and ivSoltaVo shows no image.
     */
    var logo: Drawable? = null
    val disposables = CompositeDisposable() //группа дисподаблов, очищается в onDestroyView, освобождается в onDestroy
    lateinit var soltaVo: SoltaVoModel
    lateinit var viewModel: ApplicationCreationViewModel

    /**
     * clear rather than dispose keeps the container usable for requests started from a recreated
     * view.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and the value set by newInstance stays; after
        // recreation it is rebuilt from the JSON written in onSaveInstanceState under the same
        // key.
        savedInstanceState?.getString("solta_vo")?.let { soltaVo = Gson().fromJson(it, SoltaVoModel::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("solta_vo", Gson().toJson(soltaVo))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ApplicationCreationViewModel::class.java)

        binding.tilAccount.editText?.requestFocus()
        val panelAccountLength =
            requireContext().resources.getInteger(R.integer.maximalPanelNumberLength)
        // Input is limited to hex characters and to the maximalPanelNumberLength resource,
        // matching the base-16 parse in submitApplication.
        binding.tilAccount.editText?.filters =
            arrayOf(HexCharInputFilter(), InputFilter.LengthFilter(panelAccountLength))
        binding.ivSoltaVo.setImageDrawable(logo)
        binding.tvSoltaVoName.text =
            LanguagesHelper.getSoltaVoName(requireContext(), soltaVo)
        // For any other role the field stays hidden and empty, so submitApplication parses "" and
        // falls back to 0.
        binding.tilAccount.isVisible =
            soltaVo.getRole == SoltaVoModel.CompanyRole.MONITORING_COMPANY
        binding.tilAccount.editText?.textChangesAfter(
            AccountNumberValidationAction(
                this,
                binding
            )
        )

        // Removes this fragment without touching the back stack, unlike ivBack, which pops it.
        binding.btnCancel.setOnClickListener {
            parentFragmentManager //закрытие фрагмента
                .beginTransaction()
                .remove(this)
                .commit()
        }

        binding.ivBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.btnProgressAction.setOnClickListener {
            submitApplication()
        }
    }

    fun submitApplication() {
        val phoneNumber = binding.tilPhone.editText?.text?.toString()
        val location = binding.tilLocation.editText?.text?.toString()
        val comment = binding.tilNote.editText?.text?.toString()
        // номер аккаунта вводится в шестнадцатеричном виде, при ошибке разбора берётся 0
        val account =
            try {
                // Examples: "1A" gives 26, while an empty or hidden field throws
                // NumberFormatException and gives 0.
                binding.tilAccount.editText?.text?.toString()?.toLong(16) ?: 0L
            } catch (e: NumberFormatException) {
                0L
            }
        val soltaVoId = soltaVo.id.toLong()
        // -1 marks that no panel is selected in PanelsRepository.
        val panelSnLong = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
        val type = soltaVo.getRole == SoltaVoModel.CompanyRole.MONITORING_COMPANY
        val applicationType =
            if (type) ApplicationType.PutOnMonitoring.value else ApplicationType.PutOnService.value
        val application = ApplicationModel(
            applicantPhone = phoneNumber,
            location,
            comment,
            soltaVoId,
            panelSnLong,
            type = applicationType,
            account = account
        )

        // Both callbacks do the same thing, so progress is shown only once the token lambda calls
        // back. That callback then asks AuthorizedUser for a token a second time through
        // sendApplicationAction. In the else branch progress is shown before the token request.
        if (soltaVo.getRole == SoltaVoModel.CompanyRole.MONITORING_COMPANY && application.account != null) {
            AuthorizedUser.getToken(
                ApplicationCreateTokenLambda(
                    this,
                    application.account!!,
                    application.soltaVoId?.toInt() ?: -1,
                    {
                        binding.btnProgressAction.showProgress()
                        sendApplicationAction(application)
                    },
                    {
                        binding.btnProgressAction.showProgress()
                        sendApplicationAction(application)
                    }
                )
            )
        } else {
            binding.btnProgressAction.showProgress()
            AuthorizedUser.getToken(ApplicationTokenHandler(this, application))
        }
    }

    fun cancelProgress() {
        // Hands HideProgressAction3 to runOnUiThread instead of changing views here.
        runOnUiThread(HideProgressAction3(this))
    }

    fun openApplicationCreatedPage(application: ApplicationModel) {
        val fragment = ApplicationCreatedFragment.newInstance(soltaVo, logo, application)
        // activity!! throws if the fragment is no longer attached. The created page replaces every
        // fragment in R.id.container.
        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
            fragment,
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }

    fun sendApplication(token: String, application: ApplicationModel) {
        // The token is handed to SoltaVoApplyFunction. CreateApplicationResponseHandler gets the
        // same application that was sent, and CancelProgressAction2 is the third handler.
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            SoltaVoApplyFunction(token, application),
            CreateApplicationResponseHandler(this, application),
            CancelProgressAction2(this)
        )
    }

    fun sendApplicationAction(application: ApplicationModel) {
        AuthorizedUser.getToken(ApplicationTokenHandler(this, application))
    }

    companion object {

        /**
         * Fields are set directly rather than through arguments, so only soltaVo comes back after
         * recreation.
         */
        fun newInstance(
            soltaVo: SoltaVoModel,
            logo: Drawable?
        ): ApplicationCreationFragment {
            val fragment = ApplicationCreationFragment()
            fragment.soltaVo = soltaVo
            fragment.logo = logo
            return fragment
        }
    }

}
