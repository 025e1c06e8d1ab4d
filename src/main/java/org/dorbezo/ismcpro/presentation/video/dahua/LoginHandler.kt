package org.dorbezo.ismcpro.presentation.video.dahua

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

/**
 * Receives the answer of Business.adminlogin on the main thread; onLoggedIn runs only when the
 * login succeeded (what 0).
 */
class LoginHandler(private val onLoggedIn: () -> Unit) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 0) {
            onLoggedIn()
        } else {
            Log.i("LoginHandler", "Camera cloud admin login failed: ${msg.what}")
        }
    }
}
