/*
 * Dialog click handler that moves the app to the developer server, then refreshes what depends on
 * that choice.
 */
package app.login.callbacks

import android.content.DialogInterface
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.api.ServerType
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.presentation.login.LoginActivity

/**
 * Switch to the developer server when the dialog button is clicked
 */
internal class DeveloperServerSwitchListener(private val activity: LoginActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val activity = this.activity
        // The which argument is ignored, so any button wired to this listener switches. The
        // version refresh and the web socket close run only after switchServer has returned.
        ServerInfo.switchServer(activity.applicationContext, ServerType.DEVELOPER)
        activity.viewModel.setVersionValue()
        WebSocketManager.closeWebSocket("changed server")
    }
}
