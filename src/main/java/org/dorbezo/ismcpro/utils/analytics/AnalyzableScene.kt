/*
 * Implementers supply a scene descriptor, and logFirebaseAnalyticsEvent reports it to Firebase
 * Analytics as a screen_view event carrying the scene's name and class, then writes the name to
 * the Android log.
 */
package org.dorbezo.ismcpro.utils.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

interface AnalyzableScene {

    companion object {
        const val TAG = "UIAction"
    }

    val sceneInfo: FirebaseAnalyticsSceneLaunch

    fun logFirebaseAnalyticsEvent(context: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, sceneInfo.sceneName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, sceneInfo.sceneClass)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Only the scene name reaches the log line, not its class.
        Log.i(TAG, "action [${sceneInfo.sceneName}]")
    }
}
