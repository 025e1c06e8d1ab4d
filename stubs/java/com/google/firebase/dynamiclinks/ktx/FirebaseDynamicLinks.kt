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
 * Plays the device's part of a lookup: a dynamic link handed over in the intent (the extra the
 * Play services app adds) is read by the served library when a default FirebaseApp is initialized;
 * any other lookup finds no dynamic link (the link service has no Play services here), so callers
 * fall back to the intent's own data.
 */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = try {
        HostDynamicLinks(FirebaseDynamicLinks.getInstance())
    } catch (e: IllegalStateException) {
        HostDynamicLinks(null)
    }

private class HostDynamicLinks(private val library: FirebaseDynamicLinks?) : FirebaseDynamicLinks() {
    private val TAG = "DynamicLinksStandIn"

    override fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData> {
        if (library != null && intent.hasExtra(EXTRA_DYNAMIC_LINK_DATA)) return library.getDynamicLink(intent)
        Log.i(TAG, "getDynamicLink(intent data=${intent.data}): no dynamic link")
        return Tasks.forResult(null)
    }

    override fun getDynamicLink(uri: Uri): Task<PendingDynamicLinkData> {
        Log.i(TAG, "getDynamicLink(uri=$uri): no dynamic link")
        return Tasks.forResult(null)
    }

    override fun createDynamicLink(): DynamicLink.Builder =
        library?.createDynamicLink() ?: throw UnsupportedOperationException("Firebase Dynamic Links has no FirebaseApp on this host")
}

/** The intent extra in which the Play services app hands a dynamic link to the app it opens. */
private const val EXTRA_DYNAMIC_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
