/*
 * Shows a Compose screen of push-notification settings: an arm/disarm switch, then either a row
 * that opens the system settings for one notification channel (Android O and later) or a vibration
 * switch (before O). The switch values live in Compose mutable states on the fragment, so changing
 * them redraws the screen. onCreateView sets up the view model before anything else uses it.
 * onViewCreated marks the arm/disarm switch as loading, asks the view model for the current
 * settings, and its callback clears loading and sets the checked value; toggling the switch sets
 * loading again and hands the view model the new value.
 */
package org.dorbezo.ismcpro.presentation.settings.notifications.pushsettings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.settings.pushtoggle.PushSettingToggleAction
import org.dorbezo.ismcpro.BaseComposeFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.cloud.notifications.Channel
import org.dorbezo.ismcpro.presentation.automation.CustomSwitchExtended
import org.dorbezo.ismcpro.presentation.automation.ItemPosition
import org.dorbezo.ismcpro.presentation.settings.FieldViewCompose
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.utils.ComposeUiUtils
import org.dorbezo.ismcpro.viewmodel.push.PushSettingsViewModel

class PushSettingsFragment : BaseComposeFragment() {
    private val hasBackButton = true
    override val backButtonEnabled: Boolean
        get() = hasBackButton

    private val titleResId = R.string.features_notifications
    override val titleRes: Int
        get() = titleResId

    override val topBarEnabled = true
    /**
     * lateinit, so any use before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PushSettingsViewModel
    val armDisarmEnabled = mutableStateOf(false)
    /**
     * While true, it is passed as the switch's loading flag; it is set before each request and
     * cleared only in the settings callback.
     */
    val armDisarmPending = mutableStateOf(false)
    private val vibrationEnabled = mutableStateOf(false)
    /**
     * These two flags are complements, so exactly one of the blocks under the divider is drawn and
     * a Bottom row always follows the Top switch.
     */
    private val isPreOreo = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
    private val isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @Composable
    override fun MainContent() {

        // The gradient from bgDarkColor to bgMediumColor fills the whole screen, and the 16dp
        // padding then insets all rows.
        Column(
            ComposeUiUtils
                .angledGradientBackgroundRectangular(
                    Modifier.fillMaxSize(),
                    listOf(bgDarkColor, bgMediumColor),
                    -90f
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            CustomSwitchExtended(
                name = stringResource(R.string.features_settings_notifications_arm_disarm),
                position = if (isOreoOrLater || isPreOreo) ItemPosition.Top else ItemPosition.NoNeighbours,
                checked = armDisarmEnabled.value,
                enabled = true,
                loading = armDisarmPending.value,
                onCheckedChange = {
                    armDisarmPending.value = true

                    viewModel.requestPushSettingArmDisarmChange(
                        it, PushSettingToggleAction(
                            this@PushSettingsFragment, it
                        )
                    )
                }
            )

            // The background is applied before the padding, so the medium colour spans the full
            // width while the gray line is inset 16dp on each side.
            TabRowDefaults.Divider(
                color = bgGray,
                thickness = 1.dp,
                modifier = Modifier
                    .background(bgMediumColor)
                    .padding(horizontal = 16.dp, vertical = 0.dp)
            )

            if (isOreoOrLater) {
                FieldViewCompose(title = stringResource(R.string.features_settings_edit_alarm_sound), icon = null, position = ItemPosition.Bottom, onClick = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        val intent =
                            Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                        // The package and channel extras tell the settings screen which app's
                        // channel to open; here it is the AlarmsRestores channel.
                        intent.putExtra(
                            android.provider.Settings.EXTRA_APP_PACKAGE,
                            requireContext().packageName
                        )
                        intent.putExtra(
                            android.provider.Settings.EXTRA_CHANNEL_ID,
                            Channel.AlarmsRestores.id
                        )
                        startActivity(intent)
                    }
                })
            }
            // Before O there are no channels, so vibration is an app setting saved through the
            // view model.
            if (isPreOreo) {
                CustomSwitchExtended(
                    name = stringResource(R.string.features_vibrate_on_notifications),
                    position = ItemPosition.Bottom,
                    checked = vibrationEnabled.value,
                    enabled = true,
                    onCheckedChange = {
                        viewModel.setVibrationSetting(it)
                        vibrationEnabled.value = it
                    }
                )
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(PushSettingsViewModel::class.java)

        // Read here; the switch's own changes update this state, so the switch redraws.
        vibrationEnabled.value = viewModel.vibrationValue

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        armDisarmPending.value = true
        viewModel.requestPushSettingsInfo {
            armDisarmPending.value = false
            // A null result or a false flag both leave the switch off.
            armDisarmEnabled.value = it?.armDisarmPushesEnabled == true
        }
    }
}
