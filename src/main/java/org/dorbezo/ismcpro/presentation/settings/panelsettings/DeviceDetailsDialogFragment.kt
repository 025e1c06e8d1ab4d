/*
 * Shows a dialog with the details of one device, held as a BatteryInformationModel inside Compose
 * state. onCreateView prepares the view model, which is only filled for panels, and registers
 * DeviceUpdateHandler on isNeedToUpdate. It then hosts MainContent in a ComposeView. MainContent
 * and its helper composables read batteryItem, anyGroupArmed and the view model, so when
 * updateInfo replaces the model the screen recomposes. Bypass commands follow a fixed order:
 * bypassAction shows progress, subscribes to the reply subject with a timeout through
 * observeCommandTimeout, and only then sends the websocket command. Replies go to
 * DeviceResponseHandler and failures to ShowErrorAfterCountdown. HideProgressCountdown clears the
 * progress flag one second after hideProgressAfterCountdown.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.panelsettings.callbacks.DeviceResponseHandler
import app.panelsettings.callbacks.DeviceUpdateHandler
import app.panelsettings.callbacks.PanelSessionBypassAction
import app.panelsettings.callbacks.ShowErrorAfterCountdown
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.Subject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.KeyFobRepository
import org.dorbezo.ismcpro.data.KeyboardRepository
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.RelayRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.data.ValveRepository
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.presentation.basic.ButtonSemiTransparent
import org.dorbezo.ismcpro.presentation.dialogs.DeleteKeyfobDialogFragment
import org.dorbezo.ismcpro.presentation.dialogs.sensors.BatteryChartDialog
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.style.bgLightGrey
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.bypassedSensorColor
import org.dorbezo.ismcpro.style.bypassedSensorInfoColor
import org.dorbezo.ismcpro.style.deviceButtonBlue
import org.dorbezo.ismcpro.style.dialogBackgroundDark
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.CodesMapping
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.ComposeUiUtils
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.supportFragmentManager

/**
 * Shows the details of one device described by a BatteryInformationModel. batteryItem is lateinit
 * and is only assigned in newInstance. An instance that did not go through newInstance, such as
 * one recreated by the system, is dismissed when its view is created.
 */
class DeviceDetailsDialogFragment() : BaseDialogFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and assigned on every onCreateView.
     * It is read by PanelInfo and refreshed for panels by onCreateView and updateInfo.
     */
    lateinit var viewModel: PanelDevicesViewModel

    /**
     * Pending timer that will clear progressVisible. It is kept so that showProgress and
     * hideProgressAfterCountdown can cancel it, which stops an older countdown from hiding a newer
     * progress indicator.
     */
    private var hideProgressCountdown: CountDownTimer? = null
    /**
     * Subscription for the reply to the most recent command. Only one is held at a time: it is
     * disposed when the next command starts and when the view is destroyed.
     */
    private var commandDisposable: Disposable? = null
    /**
     * Set to true by showProgress and back to false by HideProgressCountdown.onFinish.
     */
    val progressVisible = mutableStateOf(false)

    /**
     * Starts as true and also falls back to true when the device's group cannot be found. Either
     * way the bypass button stays disabled and the edit warning stays visible until an armed state
     * is actually known.
     */
    private val anyGroupArmed = mutableStateOf(true)

    /**
     * Held as MutableState so that when updateInfo assigns a new value, the setContent lambda that
     * reads batteryItem.value recomposes MainContent with the new model.
     */
    private lateinit var batteryItem: MutableState<BatteryInformationModel>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        viewModel = ViewModelProvider(this).get(PanelDevicesViewModel::class.java)

        // batteryItem is set only by newInstance. Reading it without that would throw, so the
        // dialog is dismissed here and an empty View is returned, because onCreateView must still
        // return a non-null view.
        if (!::batteryItem.isInitialized) {
            dismissAllowingStateLoss()
            return View(requireContext())
        }

        // The panel fields that PanelInfo reads are filled in before the first composition, from
        // the selected panel and the repository panel state.
        if (batteryItem.value.repositoryType == RepositoryType.Panel) {
            viewModel.panel = PanelsRepository.selectedPanel
            viewModel.panelState = panelState
            viewModel.updatePanelInformation()
        }

        // Update notifications are observed against this fragment's lifecycle and routed to a
        // DeviceUpdateHandler that wraps the fragment.
        viewModel.isNeedToUpdate.observeExtension(this, DeviceUpdateHandler(this))

        // The group is looked up by the device's groupIndex. When the group is missing,
        // isAnyArmActive cannot be called, and the elvis operator keeps the armed default of true.
        val group = GroupsRepository.findGroup(batteryItem.value.groupIndex)
        anyGroupArmed.value = group?.isAnyArmActive() ?: true

        // The content lambda reads batteryItem.value rather than a captured copy, so each new
        // model assigned to the state is drawn.
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                MainContent(batteryItem.value)
            }
        }

        return composeView
    }

    /**
     * Lays out the dialog from top to bottom: close button, conditional warnings, device image and
     * name, a row of status tiles, the key fob delete button, the bypass toggle, and finally panel
     * info or the keyboard legend. Most checks use the model parameter, but the panel and keyboard
     * sections read batteryItem.value directly; onCreateView passes that same value.
     */
    @Composable
    fun MainContent(model: BatteryInformationModel) {
        // The rounded 20dp background uses the bypassed colour only when isBypassed is exactly
        // true; both null and false get the dark colour.
        Column(
            modifier = Modifier
                .background(
                    color = if (model.isBypassed == true) bypassedSensorColor else dialogBackgroundDark,
                    shape = RoundedCornerShape(20.dp)
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
        ) {
            // A transparent Button with null elevation, pinned to the end edge, that closes the
            // dialog without drawing a shadow or filled surface.
            Button(
                onClick = { dismiss() },
                modifier = Modifier
                    .background(color = transparent)
                    .align(Alignment.End),
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = transparent
                ),
            ) {
                CloseIconComposable(this)
            }

            // The warning appears in two cases. The first is a bypassable device whose group is
            // armed or unknown. The second is a key fob while any filtered group is armed; this
            // check does not depend on the key fob's own group. Example: a bypassable sensor in a
            // disarmed group gives false on the left; if it is not a key fob the right side is
            // also false, so the warning is hidden.
            AnimatedVisibility(
                visible = (model.isBypassable() && anyGroupArmed.value) ||
                        (model.repositoryType == RepositoryType.KeyFob && GroupsRepository.getFilteredGroups().any { it.isAnyArmActive() }),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                EditErrorTextComposable(this)
            }

            // The last-activity line shows only for panels. It uses `!= true`, so a null
            // panelState counts as inactive and the line is still shown.
            AnimatedVisibility(
                visible = batteryItem.value.repositoryType == RepositoryType.Panel &&
                        viewModel.panelState?.isActive() != true,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Text(
                    text = getPanelLastActiveDescription(requireContext(), viewModel.panelState),
                    color = white,
                )
            }

            Image(
                painter = painterResource(model.deviceResource),
                contentDescription = stringResource(R.string.base_entity_device),
                modifier = Modifier
                    .height(140.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                alignment = Alignment.Center,
            )

            // Only key fobs are linked to a user account
            val userRow = if (model.repositoryType == RepositoryType.KeyFob) {
                // A key fob is matched to a user account when the user's index equals the fob's
                // index. For every other device type userRow stays null.
                UserRepository.users.firstOrNull { user -> user.index == model.index }
            } else {
                null
            }

            // When the matched user has a non-blank email, a second line is appended with the user
            // label and that email. Otherwise the text is just the device name, which fits the
            // maxLines of 2 below.
            val name = model.deviceName + if (userRow?.email.isNullOrBlank()) "" else "\n${stringResource(R.string.base_entity_user)}: ${userRow?.email}"

            Text(
                text = name,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                color = white,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // The description row needs both a true isBypassed flag and a device that is still
            // bypassable.
            AnimatedVisibility(
                visible = model.isBypassed == true && model.isBypassable(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                DescriptionRowComposable(this)
            }

            // Each tile that is present gets weight 1f, so the tiles split the width equally:
            // three tiles get a third each. The whole row is drawn at half alpha when the device
            // is inactive.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp)
                    .alpha(alpha = if (model.isActive) 1.0f else 0.5f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The closed-state tile shows only an icon, with an empty title and description.
                model.closedStateImage?.let {
                    Box(modifier = Modifier.weight(1.0f)) {
                        InfoItem(
                            title = "",
                            description = "",
                            ic = it,
                            isBypassed = model.isBypassed
                        )
                    }
                }

                // The tile shows the stored voltage divided by 100 with a " V" suffix. Whether the
                // division truncates depends on the numeric type of currentVoltage.
                model.currentVoltage?.let {
                    Box(modifier = Modifier.weight(1.0f)) {
                        InfoItem(
                            title = "",
                            description = "${it / 100} V",
                            ic = R.drawable.ic_voltage,
                            isBypassed = model.isBypassed
                        )
                    }
                }

                model.currentPower?.let {
                    Box(modifier = Modifier.weight(1.0f)) {
                        InfoItem(
                            title = "",
                            description = "$it W",
                            ic = R.drawable.ic_relay_power,
                            isBypassed = model.isBypassed
                        )
                    }
                }

                model.energyConsumption?.let {
                    Box(modifier = Modifier.weight(1.0f)) {
                        InfoItem(
                            title = "",
                            description = "$it Wh",
                            ic = R.drawable.ic_energy_consumption,
                            isBypassed = model.isBypassed
                        )
                    }
                }

                // Panels always get a power tile. Its icon depends on isPowerPresent and it has no
                // description text.
                if (model.isPanel) {
                    Box(modifier = Modifier
                        .weight(1.0f)
                    ) {
                        InfoItem(
                            title = stringResource(R.string.base_entity_power),
                            description = "",
                            ic = if (model.isPowerPresent) R.drawable.ic_power_yes else R.drawable.ic_power_no,
                            isBypassed = model.isBypassed
                        )
                    }
                }

                model.tamperResource?.let { tamper ->
                    Box(modifier = Modifier
                        .weight(1.0f)
                    ) {
                        InfoItem(
                            title = stringResource(R.string.base_entity_tamper),
                            description = "",
                            ic = tamper,
                            isBypassed = model.isBypassed
                        )
                    }
                }

                // This is one of two clickable tiles. It opens TemperatureChartFragment for this
                // model in the activity container through openFragment.
                model.temperatureResource?.let { temperatureResource ->
                    Box(modifier = Modifier
                        .weight(1.0f)
                    ) {
                        InfoItem(
                            title = stringResource(R.string.base_entity_temperature),
                            description = model.temperatureValues ?: "",
                            ic = temperatureResource,
                            isBypassed = model.isBypassed,
                            onClick = { openFragment(TemperatureChartFragment.newInstance(model)) }
                        )
                    }
                }

                model.signalResource?.let {
                    Box(modifier = Modifier
                        .weight(1.0f)
                    ) {
                        InfoItem(
                            title = stringResource(R.string.base_entity_signal),
                            description = model.signalLevel ?: "",
                            ic = it,
                            isBypassed = model.isBypassed
                        )
                    }
                }

                // The flag is remembered across recompositions of this Row but not saved across
                // configuration changes, so the battery dialog closes when the activity is
                // recreated.
                var showBatteryDialog by remember { mutableStateOf(false) }

                if (showBatteryDialog) {
                    // The Compose Dialog opens its own window, so it takes no slot in the Row.
                    // usePlatformDefaultWidth = false lets the chart choose its own width.
                    Dialog(
                        onDismissRequest = { showBatteryDialog = false },
                        properties = DialogProperties(
                            usePlatformDefaultWidth = false,
                        )
                    ) {
                        // Battery history of this device (CURRENT_DEVICE_SERIAL), with its own close
                        // button.
                        BatteryChartDialog(onDismissRequest = { showBatteryDialog = false })
                    }
                }

                // The battery tile needs both the text and the icon to be non-null. Tapping it
                // sets the flag that composes the Dialog above.
                if (model.batteryValue != null && model.batteryResource != null) {
                    Box(modifier = Modifier
                        .weight(1.0f)
                    ) {
                        InfoItem(
                            title = stringResource(R.string.base_entity_battery),
                            description = model.batteryValue,
                            ic = model.batteryResource,
                            isBypassed = model.isBypassed,
                            onClick = { showBatteryDialog = true },
                        )
                    }
                }
            }

            // The delete button is offered only for key fobs that canManageUser accepts. When any
            // filtered group is armed, the button is dimmed to half alpha and allGroupsDisarmed is
            // passed as false.
            if (model.repositoryType == RepositoryType.KeyFob && canManageUser(model.index)) {
                // Deleting is only allowed while no group is armed
                val allGroupsDisarmed = GroupsRepository.getFilteredGroups().none { it.isAnyArmActive() }
                ButtonSemiTransparent(
                    Modifier
                        .alpha(if (allGroupsDisarmed) 1.0f else 0.5f)
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                    stringResource(R.string.features_delete),
                    allGroupsDisarmed,
                    false,
                    { openKeyfobDeletionDialog(model.index) }
                )
            }

            // The toggle is clickable only while the device's group is not armed (anyGroupArmed
            // false). Its click handler is a PanelSessionBypassAction that holds this fragment and
            // the current model.
            if (model.isBypassable()) {

                // A null isBypassed counts as not bypassed here, so the button then offers to
                // bypass.
                val isBypassed = model.isBypassed == true

                TextButton(
                    onClick = PanelSessionBypassAction(this@DeviceDetailsDialogFragment, model),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 32.dp)
                        .height(50.dp),
                    enabled = !anyGroupArmed.value,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = bgSolidBlueColor
                    )
                ) {
                    // Bypassed devices get the disable label; all others get the bypass label. The
                    // same text serves as the icon's content description.
                    val buttonText =
                        if (isBypassed) getString(R.string.features_label_disable) else getString(
                            R.string.features_label_bypass
                        )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon follows the same choice as the label: ic_enabled when bypassed,
                        // ic_disabled otherwise.
                        if (isBypassed) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_enabled),
                                contentDescription = buttonText,
                                modifier = Modifier.size(16.dp),
                                tint = Color.White
                            )
                        } else {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_disabled),
                                contentDescription = buttonText,
                                modifier = Modifier.size(16.dp),
                                tint = Color.White
                            )
                        }

                        Text(
                            modifier = Modifier.padding(start = 8.dp),
                            text = buttonText, color = Color.White, fontSize = 16.sp,
                        )
                    }

                }
            }

            // The panel info block is aligned to the center and appears only for panels.
            if (batteryItem.value.repositoryType == RepositoryType.Panel)
                PanelInfo(Modifier.align(Alignment.CenterHorizontally))

            // Keyboards list the legend in KEYBOARD_BUTTONS_DESC order. The group-select entry is
            // skipped unless deviceCode is DeviceCode.Keyboard; for any other keyboard code, five
            // of the six entries are shown. Only the cloud sign-in entry is passed enabled = true.
            if (batteryItem.value.repositoryType == RepositoryType.Keyboard) {

                KEYBOARD_BUTTONS_DESC.forEach {
                    if (it.first != R.drawable.ic_device_button_group_select || model.deviceCode == DeviceCode.Keyboard) {
                        DeviceButtonDescription(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp),
                            icon = it.first,
                            text = stringResource(it.second),
                            enabled = it.second == R.string.features_action_cloud_sign_in
                        )
                    }
                }
            }
        }
    }

    /**
     * The dialog window gets a transparent background so that only the rounded background drawn by
     * MainContent is visible, with nothing behind its corners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    /**
     * The pending command subscription is disposed before the view goes away, so a late reply or
     * timeout no longer reaches the response or error handlers.
     */
    override fun onDestroyView() {
        commandDisposable?.dispose()
        commandDisposable = null
        super.onDestroyView()
    }

    /**
     * Draws one legend line: a tinted icon, a 16dp gap, and text that fills the rest of the width.
     * When enabled is true, the icon's alpha swings from 0.2 to 1 over 500ms and back, repeating
     * for as long as it is composed.
     */
    @Composable
    fun DeviceButtonDescription(
        modifier: Modifier = Modifier,
        @DrawableRes icon: Int,
        text: String,
        enabled: Boolean = false
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The infinite transition is created on every call, but its animated alpha is applied
            // to the icon only when enabled is true.
            val infiniteTransition = rememberInfiniteTransition()

            val switchTrackAlpha: Float by infiniteTransition.animateFloat(
                initialValue = 0.2f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(500),
                    repeatMode = RepeatMode.Reverse
                )
            )
            Icon(
                painter = painterResource(icon),
                contentDescription = text,
                modifier = if (enabled) {
                    Modifier.alpha(switchTrackAlpha)
                } else {
                    Modifier
                },
                tint = deviceButtonBlue
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = text,
                modifier = Modifier
                    .weight(1.0f),
                color = white,
                fontSize = 17.sp
            )
        }
    }

    /**
     * Draws one status tile: a marquee title, a 40dp icon scaled to fit, and a marquee description
     * with a fixed 20dp height so tiles with and without text line up. Tiles get a rounded
     * background and a ripple only when onClick is given; that background uses the bypassed colour
     * when isBypassed is true and light grey otherwise.
     */
    @Composable
    fun InfoItem(
        title: String,
        description: String,
        @DrawableRes ic: Int,
        isBypassed: Boolean? = null,
        onClick: (() -> Unit)? = null,
    ) {
        Column(
            modifier = Modifier
                .padding(top = 26.dp, bottom = 32.dp)
                .then(onClick?.let {
                    Modifier
                        .background(
                            color = if (isBypassed == true) bypassedSensorInfoColor else bgLightGrey,
                            shape = RoundedCornerShape(5.dp)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = true,
                            ),
                            onClick = it
                        )
                } ?: Modifier),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ComposeUiUtils.MarqueeText(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                color = white,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis

            )
            Image(
                painter = painterResource(ic),
                contentDescription = title,
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
            ComposeUiUtils.MarqueeText(
                text = description,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 8.dp)
                    .height(20.dp)
                    .fillMaxWidth(),
                color = white,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    /**
     * Shows a column of label/value rows taken from viewModel, which onCreateView or updateInfo
     * must have filled first. The serial number always shows at full alpha. Every other row is
     * dimmed to half alpha when the repository panel state is inactive.
     */
    @Composable
    fun PanelInfo(
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 32.dp)
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            TitledValue(
                modifier = Modifier,
                label = R.string.features_panel_serial_number,
                value = viewModel.serialNumber,
                icon = null,
            )

            // The dimming reads panelState, which is the live repository value, rather than
            // viewModel.panelState.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .alpha(alpha = if (panelState.isActive()) 1.0f else 0.5f),

                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                if (viewModel.isAccountPresent()) {
                    TitledValue(
                        modifier = Modifier,
                        label = R.string.features_panel_contract_id,
                        value = viewModel.contractNumber,
                        icon = null
                    )
                }

                TitledValue(
                    modifier = Modifier,
                    label = R.string.features_panel_firmware_version,
                    value = viewModel.firmwareVersion,
                    icon = null
                )

                TitledValue(
                    modifier = Modifier,
                    label = R.string.features_panel_communication_channels,
                    value = viewModel.channels,
                    icon = null
                )

                if (viewModel.isSimNumberPresent()) {
                    TitledValue(
                        modifier = Modifier,
                        label = R.string.features_panel_sim_number,
                        value = viewModel.numberSIM,
                        icon = null
                    )
                }

                // The carrier and balance rows appear together, and only when the SIM number,
                // balance, balance currency and operator are all present.
                if (viewModel.isSimNumberPresent() && viewModel.isSimBalancePresent() && viewModel.isSimBalanceCurrencyPresent() && viewModel.isSimOperatorPresent()) {

                    TitledValue(
                        modifier = Modifier,
                        label = R.string.features_panel_carrier,
                        value = viewModel.gsmValue,
                        icon = null
                    )

                    TitledValue(
                        modifier = Modifier,
                        label = R.string.features_panel_balance,
                        value = viewModel.balance,
                        icon = null
                    )
                }

                TitledValue(
                    modifier = Modifier,
                    label = R.string.features_panel_traffic,
                    value = viewModel.traffic,
                    icon = null
                )
                // The GSM row pairs the signal text with an icon that CodesMapping picks from
                // gsmLevel.
                if (viewModel.isGsmPresent()) {
                    TitledValue(
                        modifier = Modifier,
                        label = R.string.features_panel_signal_gsm,
                        value = viewModel.signalGsm,
                        icon = CodesMapping.imageSignalGsm(viewModel.panelState?.gsmLevel)
                    )
                }

                if (viewModel.isWifiPresent()) {
                    // The Wi-Fi signal icon is always shown, but the signal text stays empty
                    // unless wifiSignalPresent is true. The network name row below it needs a
                    // non-blank name.
                    TitledValue(
                        modifier = Modifier,
                        label = R.string.features_panel_signal_wifi,
                        value = if (viewModel.wifiSignalPresent) viewModel.signalWifi else "",
                        icon = CodesMapping.imageSignalWifi(viewModel.panelState?.wifiLevel)
                    )

                    if (!viewModel.panelState?.wifiName.isNullOrBlank()) {
                        TitledValue(
                            modifier = Modifier,
                            label = R.string.feature_wifi_network_name,
                            value = viewModel.panelState?.wifiName ?: "",
                            icon = null
                        )
                    }
                }

                // Ethernet is shown by its link icon alone, with an empty value.
                if (viewModel.isEthernetPresent()) {
                    TitledValue(
                        modifier = Modifier,
                        label = R.string.features_panel_signal_ethernet,
                        value = "",
                        icon = CodesMapping.imageEthernetLinked(viewModel.panelState?.ethernet),
                    )
                }
            }

            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    /**
     * Places the label at the start and the value at the end of one row. When an icon resource is
     * given, a 40x25dp icon follows the value.
     */
    @Composable
    fun TitledValue(
        modifier: Modifier = Modifier,
        @StringRes label: Int,
        value: String,
        @DrawableRes icon: Int? = null,
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(label),
                color = white,
                fontSize = 16.sp,
            )

            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = value,
                    color = white,
                    fontSize = 16.sp,
                )

                if (icon != null) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = "",
                        modifier = Modifier
                            .width(40.dp)
                            .height(25.dp),
                    )
                }
            }
        }
    }

    /**
     * This getter reads PanelSingleRepository.panel on every access, so each reader sees the
     * current repository state rather than a copy.
     */
    val panelState: PanelPanelStates
        get() = PanelSingleRepository.panel

    /**
     * Any pending hide countdown is cancelled before progress is shown, so an earlier countdown
     * cannot clear this new progress.
     */
    fun showProgress() {
        hideProgressCountdown?.cancel()
        progressVisible.value = true
    }

    /**
     * Shows a FailedCommandDialogFragment with the failed-action title and the operation-fail
     * icon; a null description becomes an empty string. It is committed allowing state loss, so it
     * can still be shown after the fragment manager has saved its state.
     */
    fun showGeneralErrorDialog(description: String? = null) {
        CommonStatesDialogFragment.commitWithAllowingStateLoss(
            FailedCommandDialogFragment.newInstance(
                getString(R.string.features_action_failed),
                description ?: "",
                R.drawable.ic_operation_fail
            ),
            supportFragmentManager
        )
    }

    /**
     * Watches this reply subject for one command. Any earlier command's subscription is dropped
     * first, so only the latest command is tracked.
     */
    @SuppressLint("CheckResult")
    fun Subject<WebSocketResponse>.observeCommandTimeout() {
        // A refused command (e.g. 319, changes prohibited) is reported like a timeout.
        commandDisposable?.dispose()
        // The subscription fails if no reply arrives within COMMAND_TIMEOUT_SEC. take(1) completes
        // after the first reply, so later emissions are ignored. observeOn delivers both the reply
        // and the error on the main thread, where the handlers can update the UI.
        commandDisposable = this.timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ShowErrorAfterCountdown(this@DeviceDetailsDialogFragment),
                onNext = DeviceResponseHandler(this@DeviceDetailsDialogFragment)
            )
    }

    /**
     * A fresh one-second HideProgressCountdown replaces any pending one, so progress hides one
     * second after the latest call. Example: calls at t=0 and t=0.5s hide progress at t=1.5s.
     */
    fun hideProgressAfterCountdown() {
        hideProgressCountdown?.cancel()
        val countdown = HideProgressCountdown(this)
        hideProgressCountdown = countdown
        countdown.start()
    }

    /**
     * When isBypassed is null, the method returns before showing progress, so nothing is sent. A
     * bypassed device gets the dismiss-bypass command and any other device gets the add-bypass
     * command, each for this single index. The reply subject is subscribed before the command is
     * sent, so a reply that arrives immediately after sending is still seen.
     */
    fun bypassAction(model: BatteryInformationModel) {
        val bypassed = model.isBypassed ?: return
        showProgress()
        if (bypassed) {
            WebSocketSubscriptions.dismissBypassCommand.observeCommandTimeout()
            WebSocketManager.sendDataWebSocket(
                WebSocketCommandBuilder.buildExecuteDismissBypasses(arrayOf(model.index))
            )
        } else {
            WebSocketSubscriptions.addBypassCommand.observeCommandTimeout()
            WebSocketManager.sendDataWebSocket(
                WebSocketCommandBuilder.buildExecuteAddBypasses(arrayOf(model.index))
            )
        }
    }

    /**
     * Works out the last-activity time as now minus the elapsed seconds, formatted in the default
     * locale and time zone. Example: 90 seconds elapsed at 12:00:00 gives 11:58:30, shown as
     * "dd.MM.yyyy 11:58". With null states the elapsed time is 0, so the current time is shown.
     */
    fun getPanelLastActiveDescription(context: Context, states: PanelPanelStates?): String {
        val passedMillis = (states?.lastActivitySecondsPassed ?: 0L) * 1000
        val format: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        val lastActive = format.format(Date(Calendar.getInstance().timeInMillis - passedMillis))
        return "${context.getString(R.string.base_last_activity)}: $lastActive"
    }

    /**
     * Returns true when the update's repository type matches this device and its index list
     * contains this device's index. Example: (listOf(3, 5), Sensor) matches the sensor with index
     * 5 but not a relay with index 5.
     */
    fun isDeviceUpdated(pair: Pair<List<Int>, RepositoryType>): Boolean {
        return pair.second == batteryItem.value.repositoryType && pair.first.contains(batteryItem.value.index)
    }

    /**
     * Returns true when the update concerns groups and its index list contains this device's
     * groupIndex.
     */
    fun isGroupUpdated(pair: Pair<List<Int>, RepositoryType>): Boolean {
        return pair.second == RepositoryType.Group && pair.first.contains(batteryItem.value.groupIndex)
    }

    /**
     * Puts the fragment into R.id.container of the host activity through FragmentManagementHelper.
     * The `!!` requires this dialog to be attached to an activity.
     */
    fun openFragment(fragment: Fragment) {
        FragmentManagementHelper.openFragment(fragment, activity?.supportFragmentManager!!, R.id.container)
    }

    /**
     * The deletion dialog is committed first, and then this dialog is dismissed, so the deletion
     * dialog takes its place. Both steps allow state loss.
     */
    fun openKeyfobDeletionDialog(index: Int) {
        CommonStatesDialogFragment.commitWithAllowingStateLoss(
            DeleteKeyfobDialogFragment.newInstance(index),
            activity?.supportFragmentManager
        )
        dismissAllowingStateLoss()
    }

    /**
     * Finds the current device again by type and index in its repository and rebuilds the model
     * with the matching PanelDevicesFragment builder. If the device is no longer found, or the
     * type has no branch, the old model stays. Any assignment recomposes the screen.
     */
    fun updateInfo() {
        when (batteryItem.value.repositoryType) {
            RepositoryType.Sensor -> {
                SensorRepository.sensors.firstOrNull { it.index == batteryItem.value.index }?.let {
                    batteryItem.value = PanelDevicesFragment.buildSensorBattery(requireContext(), it, panelState)
                }
            }

            RepositoryType.KeyFob -> {
                KeyFobRepository.keyFobs.firstOrNull { it.index == batteryItem.value.index }?.let {
                    batteryItem.value = PanelDevicesFragment.buildKeyFobsBattery(requireContext(), it, panelState)
                }
            }

            RepositoryType.Keyboard -> {
                KeyboardRepository.keyboards.firstOrNull { it.index == batteryItem.value.index }?.let {
                    batteryItem.value = PanelDevicesFragment.buildKeyboardBattery(requireContext(), it, panelState)
                }
            }

            RepositoryType.Relay -> {
                RelayRepository.relays.firstOrNull { it.index == batteryItem.value.index }?.let {
                    batteryItem.value = PanelDevicesFragment.buildRelayBattery(requireContext(), it, panelState)
                }
            }

            RepositoryType.Valve -> {
                ValveRepository.valves.firstOrNull { it.index == batteryItem.value.index }?.let {
                    batteryItem.value = PanelDevicesFragment.buildValveBattery(requireContext(), it, panelState)
                }
            }

            RepositoryType.Panel -> {
                panelState
                // For panels, the view model is refreshed first, and then the model is rebuilt
                // from the panel.
                viewModel.panel = PanelsRepository.selectedPanel
                viewModel.panelState = panelState
                viewModel.updatePanelInformation()
                batteryItem.value = PanelDevicesFragment.buildPanelBattery(requireContext())
            }

            else -> {}
        }
        // The armed flag is computed after the model may have been replaced, so it uses the new
        // model's groupIndex. An unknown group still counts as armed.
        anyGroupArmed.value = GroupsRepository.findGroup(batteryItem.value.groupIndex)?.isAnyArmActive() ?: true
    }

    // The current user may manage their own key fob, or any key fob with management rights
    private fun canManageUser(index: Int): Boolean {
        // When there is no currentUserInfo, both checks fail, so nobody can manage the key fob.
        return AuthorizedUser.currentUserInfo?.index == index ||
                AuthorizedUser.currentUserInfo?.isManagementAllowed() == true
    }

    /**
     * Wraps a () -> Unit lambda in a named class; invoke simply runs the wrapped callback.
     */
    private class ActionCallbackAdapter(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }

    /**
     * A single one-second period with a one-second tick interval. Ticks do nothing, and onFinish
     * clears the fragment's progress flag.
     */
    private class HideProgressCountdown(
        private val fragment: DeviceDetailsDialogFragment
    ) : CountDownTimer(1000, 1000) {

        override fun onTick(ms: Long) {
            // do nothing
        }

        override fun onFinish() {
            fragment.progressVisible.value = false
        }
    }

    companion object {

        /**
         * A process-wide value that every newInstance call overwrites, so it always holds the
         * serial of the most recently created dialog. It is -1 when the model has no serial.
         */
        var CURRENT_DEVICE_SERIAL: Long = -1L

        /**
         * Pairs of icon and label in display order. The cloud icon appears twice. MainContent
         * filters on the group-select icon and makes the entry with the cloud sign-in label blink.
         */
        val KEYBOARD_BUTTONS_DESC: List<Pair<Int, Int>> = listOf(
            R.drawable.ic_device_button_arm to R.string.features_action_arm,
            R.drawable.ic_device_button_disarm to R.string.features_action_disarm,
            R.drawable.ic_device_button_arm_stay to R.string.features_action_arm_stay,
            R.drawable.ic_device_button_cloud to R.string.features_action_cloud,
            R.drawable.ic_device_button_cloud to R.string.features_action_cloud_sign_in,
            R.drawable.ic_device_button_group_select to R.string.features_action_select_group,
        )

        /**
         * This is the only path that sets batteryItem. The model is wrapped in fresh Compose
         * state, and the shared serial is recorded before the dialog is returned.
         */
        fun newInstance(batteryItem: BatteryInformationModel): DialogFragment {
            val dialog = DeviceDetailsDialogFragment()
            dialog.batteryItem = mutableStateOf(batteryItem)
            CURRENT_DEVICE_SERIAL = batteryItem.serial ?: -1L
            return dialog
        }
    }
}
