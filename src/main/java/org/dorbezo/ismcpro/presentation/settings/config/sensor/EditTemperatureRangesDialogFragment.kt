/*
 * Shows a dialog for editing a sensor's low and high temperature alarm limits and sends the edited
 * sensor over the web socket when saved. Two Compose state holders carry the limits: onCreateView
 * seeds them from the sensor snapshot, and the radio buttons and range slider then change them.
 * The value -128 in either limit means the alarm is off, so the slider is hidden. Save becomes
 * active only when isModified sees a change. processSave then goes through the view model to
 * updateEntity, which waits for the sensor-update reply and closes the dialog either way. While
 * shown, the dialog keeps a setup session open and returns to a control session on pause.
 */
package org.dorbezo.ismcpro.presentation.settings.config.sensor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketLifecycleEvent
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.OpenPanelSessionData
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.blueFilter
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.Timeouts

/**
 * Must be built through newInstance so that lastSensorState is set before onCreateView reads it.
 */
class EditTemperatureRangesDialogFragment : BaseComposeDialogFragment() {

    /**
     * The -1 start values are replaced in onCreateView before any content is drawn. Because these
     * are Compose state, each change recomposes MainContent and re-evaluates isModified.
     */
    private val higherTemperatureState = mutableStateOf(-1)
    private val lowerTemperatureState = mutableStateOf(-1)

    /**
     * Assigned in onViewCreated; processSave uses it to run the save.
     */
    private lateinit var viewModel: BaseViewModel

    /**
     * Holds the web-socket close listener and the pending update reply. It is cleared when the
     * view is destroyed and disposed when the fragment is destroyed.
     */
    private val disposables = CompositeDisposable()

    /**
     * The sensor as it was when the dialog opened. isModified compares against it, and processSave
     * copies it with only the two limits replaced.
     */
    private lateinit var lastSensorState: SensorPanelStates

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun MainContent() {
        // Reading the state values here makes this composable recompose whenever either limit
        // changes.
        val lower = lowerTemperatureState.value
        val higher = higherTemperatureState.value


            Column(
                Modifier
                .wrapContentHeight()
                .fillMaxWidth(), verticalArrangement = Arrangement.Top) {

                Text(
                    text = stringResource(id = R.string.feature_info_settings_alarm_temperature_limits),
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    color = white,
                    fontSize = 19.sp
                )

                Spacer(modifier = Modifier.height(16.dp))

                Column(modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(), verticalArrangement = Arrangement.Top) {

                    // Exactly one of the two radio buttons is selected at any time, because their
                    // conditions are logical opposites.
                    RadioButtonWithHint(
                        selected = lower != -128 && higher != -128,
                        text = stringResource(id = R.string.base_enabled),
                        onClick = {
                            if (lower == -128 || higher == -128) {
                                // Enabling restores the sensor's stored limits unless they are
                                // null or -128, then falls back to 50 and -20. For example, stored
                                // lower null and higher 40 gives -20..40. Clicking while already
                                // enabled changes nothing.
                                higherTemperatureState.value =
                                    lastSensorState.alarmIfTemperatureHigher
                                        ?.takeIf { it != -128 } ?: 50
                                lowerTemperatureState.value =
                                    lastSensorState.alarmIfTemperatureLower
                                        ?.takeIf { it != -128 } ?: -20
                            }
                        },
                        hint = null
                    )

                    // Setting both limits to -128 hides the slider on the next recomposition.
                    RadioButtonWithHint(
                        selected = lower == -128 || higher == -128,
                        text = stringResource(id = R.string.base_disabled),
                        onClick = {
                            lowerTemperatureState.value = -128
                            higherTemperatureState.value = -128
                        },
                        hint = null
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The labels and the slider appear only while both limits are active.
                    if (lower != -128 && higher != -128) {
                        Row(
                            modifier = Modifier
                                .wrapContentHeight()
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "${lower}°C",
                                modifier = Modifier.padding(horizontal = 32.dp),
                                color = white,
                                fontSize = 22.sp
                            )
                            Text(
                                text = "${higher}°C",
                                modifier = Modifier.padding(horizontal = 32.dp),
                                color = white,
                                fontSize = 22.sp
                            )
                        }

                        // Whole-degree limits within -20..50 °C, kept at least 2 apart; a drag
                        // that would bring them closer is dropped, so the thumbs stay where they
                        // were. roundToInt() rounds to the nearest degree, e.g. a start of -3.7 becomes -4.
                        RangeSlider(
                            value = lower.toFloat()..higher.toFloat(),
                            onValueChange = { range ->
                                // Keep at least two degrees between the limits
                                if (range.endInclusive - range.start >= 2f) {
                                    // A pair such as 10.4..12.4 passes the gap check and is stored
                                    // as 10 and 12.
                                    lowerTemperatureState.value = range.start.roundToInt()
                                    higherTemperatureState.value = range.endInclusive.roundToInt()
                                }
                            },
                            valueRange = -20f..50f,
                            colors = SliderDefaults.colors(
                                thumbColor = bgSolidBlueColor,
                                disabledThumbColor = blueFilter.copy(alpha = 0.2f),
                                activeTrackColor = bgSolidBlueColor,
                                inactiveTrackColor = bgSolidBlueColor.copy(alpha = 0.2f)
                            ),
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }

                // Both the fading and the enabled state come from isModified, so a user who drags
                // back to the original values disables Save again.
                TextButton(
                    onClick = ::processSave,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .alpha(if (isModified()) 1f else 0.5f),
                    enabled = isModified(),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(backgroundColor = bgSolidBlueColor)
                ) {
                    Text(text = stringResource(id = R.string.base_save))
                }

                Spacer(modifier = Modifier.height(16.dp))

                TextButton(
                    onClick = { dismissAllowingStateLoss() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = CircleShape,
                    border = BorderStroke(1.dp, white),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = transparent)
                ) {
                    Text(text = stringResource(id = R.string.base_cancel))
                }
            }

    }

    /**
     * A clickable row with a radio button, a label and, only when hint is non-null, a help icon.
     */
    @Composable
    fun RadioButtonWithHint(
        selected: Boolean,
        text: String,
        onClick: () -> Unit,
        hint: String? = null

    ) {
        // The row takes the click and the RadioButton has no handler, so the whole row is the
        // touch target. remember(onClick) keeps the same wrapper until a different onClick is
        // passed.
        Row(
            modifier = Modifier
                .clickable(onClick = remember(onClick) { { onClick() } }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val radioButtonColors = RadioButtonDefaults.colors(selectedColor = white)
            RadioButton(
                selected = selected,
                onClick = null,
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .padding(end = 16.dp),
                colors = radioButtonColors
            )
            Text(
                text = text,
                Modifier
                    .wrapContentHeight()
                    .weight(1f),
                color = white,
                fontSize = 22.sp
            )
            hint?.let {
                Image(
                    painter = painterResource(id = android.R.drawable.ic_menu_help),
                    contentDescription = "info",
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .padding(start = 16.dp)
                        .size(24.dp)
                        .clickable {
                            // The hint opens only while this row is not selected.
                            if (!selected) {
                                openHintFragment(it)
                            }
                        }
                )
            }
        }
    }

    // Showing a hint is not supported on this screen
    private fun openHintFragment(hint: String) {
    }

    override fun getTitle(context: Context): String =
        context.getString(R.string.feature_alarm_temperature_limits_title)

    /**
     * Seeds both limits from the snapshot before the base class builds the view. A null stored
     * limit becomes -128 and so shows as disabled.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        lowerTemperatureState.value = lastSensorState.alarmIfTemperatureLower ?: -128
        higherTemperatureState.value = lastSensorState.alarmIfTemperatureHigher ?: -128
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // dispose() ends the container for good; this runs after onDestroyView has already cleared
        // it.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container usable if a new view
        // is created.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen returns the socket to a control session and then closes the dialog,
        // so the edit is never resumed.
        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Control) {
            WebSocketManager.switchToControlSession()
        }
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // Editing needs a setup session, and the switch happens only if one is not already active.
        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Setup) {
            WebSocketManager.switchToSetupSession()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(BaseViewModel::class.java)

        // A web-socket close event dismisses the dialog on the main thread.
        disposables.add(
            WebSocketManager.webSocketLifecycleSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.eventType == WebSocketLifecycleEvent.Close }
                .subscribeBy(
                    onError = { it.printStackTrace() },
                    onNext = { dismissAllowingStateLoss() }
                )
        )
    }

    fun openDialogFragment(dialogFragment: DialogFragment) {
        // Shows the given dialog through the activity's fragment manager, using the shared helper
        // that commits with state loss allowed.
        CommonStatesDialogFragment.commitWithAllowingStateLoss(
            dialogFragment,
            activity?.supportFragmentManager
        )
    }

    /**
     * Returns false only when both current limits equal the snapshot's. For example, a stored 50
     * and -20 with current 50 and -10 gives true.
     */
    fun isModified(): Boolean {
        val higherLimit = higherTemperatureState.value
        if (higherLimit == lastSensorState.alarmIfTemperatureHigher) {
            val lowerLimit = lowerTemperatureState.value
            if (lowerLimit == lastSensorState.alarmIfTemperatureLower) {
                return false
            }
        }
        return true
    }

    private fun processSave() {
        // Passes two callbacks to the view model. The first sends a copy of the sensor with the
        // edited limits, and the second dismisses the dialog.
        viewModel.actionInPanelSession(
            {
                updateEntity(
                    lastSensorState.copy(
                        alarmIfTemperatureLower = lowerTemperatureState.value,
                        alarmIfTemperatureHigher = higherTemperatureState.value
                    )
                )
            },
            {
                dismissAllowingStateLoss()
            }
        )
    }

    private fun updateEntity(states: SensorPanelStates) {
        // The listener is subscribed before the command is sent, so a reply that arrives quickly
        // is not missed.
        changeToProcessWindow()
        // Accepts only the first sensor-update event. If none arrives within
        // Timeouts.COMMAND_TIMEOUT_SEC seconds, the timeout error is raised, and success and error
        // both close the dialog.
        disposables.add(
            WebSocketSubscriptions.updateSensor
                .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { dismissAllowingStateLoss() },
                    onNext = { dismissAllowingStateLoss() }
                )
        )
        WebSocketManager.sendDataWebSocket(WebSocketCommandBuilder.buildUpdateSensor(states))
    }

    companion object {
        /**
         * The snapshot is assigned directly to the new instance's field; it is not written into
         * fragment arguments.
         */
        fun newInstance(sensor: SensorPanelStates): EditTemperatureRangesDialogFragment {
            return EditTemperatureRangesDialogFragment().apply {
                lastSensorState = sensor
            }
        }
    }
}
