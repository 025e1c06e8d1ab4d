/*
 * Shows one alarm station's details alongside its pending application. When application is null,
 * onViewCreated displays the station already held in soltaVo; otherwise it asks AuthorizedUser for
 * a token through SoltaVoLoadHandler to load the station. showSoltaVo fills the name, description,
 * phone and optional account link, and starts a second token request with SoltaVoTokenHandler.
 * processLogoResponse puts a decoded logo into the header image. application survives recreation
 * as JSON in the saved state. disposables are cleared with the view and disposed with the
 * fragment.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.soltavo.handlers.SoltaVoLoadHandler
import app.soltavo.handlers.SoltaVoTokenHandler
import app.soltavo.handlers.FragmentClickListener
import app.soltavo.handlers.MultiActionClickListener
import app.soltavo.handlers.NavigationClickListener
import app.soltavo.handlers.OpenLinkClickListener
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentSoltaVoWithApplicationPendingBinding
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding

class SoltaVoWithApplicationFragment : BaseFragment(R.layout.fragment_alarm_station_with_application_pending) {
    companion object {
        /**
         * Values are set as properties, not put in an arguments Bundle; only application is kept
         * in the saved state, and a recreated instance loads the station from it.
         */
        fun newInstance(soltaVoModel: SoltaVoModel, logo: Drawable?, applicationCreated: ApplicationModel) : SoltaVoWithApplicationFragment {
            val fragment = SoltaVoWithApplicationFragment()
            fragment.soltaVo = soltaVoModel
            fragment.logo = logo
            // application is non-null here, so this instance also takes the loading path in
            // onViewCreated rather than showing soltaVo directly.
            fragment.application = applicationCreated
            return fragment
        }

        /**
         * soltaVo stays uninitialized here, so it must not be read while application is
         * non-null.
         */
        fun newInstanceApplication(applicationModel: ApplicationModel) : SoltaVoWithApplicationFragment {
            val fragment = SoltaVoWithApplicationFragment()
            fragment.application = applicationModel
            return fragment
        }

        // Comma-separated alarm station fields
        val requiredKeys = setOf(
            "id",
            "name",
            "has_logo",
            "system_phone",
            "description",
            "name",
            "user_cabinet_extra_link",
            "system_email"
        ).joinToString(",")
    }

    /**
     * Null selects the direct display of soltaVo in onViewCreated. Any other value makes the
     * fragment load the station itself.
     */
    var application: ApplicationModel? = null

    lateinit var soltaVo: SoltaVoModel
    var logo: Drawable? = null
    lateinit var viewModel: ApplicationCreationViewModel

    private val binding by viewBinding(SoltaVoBindingFactory)

    val disposables = CompositeDisposable()

    /**
     * A null model yields a null bitmap; logo is then read back from the image view, so later
     * readers of logo see whatever is now shown.
     */
    fun processLogoResponse(logoModel: SoltaVoLogoModel?) {
        val bitmap = logoModel?.imageToDecodedBitmap()
        binding.ivSoltaVo.setImageBitmap(bitmap)
        logo = binding.ivSoltaVo.drawable
    }

    override fun onDestroy() {
        // dispose is final, so it waits for onDestroy; onDestroyView only clears, which leaves the
        // composite usable for a later view.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gson rebuilds application from the JSON that onSaveInstanceState writes under the same
        // "application" key.
        savedInstanceState?.getString("application")?.let { application = Gson().fromJson(it, ApplicationModel::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("application", Gson().toJson(application))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and survives configuration changes.
        viewModel = ViewModelProvider(this).get(ApplicationCreationViewModel::class.java)
        // soltaVo must be initialized whenever application is null, or reading it throws.
        if (application == null) {
            binding.ivSoltaVo.setImageDrawable(logo)
            showSoltaVo(soltaVo)
        } else {
            AuthorizedUser.getToken(SoltaVoLoadHandler(this))
        }
        binding.ivArrowBack.setOnClickListener(
            FragmentClickListener(0, this)
        )
    }

    fun showSoltaVo(model: SoltaVoModel?) {
        // A null station stops here, before any token request, listener or text is set.
        if (model == null) return
        AuthorizedUser.getToken(
            SoltaVoTokenHandler(
                this,
                model
            )
        )

        binding.apply {
            // Both read soltaVo, so they are attached only once a station is shown.
            fieldViewSupport.setOnClickListener(
                MultiActionClickListener(this@SoltaVoWithApplicationFragment, 0)
            )
            btnViewApplication.setOnClickListener(
                NavigationClickListener(0, this@SoltaVoWithApplicationFragment)
            )
            // requireContext throws if the fragment is detached, so this must run while it is
            // attached.
            tvSoltaVoName.text = LanguagesHelper.getSoltaVoName(requireContext(), model)
            tvDescription.text = LanguagesHelper.getSoltaVoDescription(requireContext(), model)
            // With a phone, the row shows the support label, a colon and the number; without one
            // it is hidden.
            model.systemPhone?.let { phone ->
                tvPhone.visibility = View.VISIBLE
                tvPhone.text = "${getString(R.string.features_company_support_phone_number)}: $phone"
            } ?: kotlin.run {
                tvPhone.visibility = View.GONE
            }
            // Only a present link changes the support card background and reveals the
            // personal-account row; with no link, this code touches neither.
            model.userCabinetLink?.let { link ->
                binding.fieldViewSupport.setCardBackground(R.drawable.card_bottom_radius_5)
                binding.fieldViewPersonalAccount.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        OpenLinkClickListener(link, this@SoltaVoWithApplicationFragment)
                    )
                }
            }
        }
    }
}
