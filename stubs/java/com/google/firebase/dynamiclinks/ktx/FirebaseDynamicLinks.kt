// A stand-in for the Firebase Dynamic Links KTX accessor `Firebase.dynamicLinks` (firebase-dynamic-links-ktx is not served; firebase-dynamic-links 18.0.0 is).
package com.google.firebase.dynamiclinks.ktx

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.ktx.Firebase

/**
 * The served library's instance when a default FirebaseApp is initialized; otherwise (a host with
 * no Firebase configuration) an instance that finds no dynamic link, so callers fall back to the
 * intent's own data.
 */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = try {
        FirebaseDynamicLinks.getInstance()
    } catch (e: IllegalStateException) {
        NoDynamicLinks
    }

private object NoDynamicLinks : FirebaseDynamicLinks() {
    private const val TAG = "DynamicLinksStandIn"

    override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> {
        Log.i(TAG, "getDynamicLink(intent data=${intent.data}): no dynamic link")
        return Tasks.forResult(null)
    }

    override fun getDynamicLink(uri: Uri): Task<PendingDynamicLinkData> {
        Log.i(TAG, "getDynamicLink(uri=$uri): no dynamic link")
        return Tasks.forResult(null)
    }

    override fun createDynamicLink(): DynamicLink.Builder =
        throw UnsupportedOperationException("Firebase Dynamic Links has no FirebaseApp on this host")
}
