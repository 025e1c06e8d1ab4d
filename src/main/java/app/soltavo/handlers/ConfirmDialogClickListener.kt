/*
 * Handles a dialog button press by type. Type 0 runs the stored callback and then cancels the
 * dialog. Any other type treats the target as the login screen, switches to the production server,
 * refreshes the shown version and closes the web socket.
 */
package app.soltavo.handlers

import android.content.DialogInterface
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.api.ServerType
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.presentation.login.LoginActivity

class ConfirmDialogClickListener(
    val target: Any,
    val type: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (type) {
          0 -> {
              // For type 0 the target must be a no-argument function, or this cast throws.
              @Suppress("UNCHECKED_CAST")
              (target as (() -> Unit)).invoke()
              dialogInterface.cancel()
          }
          else -> {
              // Смена сервера
              val activity = target as LoginActivity
              ServerInfo.switchServer(activity.applicationContext, ServerType.PRODUCTION)
              activity.viewModel.setVersionValue()
              WebSocketManager.closeWebSocket("changed server")
          }
        }
    }
}
