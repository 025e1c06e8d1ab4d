/*
 * Shows the company that serves the current panel's contract, with a support phone, an optional
 * personal-account link and a stop-service button. Both factories set application, so
 * onViewCreated starts a token request through RefuseApplicationTokenLambda unless application is
 * null. Only in that null case does it draw soltaVo with the held logo. The application survives
 * recreation as JSON in the saved state, but the company model and logo do not. When a company has
 * a logo, showSoltaVo requests a token, and processLogoResponse later decodes the image into the
 * view and keeps the resulting drawable in logo.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.listeners.ClickDispatchListener
import app.soltavo.handlers.DialogClickListener
import app.soltavo.handlers.FragmentClickListener3
import app.soltavo.handlers.OpenLinkClickListener2
import app.soltavo.handlers.RefuseApplicationRequest
import app.soltavo.handlers.RefuseApplicationTokenLambda
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.databinding.FragmentSoltaVoRefuseApplicationBinding
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding

class SoltaVoRefuseApplicationFragment : BaseFragment(R.layout.fragment_alarm_station_refuse_application) {
    private val binding by viewBinding(FragmentSoltaVoRefuseApplicationBinding::bind)
    /**
     * Obtained in onViewCreated and scoped to this fragment.
     */
    lateinit var viewModel: ApplicationCreationViewModel

    var logo: Drawable? = null
    /**
     * Nullable; restored in onCreate from the "application" key written by onSaveInstanceState.
     */
    var application: ApplicationModel? = null

    override fun onDestroy() {
        this.disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        this.disposables.clear()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("application")?.let { application = Gson().fromJson(it, ApplicationModel::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Gson writes the string "null" for a null application, and reading that back in onCreate
        // gives null again.
        outState.putString("application", Gson().toJson(application))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(ApplicationCreationViewModel::class.java)

        binding.run {
            // With no panel loaded, the contract field shows account 0.
            tvContractValue.text = Localize.account(PanelSingleRepository.panel?.account ?: 0)
        }

        // The company is drawn directly only when there is no application; otherwise the token
        // callback takes over.
        if (application == null) {
            binding.ivSoltaVo.setImageDrawable(logo)
            showSoltaVo(soltaVo)
        } else
            AuthorizedUser.getToken(RefuseApplicationTokenLambda(this))

        binding.fieldViewSupport.setOnClickListener(ClickDispatchListener(this, 2))
        binding.run {
            this.btnStopService.setOnClickListener(DialogClickListener(0, this@SoltaVoRefuseApplicationFragment))
            this.ivArrowBack.setOnClickListener(FragmentClickListener3(0, this@SoltaVoRefuseApplicationFragment))
        }
    }

    /**
     * The logo is read back from the view so that it holds the drawable built from the decoded
     * bitmap.
     */
    fun processLogoResponse(logoModel: SoltaVoLogoModel?) {
        val bitmap = logoModel?.imageToDecodedBitmap()
        val binding = this.binding
        binding.ivSoltaVo?.setImageBitmap(bitmap)
        logo = binding.ivSoltaVo?.drawable
    }

    fun showToastNoSoltaVoInformation() {
        Toast.makeText(context, getText(R.string.base_missing_information), Toast.LENGTH_SHORT).show()
    }

    fun showSoltaVo(soltaVo: SoltaVoModel?) {
        // A null model leaves every view unchanged.
        if (soltaVo == null) return
        if (soltaVo.hasLogo) {
            // The token request runs asynchronously, so the texts below are filled before any logo
            // arrives.
            AuthorizedUser.getToken(RefuseApplicationRequest(this, soltaVo))
        }

        val binding = this.binding

        binding.tvSoltaVoName?.text = LanguagesHelper.getSoltaVoName(requireContext(), soltaVo)
        binding.tvDescription?.text = LanguagesHelper.getSoltaVoDescription(requireContext(), soltaVo)

        // Only a null phone hides the row; an empty string still shows the label followed by ": ".
        soltaVo.systemPhone?.let {
            binding.tvPhone?.visibility = View.VISIBLE
            binding.tvPhone?.text = getString(R.string.features_company_support_phone_number) + ": " + it
        } ?:
            run {
                binding.tvPhone?.visibility = View.GONE
            }

        // With a cabinet link, the support card gets a bottom-rounded background and the
        // personal-account row opens the link; without one, both keep their layout defaults.
        soltaVo.userCabinetLink?.let {
            binding.apply {
                fieldViewSupport?.setCardBackground(R.drawable.card_bottom_radius_5)
                fieldViewPersonalAccount?.visibility = View.VISIBLE
                fieldViewPersonalAccount?.setOnClickListener(OpenLinkClickListener2(it, this@SoltaVoRefuseApplicationFragment))
            }
        }
    }

    companion object {
        /**
         * setOf keeps insertion order, so the joined string is the fields in this order, separated
         * by commas with no spaces.
         */
        val requiredFields = setOf(
            "id",
            "name",
            "has_logo",
            "system_phone",
            "description",
            "user_cabinet_extra_link",
            "system_email",
        ).joinToString(",")

        /**
         * Because application is always set here, onViewCreated takes the token path rather than
         * drawing this model directly.
         */
        fun newInstance(soltaVoModel: SoltaVoModel, logo: Drawable?, applicationCreated: ApplicationModel) = SoltaVoRefuseApplicationFragment().apply {
            this.soltaVo = soltaVoModel
            this.logo = logo
            this.application = applicationCreated
        }

        fun newInstanceApplication(applicationModel: ApplicationModel): SoltaVoRefuseApplicationFragment {
            val fragment = SoltaVoRefuseApplicationFragment().apply {
                this.application = applicationModel
            }

            return fragment
        }
    }

    /**
     * Default used when no model is passed, as with newInstanceApplication; newInstance replaces
     * it.
     */
    var soltaVo : SoltaVoModel = SoltaVoModel(0.0, "", "", false, null, "")
    /**
     * Never reassigned; cleared in onDestroyView and disposed in onDestroy.
     */
    val disposables = CompositeDisposable()
}
