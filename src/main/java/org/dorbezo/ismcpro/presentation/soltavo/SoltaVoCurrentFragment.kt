package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.soltavo.handlers.AccountLoadedHandler
import app.soltavo.handlers.AccountRequestHandler
import app.soltavo.handlers.ActionClickListener
import app.soltavo.handlers.FragmentActionClickListener
import app.soltavo.handlers.LinkClickListener
import app.soltavo.handlers.SwitchClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentSoltaVoWithApplicationAcceptedBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * The page of the company the selected panel is connected to: station details, the panel's
 * contract account, guest engineers, the letter to support, the personal cabinet link and "stop
 * service". The station is loaded by id; the rest of the page shows once it has arrived.
 */
class SoltaVoCurrentFragment : BaseFragment(R.layout.fragment_alarm_station_with_application_accepted) {

    var soltaVoId: Long? = null
    var logo: Drawable? = null

    /**
     * Set by SoltaVoCurrentResponseHandler before any of the bind steps run.
     */
    lateinit var soltaVo: SoltaVoModel
    lateinit var viewModel: ApplicationCreationViewModel

    val disposables = CompositeDisposable()

    private val binding by viewBinding(FragmentSoltaVoWithApplicationAcceptedBinding::bind)

    val panel: AccountPanelData?
        get() = PanelsRepository.selectedPanel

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
        viewModel = ViewModelProvider(this).get(ApplicationCreationViewModel::class.java)

        with(binding) {
            logo?.let { ivSoltaVo.setImageDrawable(it) }
            // Everything that needs the station stays hidden until it has been loaded.
            pbFields.visibility = View.VISIBLE
            fieldViewSupport.visibility = View.GONE
            fieldViewJalvaNex.visibility = View.GONE
            fieldViewPersonalAccount.visibility = View.GONE
            btnViewApplication.visibility = View.GONE

            ivArrowBack.setOnClickListener(ActionClickListener(this@SoltaVoCurrentFragment, 0))
            fieldViewSupport.setOnClickListener(FragmentActionClickListener(0, this@SoltaVoCurrentFragment))
            btnViewApplication.setOnClickListener(SwitchClickListener(this@SoltaVoCurrentFragment, 0))
        }

        soltaVoId?.let { AuthorizedUser.getToken(AccountRequestHandler(this, it)) }
    }

    fun bindDetails() {
        with(binding) {
            tvSoltaVoName.text = LanguagesHelper.getSoltaVoName(requireContext(), soltaVo)
            tvPhoneValue.text = soltaVo.systemPhone.orEmpty()
            tvEmailValue.text = soltaVo.systemEmail.orEmpty()
            // The logo comes with the station; one handed over by the caller is kept.
            if (logo == null) {
                soltaVo.logo?.imageToDecodedBitmap()?.let {
                    ivSoltaVo.setImageBitmap(it)
                    logo = ivSoltaVo.drawable
                }
            }
            soltaVo.userCabinetLink?.let { link ->
                fieldViewSupport.setCardBackground(R.drawable.card_bottom_radius_5)
                fieldViewPersonalAccount.visibility = View.VISIBLE
                fieldViewPersonalAccount.setOnClickListener(LinkClickListener(link, this@SoltaVoCurrentFragment))
            }
        }
    }

    /**
     * "Stop service" is offered only to the owner of the selected panel.
     */
    fun setRevokeButtonVisibility() {
        val isOwner = panel != null && panel?.ownerEmail == AuthorizedUser.email
        binding.btnViewApplication.visibility = if (isOwner) View.VISIBLE else View.GONE
    }

    /**
     * Each update of the guest engineers refreshes the account and engineer fields; the request
     * for them starts here.
     */
    fun subscribeForEngineerUpdate() {
        viewModel.engineerInfoUpdated.observeExtension(viewLifecycleOwner, AccountLoadedHandler(this))
        viewModel.requestEngineerInfo()
    }

    fun setUserAccount() {
        val selectedPanel = panel
        with(binding) {
            tvAccountValue.text = Localize.account(PanelSingleRepository.panel.account ?: 0)
            tvSerialValue.text = Localize.buildSerial12Hex(selectedPanel?.serialNumberLong ?: 0L)

            val balanceShown = selectedPanel?.balanceInfoPresent == true
            val balanceVisibility = if (balanceShown) View.VISIBLE else View.GONE
            listOf(
                tvCurrentBalanceTitle, tvCurrentBalanceValue,
                tvNextPaymentAmountTitle, tvNextPaymentAmountValue,
                tvNextPaymentDateTitle, tvNextPaymentDateValue
            ).forEach { it.visibility = balanceVisibility }
            tvNoMoneyHint.visibility =
                if (balanceShown && selectedPanel?.balanceBlocked == true) View.VISIBLE else View.GONE
            if (selectedPanel != null && balanceShown) {
                // Without a currency code the amounts are shown as sent.
                val currency = if (selectedPanel.balanceCurrency != null) selectedPanel.getCurrencySymbol(requireContext()) else ""
                tvCurrentBalanceValue.text = "${selectedPanel.balanceBalance.orEmpty()} $currency".trim()
                tvNextPaymentAmountValue.text = "${selectedPanel.balanceSubscriptionFee.orEmpty()} $currency".trim()
                tvNextPaymentDateValue.text = selectedPanel.balancePaymentDateInfo.orEmpty()
            }
        }
    }

    /**
     * The guest engineer entry shows when the company allows guest engineers: it opens the list,
     * or the invitation form when there is nobody yet.
     */
    fun setJalvaNexInfo() {
        with(binding) {
            if (soltaVo.guestEngineersAvailable != true) {
                fieldViewJalvaNex.visibility = View.GONE
                return
            }
            fieldViewJalvaNex.visibility = View.VISIBLE
            if (panel?.guestEngineersInfo.isNullOrEmpty()) {
                fieldViewJalvaNex.setNameText(R.string.features_guest_engineer_add)
                fieldViewJalvaNex.setOnClickListener(app.listeners.ActionClickListener(this@SoltaVoCurrentFragment, 1))
            } else {
                fieldViewJalvaNex.setNameText(R.string.features_guest_engineer)
                fieldViewJalvaNex.setOnClickListener(app.listeners.NavigationClickListener(this@SoltaVoCurrentFragment, 1))
            }
        }
    }

    fun hideProgressAndShowSupportInfo() {
        binding.pbFields.visibility = View.GONE
        binding.fieldViewSupport.visibility = View.VISIBLE
    }

    companion object {
        /**
         * The station fields the page reads, the logo included.
         */
        val fieldNames = setOf(
            "id",
            "name",
            "description",
            "has_logo",
            "logo",
            "system_phone",
            "system_email",
            "user_cabinet_extra_link",
            "guest_engineers_available",
            "role"
        ).joinToString(",")

        fun newInstance(soltaVoId: Long?, logo: Drawable?) = SoltaVoCurrentFragment().apply {
            this.soltaVoId = soltaVoId
            this.logo = logo
        }
    }
}
