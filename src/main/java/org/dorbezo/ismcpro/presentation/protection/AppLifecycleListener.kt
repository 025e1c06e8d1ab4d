/*
 * Tracks whether the app is started or stopped and, when security is enabled in Preferences, opens
 * PinActivity on a start that follows a stop of at least five minutes. ON_STOP sets the background
 * flag and, with security on, records the stop time; ON_START clears the flag and compares the
 * elapsed time with that record.
 */
package org.dorbezo.ismcpro.presentation.protection

import android.app.Application
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.dorbezo.ismcpro.presentation.Preferences

class AppLifecycleListener(
    var application: Application
) : LifecycleEventObserver {
    /**
     * Starts at construction time, so a start within five minutes of construction never asks for
     * the PIN.
     */
    private var lastStopNanos = System.nanoTime()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                backgroundFlag = false
                // Nanoseconds are turned into whole seconds by truncating: a gap of 299.9 s gives
                // 299, which is below 5 * 60 = 300, so no PIN screen.
                val lastInterval = (System.nanoTime() - lastStopNanos) / 1000000000
                if (Preferences(application.baseContext).isEnabledSecurity
                    && lastInterval >= 5 * 60
                ) {
                    val intent = Intent(
                        application.baseContext,
                        PinActivity::class.java
                    )
                    // NEW_TASK is needed to start an activity from a non-activity context;
                    // SINGLE_TOP reuses a PinActivity already on top instead of stacking another.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    application.baseContext.startActivity(intent)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                backgroundFlag = true
                if (Preferences(application.baseContext).isEnabledSecurity) {
                    // Only recorded with security on, so a stop while security is off leaves the
                    // older time in place.
                    lastStopNanos = System.nanoTime()
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Shared by every instance; null until the first start or stop, so isInForeground is false
         * before any ON_START.
         */
        private var backgroundFlag: Boolean? = null

        fun isInForeground() = backgroundFlag == false
    }
}
