package org.dorbezo.ismcpro.presentation.error

import android.app.Application
import android.content.Intent
import org.dorbezo.ismcpro.presentation.SplashActivity
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel

class ErrorViewModel(application: Application) : BaseViewModel(application) {

    // Restarts the app from the launcher screen, dropping the current task.
    fun openSplashScreen() {
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
