/*
 * Shows a dialog for changing a panel's Wi-Fi name and password and sends the change over the
 * WebSocket. The Compose form keeps its input in remembered state. Accept builds a new
 * PanelPanelStates, checks that the panel is active and no filtered group is armed, then
 * subscribes to the update-panel reply stream before sending the command. The reply switches the
 * dialog between the processing, success and failure views that onCreateView renders from
 * currentState. While the dialog is resumed the socket is held in a Setup session; on pause it
 * goes back to Control and the dialog closes.
 */
package org.dorbezo.ismcpro.presentation.settings.config.panel

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.model.OpenPanelSessionData
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.presentation.DialogState
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.style.bgLightColor
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.greyLight
import org.dorbezo.ismcpro.style.transparent
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.Timeouts

/**
 * Hosts the Wi-Fi form and the save flow; the layout of the state views comes from
 * BaseComposeDialogFragment.
 */
class EditPanelWiFiDialogFragment : BaseComposeDialogFragment() {

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var viewModel: BaseViewModel

    /**
     * The panel's current settings; when null, the form treats any non-blank name as a change and
     * processSave reports the panel as offline.
     */
    private var panelStates: PanelPanelStates? = null
    /**
     * When set, this name is shown in the name field in place of the panel's stored Wi-Fi name.
     */
    private var selectedAccessPointName: String? = null
    /**
     * Filled by buildNewPanelState just before processSave, so it holds the values typed at the
     * moment Accept was pressed.
     */
    private var newPanelStates: PanelPanelStates? = null

    /**
     * Holds the reply subscription: onDestroyView clears it and onDestroy disposes it for good.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        // Sets the two fields directly on the new instance rather than through a Bundle.
        fun newInstance(panelPanelStates: PanelPanelStates, selectedAccessPointName: String?):
                EditPanelWiFiDialogFragment {
            return EditPanelWiFiDialogFragment().apply {
                this.panelStates = panelPanelStates
                this.selectedAccessPointName = selectedAccessPointName
            }
        }
    }

    @Composable
    @Preview
    override fun MainContent() {
        // The starting name is chosen in order: picked access point, then stored name, then empty;
        // remember keeps edits across recompositions.
        val wifiName = remember {
            mutableStateOf(selectedAccessPointName ?: panelStates?.wifiName ?: "")
        }
        // The password always starts empty, even when the panel has a stored password.
        val wifiPassword = remember { mutableStateOf("") }
        val passwordVisible = remember { mutableStateOf(false) }
        // The Accept button stays disabled until this box is ticked.
        val alterChannelChecked = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Subheader
            Text(
                text = stringResource(R.string.feature_wifi_network_comment),
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = white,
                fontSize = 19.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            // WiFi Name Field
            TextField(
                value = wifiName.value,
                onValueChange = { wifiName.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Wi-Fi name") },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = white,
                    backgroundColor = transparent,
                    cursorColor = bgLightColor,
                    focusedIndicatorColor = bgLightColor,
                    unfocusedIndicatorColor = white,
                    leadingIconColor = bgLightColor,
                    trailingIconColor = bgLightColor,
                    focusedLabelColor = bgLightColor,
                    unfocusedLabelColor = greyLight,
                    placeholderColor = white
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // WiFi Password Field
            TextField(
                value = wifiPassword.value,
                onValueChange = { wifiPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                trailingIcon = {
                    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        Icon(
                            imageVector = if (passwordVisible.value)
                                Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = if (passwordVisible.value)
                                "Hide password" else "Show password"
                        )
                    }
                },
                visualTransformation = if (passwordVisible.value)
                    VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = white,
                    backgroundColor = transparent,
                    cursorColor = bgLightColor,
                    focusedIndicatorColor = bgLightColor,
                    unfocusedIndicatorColor = white,
                    leadingIconColor = bgLightColor,
                    trailingIconColor = bgLightColor,
                    focusedLabelColor = bgLightColor,
                    unfocusedLabelColor = greyLight,
                    placeholderColor = white
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Alter Channel Checkbox
            Row(
                verticalAlignment = Alignment.Top
            ) {
                Checkbox(
                    checked = alterChannelChecked.value,
                    onCheckedChange = {
                        alterChannelChecked.value = it
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = Color.White,
                        uncheckedColor = Color.White,
                        checkmarkColor = Color.Black
                    )
                )

                Text(
                    text = stringResource(R.string.feature_wifi_network_confirm_alter_channel),
                    color = white
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Accept needs a non-blank name, a name or password differing from the stored one, and
            // the ticked box; for example with stored name "Home" and stored password "" an
            // unchanged name and empty password keep it disabled, while typing any password
            // enables it.
            val isSecondButtonEnabled = wifiName.value.isNotBlank() &&
                    (panelStates?.wifiName != wifiName.value ||
                            panelStates?.wifiPassword != wifiPassword.value) &&
                    alterChannelChecked.value

            // Access Points Button
            TextButton(
                onClick = { openAccessPointsSearch() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = CircleShape,
                border = BorderStroke(1.dp, black),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = white
                )
            ) {
                Text("Access points")
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Main Action Button
            TextButton(
                onClick = {
                    buildNewPanelState(wifiName.value, wifiPassword.value)
                    processSave()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .alpha(if (isSecondButtonEnabled) 1f else 0.5f),
                enabled = isSecondButtonEnabled,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = bgSolidBlueColor
                )
            ) {
                Text("Accept")
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Cancel Button
            TextButton(
                onClick = { dismissAllowingStateLoss() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = CircleShape,
                border = BorderStroke(1.dp, white),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = transparent
                )
            ) {
                Text("Cancel")
            }
        }
    }

    /**
     * Keeps only the name and password; every other field takes the PanelPanelStates default.
     */
    private fun buildNewPanelState(wifiName: String, wifiPassword: String) {
        newPanelStates = PanelPanelStates(
            wifiName = wifiName,
            wifiPassword = wifiPassword
        )
    }

    /**
     * The scan dialog receives the current panel states, or defaults when none were given; this
     * dialog is committed first and then dismissed, so the two are never shown together.
     */
    private fun openAccessPointsSearch() {
        val scanWiFiPointsDialogFragment =
            ScanWiFiPointsDialogFragment.newInstance(panelStates ?: PanelPanelStates())
        CommonStatesDialogFragment.commitWithAllowingStateLoss(
            scanWiFiPointsDialogFragment, activity?.supportFragmentManager
        )
        dismissAllowingStateLoss()
    }

    /**
     * The offline check runs first, so an inactive panel reports offline even when groups are
     * armed; only when both checks pass is the update sent.
     */
    private fun processSave() {
        // Falls back to a default PanelPanelStates only if newPanelStates was never built.
        val onSuccess = { updateEntity(newPanelStates ?: PanelPanelStates()) }

        // Any armed group among the filtered groups blocks the save and shows the failure window
        // without a message.
        val groupsIsArmed = GroupsRepository.getFilteredGroups().any { it.isArmed() }
        if (panelStates?.isActive() != true) {
            changeToFailWindowNoRetry(getString(R.string.features_info_panel_offline), null)
        } else if (groupsIsArmed) {
            changeToFailWindowNoRetry(null, null)
        } else onSuccess()
    }

    /**
     * Shows the processing view, waits for a single update-panel reply and sends the command only
     * after subscribing, so a fast reply is not missed.
     */
    private fun updateEntity(panelPanelStates: PanelPanelStates) {
        changeToProcessWindow()
        // take(1) ends the subscription after the first reply; timeout fails it when no reply
        // arrives within COMMAND_TIMEOUT_SEC seconds, and any stream error shows the
        // server-timeout toast and the failure window.
        disposables.add(
            WebSocketSubscriptions.updatePanel
                .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        showToastServerError(WebSocketManager.SERVER_TIMEOUT)
                        changeToFailWindowNoRetry(null, null)
                    },
                    onNext = { isResponseSuccess(it) }
                )
        )
        // The command carries the new name and password built by buildNewPanelState.
        val command = WebSocketCommandBuilder.buildUpdatePanel(panelPanelStates)
        WebSocketManager.sendDataWebSocket(command)
    }

    // A failed reply shows its error and the failure window; any other reply is a success.
    private fun isResponseSuccess(response: WebSocketResponse) {
        if (response.failed()) {
            showToastServerError(response.error)
            changeToFailWindowNoRetry(null, null)
        } else {
            changeToSuccessWindow()
        }
    }

    // The code is described the way panel replies are (feature_error_code_NNN), else generically.
    private fun showToastServerError(errorCode: String?) {
        // Returns without a toast once the fragment is no longer attached to a context.
        val context = context ?: return
        // Wraps the bare error code in a WebSocketResponse only to reuse its text lookup; when
        // that returns null the generic action-failed text is shown.
        val text = WebSocketResponse(null, 0, null, errorCode).getLocalizedErrorDescription(context)
            ?: context.getString(R.string.features_action_failed)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.feature_wifi_network_header)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background lets the Compose content draw its own shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val currentDialog = dialog
        val context = try {
            requireContext()
        } catch (e: IllegalStateException) {
            null
        }
        if (currentDialog == null || context == null) closeAction()
        // The dialog is captured once and passed as a lambda, so the view always refers to the
        // dialog that existed when the view was created.
        return DialogFragmentComposeView(context!!) { currentDialog!! }.apply {
            this.setContent {
                // Recomposes whenever currentState changes; any state not listed, such as the
                // initial one, shows the form through ContentWrapper.
                when (currentState.value) {
                    DialogState.Processing -> ProcessingView()
                    DialogState.Success -> SuccessView()
                    DialogState.FailureNoRetry -> FailureNoRetryView()
                    DialogState.Failure -> FailureView()
                    else -> ContentWrapper()
                }
            }
        }
    }

    /**
     * dispose is final, so no later add to this CompositeDisposable would subscribe.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * clear cancels a pending reply wait but leaves the container usable if a new view is created.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Leaving the screen returns the socket to the Control session and closes the dialog, so an
     * unfinished save is dropped when the view goes.
     */
    override fun onPause() {
        super.onPause()
        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Control) {
            WebSocketManager.switchToControlSession()
        }
        dismissAllowingStateLoss()
    }

    /**
     * The panel update is sent while in the Setup session, so the session is switched on every
     * resume if it is not already Setup.
     */
    override fun onResume() {
        super.onResume()
        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Setup) {
            WebSocketManager.switchToSetupSession()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment, so it lasts across configuration changes but
        // not after the fragment is destroyed.
        viewModel = ViewModelProvider(this).get(BaseViewModel::class.java)
    }

}
