/*
 * Shows a privacy settings screen listing, for each sensor zone, two switches that control who may
 * see photo events. onViewCreated creates the view model, starts loading the permissions and
 * watches for errors. MainContent reads that same view model, showing a spinner while loading and
 * otherwise passing the permissions, sorted by zone, to a lazy list. Each row finds its sensor in
 * SensorRepository and hands both switch changes to the toggle handlers, together with the
 * fragment and that row's permissions object.
 */
package org.dorbezo.ismcpro.presentation.settings.privacy

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.BaseComposeFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.model.privacy.PirCamPermissions
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.automation.CustomSwitchExtended
import org.dorbezo.ismcpro.presentation.automation.ItemPosition
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.viewmodel.privacy.PrivacySettingsViewModel
import privacy.ToggleSensorFirstPermission
import privacy.ToggleSensorSecondPermission

class PrivacyFragment : BaseComposeFragment() {

    /**
     * Assigned in onViewCreated; because it is lateinit, any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PrivacySettingsViewModel

    override val titleRes: Int
        get() = R.string.features_settings_privacy
    override val topBarEnabled: Boolean
        get() = true
    override val backButtonEnabled: Boolean
        get() = true

    @Composable
    override fun MainContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // While the loading flag is true, the spinner replaces the list entirely, so the list
            // is built only once the flag is false.
            if (viewModel.isLoading().value) {
                CircularProgressIndicator(
                    modifier = Modifier.height(64.dp),
                    color = white
                )
            } else {
                // sortedBy is stable, so entries that share a zone keep their original order;
                // zones 3, 1, 2 render as 1, 2, 3.
                PermissionsHolder(viewModel.getPermissionsList().sortedBy { it.zone })
            }

        }
    }

    @Composable
    fun PermissionsHolder(list: List<PirCamPermissions>) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        ) {
            // A null content type puts every row in one type, and with no keys the rows are told
            // apart only by position.
            items(
                count = list.size,
                contentType = { null },
                itemContent = { index ->
                    SensorPermissionHolder(list[index])
                }
            )
        }
    }

    @Composable
    fun SensorPermissionHolder(permissions: PirCamPermissions) {
        // Matches the sensor whose index equals the permission's zone; find returns the first
        // match, or null if no sensor has that index.
        val sensor = SensorRepository.sensors.find { it.index == permissions.zone }
        val context = LocalContext.current
        // If no sensor matched, this row draws nothing, although its lazy item is still created.
        sensor?.let {
            Column(
                modifier = Modifier
                    .background(bgMediumColor, RoundedCornerShape(5.dp))
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // The title joins the localized prefix and the sensor's localized name with a
                // single space.
                Text(
                    text = "${stringResource(id = R.string.features_allow_show_photo_events)} ${Localize.stateSourceName(context, it)}",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = white,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )

                // The checked state is read straight from the permissions object, so the switch
                // shows whatever that field holds when the row recomposes.
                CustomSwitchExtended(
                    name = stringResource(id = R.string.features_allow_show_photo_events_for_all_users),
                    position = ItemPosition.Top,
                    checked = permissions.attachedUsersCanViewPhotos,
                    enabled = true,
                    onCheckedChange = ToggleSensorFirstPermission(this@PrivacyFragment, permissions)
                )

                CustomSwitchExtended(
                    name = stringResource(id = R.string.features_allow_show_photo_events_for_company),
                    position = ItemPosition.Bottom,
                    checked = permissions.monitoringCompanyCanViewPhotos,
                    enabled = true,
                    onCheckedChange = ToggleSensorSecondPermission(this@PrivacyFragment, permissions)
                )
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment rather than to its
        // activity.
        viewModel = ViewModelProvider(this).get(PrivacySettingsViewModel::class.java)
        // Loading starts every time the view is created, not only the first time.
        viewModel.loadAllPermissions()
        viewModel.isError.observeExtension(
            this
        ) {
            // Only a true error flag opens the dialog; false emissions are ignored.
            if (it) {
                showGeneralErrorDialog(viewModel.errorText.value)
            }
        }
    }
}
