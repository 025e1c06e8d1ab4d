package org.dorbezo.ismcpro

import android.app.Application
import android.content.Context
import org.dorbezo.ismcpro.api.Connectivity

/**
 * Holds the application context for code that has no other way to reach one and starts the
 * network monitor.
 */
class CustomApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        Connectivity.start(this)
    }

    companion object {
        @JvmField
        var context: Context? = null

        @JvmStatic
        fun getContext(): Context? = context
    }
}
