/*
 * Shows a read-only information screen for one security panel. onViewCreated gets a
 * fragment-scoped view model and gives it the panel from newInstance and the shared state from
 * PanelSingleRepository. It then asks the view model to compute display strings and copies them
 * into the bound views. Rows are hidden wherever the view model reports the matching data missing,
 * and signal icons come from CodesMapping. An inactive panel is dimmed and shows its last activity
 * time, and the Wi-Fi button opens an edit dialog for the repository's current panel.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.os.Bundle
import android.view.View
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.databinding.PanelInfoFragmentBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.presentation.settings.config.panel.EditPanelWiFiDialogFragment
import org.dorbezo.ismcpro.utils.CodesMapping
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

class PanelInfoFragment : BaseFragment(R.layout.panel_info_fragment), AnalyzableScene {
    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.SecuritySystem
    private val binding by viewBinding(PanelInfoFragmentBinding::bind)
    lateinit var viewModel: PanelInfoViewModel
    /**
     * Set only by newInstance and kept only in this field; onViewCreated passes it on only when
     * non-null, so a null leaves whatever panel the view model already holds.
     */
    private var panel: AccountPanelData? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen logs the scene again.
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(PanelInfoViewModel::class.java)
        if (panel != null) viewModel.panel = panel
        // Re-read from the repository on every view creation; the Wi-Fi name, signal levels,
        // Ethernet link and activity checks below all read this state rather than the panel field.
        viewModel.panelState = PanelSingleRepository.panel
        binding.ivBackArrow.setOnClickListener { activity?.onBackPressed() }
        // Opens the Wi-Fi edit dialog for the current panel state, with no network preselected.
        binding.btnWiFiConfigure.setOnClickListener {
            CommonStatesDialogFragment.commitWithAllowingStateLoss(
                EditPanelWiFiDialogFragment.newInstance(PanelSingleRepository.panel, null),
                activity?.supportFragmentManager
            )
        }
        // Must run before the binding block, which only copies the strings this call prepares.
        viewModel.updatePanelInformation()
        binding.apply {
            ivDeviceImage.setImageResource(viewModel.image)
            tvContractValue.text = viewModel.contractNumber
            tvSerialNumber.text = viewModel.serialNumber
            tvSIMNumber.text = viewModel.numberSIM
            tvSimBalanceValue.text = viewModel.balance
            tvFirmwareVersion.text = viewModel.firmwareVersion
            tvGsmOperatorValue.text = viewModel.gsmValue
            tvTrafficValue.text = viewModel.traffic
            tvSignalGsmValue.text = viewModel.signalGsm
            tvSignalWifiValue.text = viewModel.signalWifi
            tvChannelsValue.text = viewModel.channels
            tvTitleDevice.text = viewModel.title

            if (!viewModel.isAccountPresent()) {
                tvContractTitle.visibility = View.GONE
                tvContractValue.visibility = View.GONE
            }
            if (!viewModel.isSimNumberPresent()) {
                tvSIMTitle.visibility = View.GONE
                tvSIMNumber.visibility = View.GONE
            }
            // The non-short-circuit or hides the balance and operator rows together when any one
            // of the four values is missing, even if the balance itself is present.
            if (!viewModel.isSimNumberPresent() or
                !viewModel.isSimBalancePresent() or
                !viewModel.isSimBalanceCurrencyPresent() or
                !viewModel.isSimOperatorPresent()
            ) {
                tvSimBalanceTitle.visibility = View.GONE
                tvSimBalanceValue.visibility = View.GONE
                tvGsmOperatorTitle.visibility = View.GONE
                tvGsmOperatorValue.visibility = View.GONE
            }
            if (!viewModel.isGsmPresent()) {
                tvSignalGsmTitle.visibility = View.GONE
                tvSignalGsmValue.visibility = View.GONE
                ivSignalGsm.visibility = View.GONE
            }
            if (!viewModel.isWifiPresent()) {
                tvSignalWifiTitle.visibility = View.GONE
                tvSignalWifiValue.visibility = View.GONE
                tvWiFiNetworkTitle.visibility = View.GONE
                tvWiFiNetworkValue.visibility = View.GONE
                ivSignalWifi.visibility = View.GONE
            } else {
                tvWiFiNetworkValue.text = viewModel.panelState?.wifiName ?: ""
                val imageRes: Int = CodesMapping.imageSignalWifi(viewModel.panelState?.wifiLevel)
                ivSignalWifi.setImageResource(imageRes)
                // The row stays visible but blank when the panel has Wi-Fi yet reports no signal
                // value.
                if (!viewModel.getWifiSignalPresent()) {
                    tvSignalWifiValue.text = ""
                } else {
                    tvSignalWifiValue.text = viewModel.signalWifi
                }
            }

            if (!viewModel.isEthernetPresent()) {
                tvSignalEthernetTitle.visibility = View.GONE
                ivSignalEthernet.visibility = View.GONE
            } else {
                val imageSignalWifi = CodesMapping.imageEthernetLinked(viewModel.panelState?.ethernet)
                ivSignalEthernet.setImageResource(imageSignalWifi)
            }

            val imageSignalGsm = CodesMapping.imageSignalGsm(viewModel.panelState?.gsmLevel)
            ivSignalGsm.setImageResource(imageSignalGsm)

            // an inactive or unknown panel shows dimmed info and the time of its last activity
            if (viewModel.panelState?.isActive() != true) {
                clDynamicInfo.alpha = 0.5f
                tvPanelInformationHint.visibility = View.VISIBLE
                // Converts seconds to milliseconds; a null count becomes 0, so the hint shows the
                // current time. For example, 120 seconds gives 120000 ms, and the hint shows the
                // time two minutes before now.
                val lastActivity =
                    (viewModel.panelState?.lastActivitySecondsPassed ?: 0L) * 1000
                val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                val timeInMillisCurrent = Calendar.getInstance().timeInMillis

                // Formatted in the device locale's time zone as day.month.year hour:minute.
                val time = sdf.format(Date(timeInMillisCurrent - lastActivity))
                tvPanelInformationHint.text = getString(R.string.base_last_activity) + ": " + time
            }
            // Checked separately from isWifiPresent, so the button hides whenever no Wi-Fi level
            // is reported.
            if (viewModel.panelState?.wifiLevel == null) {
                btnWiFiConfigure.visibility = View.GONE
            }
            // Draws this title through Compose instead of setting its text.
            tvSignalWifiTitle.setContent {
                WifiTitleView()
            }
        }
    }

    /**
     * Composable that draws the Wi-Fi signal title from a string resource in white at 16 sp; it is
     * used only as the content of tvSignalWifiTitle.
     */
    @Composable
    fun WifiTitleView() {
        Text(
            text = stringResource(id = R.string.features_panel_signal_wifi),
            color = Color.White,
            fontSize = 16.sp
        )
    }

    companion object {
        /**
         * Builds the fragment with the panel set directly on its field, not in arguments; a null
         * panel leaves the view model's own value in place.
         */
        fun newInstance(panel: AccountPanelData?): Fragment {
            val f = PanelInfoFragment()
            f.panel = panel
            return f
        }
    }
}
