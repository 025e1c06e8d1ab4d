package org.dorbezo.ismcpro

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.FirebaseApp
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.presentation.protection.AppLifecycleListener

/**
 * Holds the application context for code that has no other way to reach one, starts Firebase
 * and the network monitor, and follows the app's foreground state for the PIN relock.
 */
class CustomApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // On-demand modules: their code and resources join the app's once installed.
        SplitCompat.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        FirebaseApp.initializeApp(this)
        Connectivity.start(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener(this))
    }

    companion object {
        @JvmField
        var context: Context? = null

        @JvmStatic
        fun getContext(): Context? = context
    }
}
