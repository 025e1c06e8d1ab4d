/*
 * Builds the app settings screen from a view-binding layout that holds two Compose cards, one for
 * the base company and one for the monitoring company. onViewCreated gets the ViewModel, sets up
 * the logger row, subscribes to application changes and installs the Compose content, which reads
 * ViewModel state. onStart and onResume subscribe to panel updates, and onResume also fetches a
 * token. refreshPanelState shows or hides the panel rows depending on whether a panel is selected,
 * and panel update events rerun it and attach the panel rows' click listeners. binding is valid
 * only while the view exists, and viewModel must be assigned before refreshPanelState runs with a
 * selected panel.
 */
package org.dorbezo.ismcpro.presentation.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.automation.ItemPosition
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.white
import app.settings.actions.FetchPanelsTokenHandler
import app.settings.actions.IgnoreErrorHandler
import app.settings.actions.OpenBaseCompanyInfoAction
import app.settings.actions.OpenMonitoringCompanyInfoAction
import app.settings.actions.RefreshPanelAccountInfoAction
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.group.callbacks.SwitchingClickListener
import app.soltavo.handlers.FragmentClickListener2
import app.soltavo.handlers.ActionClickListener
import app.soltavo.handlers.ControlClickListener
import app.soltavo.handlers.FragmentActionClickListener3
import app.soltavo.handlers.FragmentActionClickListener
import app.soltavo.handlers.FragmentNavigationClickListener
import app.soltavo.handlers.SwitchClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.listeners.ActionClickListener as DevicesClickListener
import app.listeners.NavigationClickListener
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.databinding.PreferencesFragmentBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoHolderFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationChangesManager
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.style.greyLight
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

/**
 * Draws one settings row: an optional icon, a title that fills the free width, and at the end
 * either a spinner or an arrow. The shape lets stacked rows look like one group: Top rounds only
 * the upper corners, Bottom only the lower ones, Middle none, and NoNeighbours or any other
 * position all four.
 */
@Composable
fun FieldViewCompose(
    title: String,
    icon: ImageBitmap?,
    showProgress: Boolean = false,
    showArrow: Boolean = true,
    position: ItemPosition = ItemPosition.NoNeighbours,
    onClick: () -> Unit = {}
) {
    val shape: Shape = when (position) {
        ItemPosition.Top -> RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp)
        ItemPosition.Middle -> RectangleShape
        ItemPosition.Bottom -> RoundedCornerShape(bottomStart = 5.dp, bottomEnd = 5.dp)
        else -> RoundedCornerShape(5.dp)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bgMediumColor, shape)
            .padding(16.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Image(
                bitmap = icon,
                contentDescription = title,
                modifier = Modifier.size(32.dp)
            )
            // The spacer is only added together with an icon, so without one the title starts at
            // the padded edge.
            Spacer(Modifier.width(16.dp))
        }

        // Weight 1f gives the title all the width left over, which pushes the spinner or arrow to
        // the end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = white,
            fontSize = 16.sp
        )

        // The spinner takes precedence over the arrow: when showProgress is true, showArrow is not
        // consulted.
        if (showProgress) {
            CircularProgressIndicator(
                modifier = Modifier.size(30.dp),
                strokeWidth = 2.dp,
                color = white
            )
        } else if (showArrow) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_white),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(bgGray)
            )
        }
    }
}

class PreferencesHolderFragment : Fragment(), AnalyzableScene {

    /**
     * Scene identity for AnalyzableScene; onResume logs it each time the screen resumes.
     */
    override val sceneInfo = FirebaseAnalyticsSceneLaunch.AppSettings

    /**
     * Replaced by a new instance in onResume and in refreshPanelAccountInfo, and disposed in
     * onDestroy.
     */
    var disposables = CompositeDisposable()

    lateinit var viewModel: PreferencesHolderViewModel

    /**
     * Non-null only from onCreateView until the end of onDestroyView; every binding!! in this
     * class depends on being called within that window.
     */
    private var binding: PreferencesFragmentBinding? = null

    /**
     * Lives from onStart to onStop; subscribePanelUpdates disposes any previous subscription
     * before replacing it.
     */
    var panelSubscription : Disposable? = null
    /**
     * Tied to the view: created in onViewCreated and disposed in onDestroyView.
     */
    var applicationChangesSubscription: Disposable? = null

    companion object {
        const val TAG_PREFERENCES_HOLDER = "PREFERENCES_HOLDER"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PreferencesFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Disposed here rather than in onStop because onViewCreated, which creates it, runs only
        // once per view.
        applicationChangesSubscription?.dispose()
        disposables.clear()

        super.onDestroyView()
        // Dropped last, so the layout is not held after its view is gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Clearing disposes whatever the old container held before it is swapped for a new one.
        disposables.clear()
        disposables = CompositeDisposable()
        AuthorizedUser.getToken(FetchPanelsTokenHandler(this))

        // subscribePanelUpdates already ran in onStart; calling it again only swaps in a fresh
        // subscription, because it disposes the old one first.
        refreshPanelState()
        subscribePanelUpdates()

        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onStart() {
        super.onStart()
        subscribePanelUpdates()
        with(binding!!) {
            // These rows get their listeners on every start, whether or not a panel is selected,
            // unlike the panel rows handled in setPanelActions.
            fieldViewExit.setOnClickListener(FragmentActionClickListener3(1,this@PreferencesHolderFragment))
            fieldViewAppearance.setOnClickListener(FragmentActionClickListener(2,this@PreferencesHolderFragment))
            fieldViewSecurity.setOnClickListener(ActionClickListener(this@PreferencesHolderFragment,4))
        }
    }

    override fun onStop() {
        super.onStop()
        // Panel updates are not handled while the screen is stopped; onStart subscribes again.
        panelSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment. It must be set before refreshPanelState runs, because that
        // method calls viewModel.requestPanelInfo when a panel is selected, and reading an
        // unassigned lateinit throws.
        viewModel = ViewModelProvider(this)[PreferencesHolderViewModel::class.java]

        refreshPanelState()

        // The logger row appears, with a listener, only when the stored preference allows it.
        if (Preferences(requireContext()).shouldShowLogger()) {
            binding!!.fieldViewLogger.visibility = View.VISIBLE
            binding!!.fieldViewLogger.setOnClickListener(FragmentNavigationClickListener(1,this))
        } else {
            binding!!.fieldViewLogger.visibility = View.GONE
        }

        // Each application change is delivered on the main thread to
        // RefreshPanelAccountInfoAction, and errors go to IgnoreErrorHandler.
        applicationChangesSubscription = ApplicationChangesManager.getApplicationChanges().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = RefreshPanelAccountInfoAction(this@PreferencesHolderFragment),
            onError = IgnoreErrorHandler,
        )

        binding!!.cvBaseSoltaVo.setContent {
            // The base card is hidden only when monitoring info exists and base info is null. For
            // example, when both are null the card shows with fallback text; when monitoring info
            // is set and base info is null it is hidden, so only the monitoring card remains; when
            // both are set, both cards show.
            if (!(viewModel.monitoringCompanyInfo.value != null && viewModel.baseCompanyInfo.value == null)) BaseCompanyInfoView()
        }
        binding!!.cvMonitoringCompany.setContent {
            // The monitoring card draws nothing until monitoring info is present.
            if(viewModel.monitoringCompanyInfo.value != null){
                MonitoringCompanyInfoView()
            }
        }
    }

    fun subscribePanelUpdates() {
        // Disposing first keeps a single subscription, even though both onStart and onResume call
        // this method.
        panelSubscription?.dispose()
        panelSubscription = PanelsRepository.updateSubscription
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.first }
            .subscribeBy {
                // A detached fragment has no context, so the event is skipped instead of touching
                // the view.
                val ctx = context
                if (ctx != null) {
                    refreshPanelState()
                    setPanelActions()
                }
            }
    }

    fun refreshPanelState() {
        // The account name is only written while the fragment is attached.
        if (context != null) {
            binding!!.tvAccountNameText.setText(Preferences(context!!).login)
        }
        if (PanelsRepository.selectedPanel == null) { // No panel selected
            // All panel rows, including the main screen row, are hidden together.
            with(binding!!) {
                cvBaseSoltaVo.visibility = View.GONE
                cvMonitoringCompany.visibility = View.GONE
                fieldViewDevices.visibility = View.GONE
                fieldViewPrivacy.visibility = View.GONE
                fieldViewUserList.visibility = View.GONE
                fieldViewSecuritySystem.visibility = View.GONE
                fieldViewNotifications.visibility = View.GONE
                mainScreen.visibility = View.GONE
            }
        } else {
            // Panel info is requested again on every refresh while a panel stays selected.
            viewModel.requestPanelInfo()
            with(binding!!) {
                cvBaseSoltaVo.visibility = View.VISIBLE
                cvMonitoringCompany.visibility = View.VISIBLE
                fieldViewDevices.visibility = View.VISIBLE
                fieldViewPrivacy.visibility = View.VISIBLE
                fieldViewUserList.visibility = View.VISIBLE
                fieldViewSecuritySystem.visibility = View.VISIBLE
                fieldViewNotifications.visibility = View.VISIBLE
                mainScreen.visibility = View.VISIBLE
            }
        }
        // Privacy settings are only for panel owners with a PirCam sensor
        if (!SensorRepository.sensors.any { it.deviceCode == DeviceCode.PirCam }
            || !AuthorizedUser.isPanelOwner()) {
            // This runs after both branches, so it overrides the VISIBLE set above. For example, a
            // selected panel and a panel owner with no PirCam sensor still hides the row.
            binding!!.fieldViewPrivacy.visibility = View.GONE
        }
    }

    fun openFragment(fragment: Fragment) {
        // Replaces the container content and adds the transaction to the back stack, so Back
        // returns here; commitAllowingStateLoss does not throw if the activity state is already
        // saved.
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    fun refreshPanelAccountInfo() {
        // The same token fetch as in onResume, with a fresh container, but without refreshing the
        // rows.
        disposables.clear()
        disposables = CompositeDisposable()
        AuthorizedUser.getToken(FetchPanelsTokenHandler(this))
    }

    /**
     * For id 42 this returns the text {id:42}, with the key unquoted.
     */
    fun buildRestrictionPanels(id: Long): String = "{id:$id}"

    fun openSoltaVoInfoPage(id: Long, drawable: Drawable?) {
        // activity!! requires the fragment to be attached when this is called.
        val fragment = SoltaVoHolderFragment.newInstance(id, drawable)
        FragmentManagementHelper.openFragment(fragment, activity?.supportFragmentManager!!, R.id.container)
    }

    @Composable
    fun BaseCompanyInfoView() {
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val isLoading = viewModel.isLoadingSoltaVoInfo.value
            val companyInfo = viewModel.baseCompanyInfo.value
            // A null info or any other role falls back to the generic company title.
            val title = when (companyInfo?.role) {
                SoltaVoModel.CompanyRole.SERVICE_COMPANY -> stringResource(id = R.string.features_company_type_service)
                SoltaVoModel.CompanyRole.MONITORING_COMPANY -> stringResource(id = R.string.features_company_type_monitoring)
                else -> stringResource(id = R.string.features_company)
            }

            Text(text = title, modifier = Modifier.padding(vertical = 16.dp), color = greyLight)

            val companyName = viewModel.baseCompanyInfo.value
            // While loading, the row shows the loading text. Otherwise it shows the company name,
            // and when that is null, the service text chosen in the call below.
            val text = if (isLoading) stringResource(id = R.string.base_loading) else companyName?.name
            // For example, loading with no logo gives no icon; not loading with no logo gives the
            // bundled alarm-station image; a logo is used whenever present.
            val image = if (isLoading || companyName?.logo != null) companyName?.logo else {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_alarm_station, null)?.toBitmap()?.asImageBitmap()
            }

            // isLoading drives the row's spinner, and the default position makes the row fully
            // rounded.
            FieldViewCompose(text ?: stringResource(id = R.string.features_settings_service), image, isLoading, onClick = OpenBaseCompanyInfoAction(this@PreferencesHolderFragment))
        }
    }

    @Composable
    fun MonitoringCompanyInfoView() {
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val title = stringResource(id = R.string.features_company_type_monitoring)

            Text(text = title, modifier = Modifier.padding(vertical = 16.dp), color = greyLight)

            // Unlike the base card, this one has no loading state: a missing name falls back to
            // the monitoring type text, and a missing logo to the bundled image.
            val companyInfo = viewModel.monitoringCompanyInfo.value

            val companyName = companyInfo?.name
            val image = companyInfo?.logo ?: ResourcesCompat.getDrawable(resources, R.drawable.ic_alarm_station, null)?.toBitmap()?.asImageBitmap()

            FieldViewCompose(companyName ?: stringResource(id = R.string.features_company_type_monitoring), image, onClick = OpenMonitoringCompanyInfoAction(this@PreferencesHolderFragment))
        }
    }

    /**
     * Only the panel update subscription calls this method, so these rows have no listeners until
     * a panel update passes its filter.
     */
    private fun setPanelActions(){
        with(binding!!){
            // fieldViewSecuritySystem is a separate row from fieldViewSecurity, whose listener is
            // set in onStart.
            fieldViewSecuritySystem.setOnClickListener(NavigationClickListener(this@PreferencesHolderFragment,4))
            fieldViewDevices.setOnClickListener(DevicesClickListener(this@PreferencesHolderFragment,3))
            fieldViewUserList.setOnClickListener(SwitchingClickListener(1,this@PreferencesHolderFragment))
            fieldViewNotifications.setOnClickListener(ControlClickListener(2,this@PreferencesHolderFragment))
            fieldViewPrivacy.setOnClickListener(SwitchClickListener(this@PreferencesHolderFragment,4))
            fieldViewAboutApp.setOnClickListener(FragmentClickListener2(3,this@PreferencesHolderFragment))
        }
    }
}
