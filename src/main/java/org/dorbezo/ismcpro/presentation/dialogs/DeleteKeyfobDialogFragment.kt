/*
 * Shows a confirmation dialog for removing one keyfob from the panel over the WebSocket
 * connection; the keyfob is picked by the index passed to newInstance. While the dialog is
 * resumed, the connection is kept in the setup session, and it goes back to the control session on
 * pause. Approving subscribes to the removed-keyfob stream and then sends the removal command. The
 * reply then either shows a success view or closes the dialog with a toast. Cancel closes the
 * dialog without sending anything. Pending subscriptions are held in one CompositeDisposable,
 * which follows the view and fragment lifecycles.
 */
package org.dorbezo.ismcpro.presentation.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.OpenPanelSessionData
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.basic.ButtonBlue
import org.dorbezo.ismcpro.presentation.basic.ButtonSemiTransparent
import org.dorbezo.ismcpro.style.orangeWarning
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.Timeouts

class DeleteKeyfobDialogFragment : BaseComposeDialogFragment() {

    companion object {
        /**
         * Stores the index under the "index" key, which onCreateView reads back. Build the
         * fragment through this method so that the key is present.
         */
        fun newInstance(index: Int): DeleteKeyfobDialogFragment {
            val fragment = DeleteKeyfobDialogFragment()

            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Stays -1 until onCreateView runs, and is also -1 if the bundle lacks the key. Whatever value
     * it holds is passed unchanged to buildRemoveKeyfob.
     */
    private var keyfobIndex = -1
    /**
     * Holds the subscription that waits for the removal reply, so a reply that arrives after the
     * view or fragment is gone does not reach the UI.
     */
    private val disposables = CompositeDisposable()

    override fun getTitle(context: Context): String {
        return context.getString(R.string.features_delete)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the fragment was created without arguments. The index is read here,
        // before the base class builds the Compose view, so it is set before any click can use it.
        keyfobIndex = arguments!!.getInt("index", -1)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Dispose, unlike clear, also makes the container dispose anything added to it later.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clear cancels pending waits but leaves the container usable if the view is created again
        // before onDestroy.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The session-type check avoids a switch when the connection is already in the control
        // session. Pausing always leaves the connection in control, whatever the dialog did.
        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Control) {
            WebSocketManager.switchToControlSession()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume puts the connection back into the setup session, including a return from the
        // background, before the user can press approve.
        if (WebSocketManager.currentSessionType != OpenPanelSessionData.SessionType.Setup) {
            WebSocketManager.switchToSetupSession()
        }
    }

    @Preview
    @Composable
    override fun MainContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painterResource(R.drawable.ic_warning_group_problem),
                contentDescription = stringResource(R.string.features_notification_channel_warning),
                modifier = Modifier.size(120.dp),
                tint = orangeWarning
            )
            Text(
                text = stringResource(R.string.features_delete_keyfob_message),
                modifier = Modifier.padding(16.dp),
                color = white,
                fontSize = 20.sp,
            )

            // Approving shows the process window, waits for the first removedKeyfob event and
            // only then sends the remove command, so a fast reply is not missed. No event within
            // 20 seconds, or any stream error, shows the error toast. Callbacks run on the main
            // thread.
            ButtonBlue(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.features_delete_approve),
                true,
                false,
                onClick = {
                    changeToProcessWindow()
                    // Wait for response
                    val disposable = WebSocketSubscriptions.removedKeyfob
                        .take(1)
                        .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = { showErrorSavedToPanelToast() },
                            onNext = ::detectErrorAndTakeAction
                        )
                    disposables.add(disposable)
                    // Delete keyfob
                    val deleteKeyfobCommand = WebSocketCommandBuilder.buildRemoveKeyfob(keyfobIndex)
                    WebSocketManager.sendDataWebSocket(deleteKeyfobCommand)
                }
            )
            // Closes without subscribing or sending. The state-loss variant also works after the
            // host has saved its state.
            ButtonSemiTransparent(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.base_cancel),
                true,
                false,
                onClick = {
                    dismissAllowingStateLoss()
                }
            )
        }
    }

    // A confirmed removal shows the success view; a refused one is reported like a timeout.
    private fun detectErrorAndTakeAction(response: WebSocketResponse) {
        // When context is null, the message is null and the toast falls back to the generic
        // failure text, although the dialog still closes.
        if (response.failed()) {
            showErrorSavedToPanelToast(context?.let { response.getLocalizedErrorDescription(it) })
        } else {
            changeToSuccessWindow()
        }
    }

    // Tells the user the panel did not take the change and closes the dialog.
    private fun showErrorSavedToPanelToast(message: String? = null) {
        // With no attached context the toast is skipped, but the dismiss below still runs.
        context?.let {
            Toast.makeText(it, message ?: it.getString(R.string.features_action_failed), Toast.LENGTH_SHORT).show()
        }
        dismissAllowingStateLoss()
    }
}
