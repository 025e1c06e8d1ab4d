package org.dorbezo.ismcpro

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.presentation.protection.AppLifecycleListener

/**
 * Holds the application context for code that has no other way to reach one and starts the
 * network monitor.
 */
class CustomApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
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
