/*
 * Shows the users who may access the currently selected panel, together with an owner card and
 * service/monitoring company cards, and opens the add and edit user screens. onViewCreated wires
 * the ViewModel events, requests the user list and hides the content behind a progress bar.
 * receivedAssignedUsers fills the list and reveals the content once the ViewModel reports
 * fullInfoLoaded. While the screen is resumed, the WebSocket is kept in a setup session, and it is
 * switched back to a control session on pause.
 */
package org.dorbezo.ismcpro.presentation.useraccess

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentPanelListAccessBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.OpenPanelSessionData
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.UserAccessListViewModel
import org.dorbezo.ismcpro.presentation.settings.SoltaVoDisplayInfo
import org.dorbezo.ismcpro.presentation.settings.FieldViewCompose
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.style.bluePrimary
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.viewBinding

class UserAccessListFragment :
    BaseFragment(R.layout.fragment_panel_list_access),
    AnalyzableScene {

    /**
     * Reported as this screen's analytics scene when logFirebaseAnalyticsEvent runs in onResume.
     */
    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.UsersList

    /**
     * Bound from the fragment's view, so it is only usable from onViewCreated onward.
     */
    val binding by viewBinding(FragmentPanelListAccessBinding::bind)

    companion object {
        // Either info may be null, and the combination decides which company cards render in
        // onViewCreated.
        fun newInstance(
            baseCompanyInfo: SoltaVoDisplayInfo?,
            monitoringCompanyInfo: SoltaVoDisplayInfo?
        ): UserAccessListFragment {
            return UserAccessListFragment().apply {
                this.baseCompanyInfo = baseCompanyInfo
                this.monitoringCompanyInfo = monitoringCompanyInfo
            }
        }
    }

    private var baseCompanyInfo: SoltaVoDisplayInfo? = null
    private var monitoringCompanyInfo: SoltaVoDisplayInfo? = null

    /**
     * Assigned in onViewCreated; onResume and onDestroy rely on that having already happened.
     */
    private lateinit var viewModel: UserAccessListViewModel
    /**
     * Set only in receivedAssignedUsers. It is read when a row is tapped, and rows exist only
     * after the adapter built in that same block.
     */
    private lateinit var allowedUsers: Array<AllowedUser>

    /**
     * When both name and email are null or blank, including a null accountPanelData, the card and
     * label are hidden whatever visibility is passed. For example, name "" and email null with
     * VISIBLE still gives GONE. Otherwise the texts are filled and the given visibility is
     * applied.
     */
    fun showOwnerInfo(accountPanelData: AccountPanelData?, visibility: Int) {
        binding.run {
            if (accountPanelData?.ownerName.isNullOrBlank() && accountPanelData?.ownerEmail.isNullOrBlank()) {
                cardSoltaVo.visibility = View.GONE
                tvOwner.visibility = View.GONE
            } else {
                tvOwnerName.setText(accountPanelData?.ownerName)
                tvOwnerEmail.setText(accountPanelData?.ownerEmail)
                cardSoltaVo.visibility = visibility
                tvOwner.visibility = visibility
            }

        }
    }

    override fun onDestroy() {
        // Subscriptions are cleared before super so the ViewModel stops delivering to this
        // fragment before it is torn down.
        viewModel.clearSubscriptions()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts as back, but the super result is still returned.
        if (item.itemId == android.R.id.home) {
            (activity as? AppCompatActivity)?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen restores the control session; the check avoids a redundant switch.
        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Control) {
            WebSocketManager.switchToControlSession()
        }
    }

    override fun onResume() {
        super.onResume()

        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Setup) {
            WebSocketManager.switchToSetupSession()
        }

        logFirebaseAnalyticsEvent(requireContext())
        // The list is re-requested on every resume. On first display this follows the request
        // already made in onViewCreated, so two requests are sent.
        viewModel.requestUsers()

        showProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so a new ViewModel is created for each instance of this screen.
        viewModel = ViewModelProvider(this)[UserAccessListViewModel::class.java]

        setHasOptionsMenu(true)

        binding.tbrUser.apply {
            title = ""
            setAppBar(this)
            enableMenuBack(this)
        }

        // The add button goes through the ViewModel, whose openAddPage event triggers the
        // navigation here.
        viewModel.openAddPage.observeExtension(this) { openAddUserPage() }

        viewModel.receivedAssignedUsers.observeExtension(this) { receivedAssignedUsers(it) }
        viewModel.requestUsers()
        showProgress()

        binding.btnAddUser.onButtonClickAction { viewModel.openAddUserPage() }

        // Either block event closes the screen through a back press.
        viewModel.blockByArm.observeExtension(this) { (activity as? AppCompatActivity)?.onBackPressed() }
        viewModel.blockByNoPermission.observeExtension(this) { (activity as? AppCompatActivity)?.onBackPressed() }

        // This runs after showProgress, but the showProgress call in onResume hides the card again
        // until loading finishes.
        showOwnerInfo(PanelsRepository.selectedPanel, View.VISIBLE)

        binding.cvBaseSoltaVo.setContent {

            // The base card is skipped only when a monitoring company exists without a base one.
            // With both null it still renders the generic company label and default icon.
            if (monitoringCompanyInfo != null && baseCompanyInfo == null)
                return@setContent

            BaseCompanyInfoView()
        }

        binding.cvMonitoringCompany.setContent {

            // The monitoring card renders only when its info was supplied.
            if (monitoringCompanyInfo == null)
                return@setContent

            MonitoringCompanyInfoView()
        }
    }

    /**
     * Renders the base company card. The section label depends on role: service, monitoring, or a
     * generic "company" for any other or null role. The name falls back to that label, so a null
     * name shows the label twice.
     */
    @Composable
    private fun BaseCompanyInfoView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Section title depends on the role of the company
            val companyLabel = when (baseCompanyInfo?.role) {
                SoltaVoModel.CompanyRole.SERVICE_COMPANY -> stringResource(R.string.features_company_type_service)
                SoltaVoModel.CompanyRole.MONITORING_COMPANY -> stringResource(R.string.features_company_type_monitoring)
                else -> stringResource(R.string.features_company)
            }
            Text(
                text = companyLabel,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 8.dp),
                color = bluePrimary
            )

            // Falls back to the default alarm station icon when there is no logo
            FieldViewCompose(
                title = baseCompanyInfo?.name ?: companyLabel,
                icon = baseCompanyInfo?.logo ?: ResourcesCompat.getDrawable(resources, R.drawable.ic_alarm_station, null)
                    ?.toBitmap()
                    ?.asImageBitmap(),
                showArrow = false
            ) {
            }

        }
    }

    /**
     * Renders the monitoring company card with a fixed monitoring label. It is called only when
     * monitoringCompanyInfo is non-null, yet a null name or logo still falls back to the label and
     * the alarm station icon.
     */
    @Composable
    private fun MonitoringCompanyInfoView() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.features_company_type_monitoring),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 8.dp),
                color = bluePrimary
            )

            // Falls back to the default alarm station icon when there is no logo
            FieldViewCompose(
                title = monitoringCompanyInfo?.name ?: stringResource(R.string.features_company_type_monitoring),
                icon = monitoringCompanyInfo?.logo ?: ResourcesCompat.getDrawable(resources, R.drawable.ic_alarm_station, null)
                    ?.toBitmap()
                    ?.asImageBitmap(),
                showArrow = false
            ) {
            }

        }
    }

    /**
     * Each row click opens the edit screen for that user.
     */
    private fun initializeUserAdapter(users: Array<AllowedUser>): UserAdapter {
        return UserAdapter(users) { user -> openUserEditFragment(user) }
    }

    private fun openAddUserPage() {
        // Replaces the content of R.id.container with the add screen.
        FragmentManagementHelper.openFragment(
            UserAccessAddFragment.newInstance(),
            requireFragmentManager(),
            R.id.container
        )
    }

    private fun openUserEditFragment(user: AllowedUser) {
        // The whole list is passed along with the chosen user, so the edit screen receives the
        // current set of users.
        FragmentManagementHelper.openFragment(
            UserAccessEditFragment.newInstance(user, allowedUsers),
            requireFragmentManager(),
            R.id.container
        )
    }

    private fun receivedAssignedUsers(users: Array<AllowedUser>) {
        // Wrapped so that view updates run on the UI thread whichever thread delivers the result.
        // A new adapter replaces the old one on every delivery.
        runOnUiThread {
            allowedUsers = users
            binding.panelShareLoginList.adapter = initializeUserAdapter(users)
            // An empty array shows the "no users" text, and the empty list is still attached.
            binding.tvNoUsers.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
            requestToHideProgress()
        }
    }

    private fun requestToHideProgress() {
        // The progress stays until the ViewModel reports full info. A user list that arrives
        // earlier is set but stays hidden until a later delivery finds the flag true. tvNoUsers is
        // not touched here, because receivedAssignedUsers sets it.
        if (viewModel.fullInfoLoaded) {
            binding.run {
                pbAssignListReadProgress.visibility = View.GONE
                showOwnerInfo(PanelsRepository.selectedPanel, View.VISIBLE)
                tvUsersTitle.visibility = View.VISIBLE
                btnAddUser.visibility = View.VISIBLE
                cvBaseSoltaVo.visibility = View.VISIBLE
                cvMonitoringCompany.visibility = View.VISIBLE
                panelShareLoginList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides all content, including the no-users text, so a reload never shows stale empty-state
     * text next to the spinner.
     */
    fun showProgress() {
        binding.run {
            pbAssignListReadProgress.visibility = View.VISIBLE
            showOwnerInfo(PanelsRepository.selectedPanel, View.GONE)
            tvUsersTitle.visibility = View.GONE
            btnAddUser.visibility = View.GONE
            panelShareLoginList.visibility = View.GONE
            cardSoltaVo.visibility = View.GONE
            cvBaseSoltaVo.visibility = View.GONE
            cvMonitoringCompany.visibility = View.GONE
            tvNoUsers.visibility = View.GONE
        }
    }
}
