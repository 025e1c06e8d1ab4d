/*
 * Holds the Dahua/Imou camera list in memory and announces changes through updates: true after
 * receivedCameras replaces the list, false after clear. initFromCache loads the saved list from
 * Preferences and falls back to requestCamerasList only when nothing is saved. requestCamerasList
 * runs in two steps: it first obtains the app id and secret from DahuaAuthManager, then asks for a
 * sub-account token. It passes the disposable, the credentials, the callbacks and the context to a
 * SubAccountTokenCallback. Callers add their own callbacks for completion and failure.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import android.util.Log
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

object DahuaCamerasRepository {
    const val TAG = "DahuaCamerasRepository"
    var cameras: MutableList<DahuaImouCamera> = mutableListOf()
    /**
     * A PublishSubject does not replay, so a subscriber that attaches after an emission never sees
     * it.
     */
    val updates: Subject<Boolean> = PublishSubject.create()

    /**
     * Only a failure to fetch the API keys sets this to true, and no code here sets it back to
     * false.
     */
    var isError: Boolean = false

    fun clear(preferences: Preferences) {
        cameras.clear()
        updates.onNext(false)
        // Deleting the saved list means the next initFromCache finds nothing cached and goes to
        // the server.
        preferences.deleteSavedDahuaImouCamerasList()
    }

    // Replaces the stored cameras with the list received from the server
    internal fun receivedCameras(receivedCameras: List<DahuaImouCamera>) {
        cameras.clear()
        cameras.addAll(receivedCameras)
        updates.onNext(true)
    }

    fun initFromCache(context: Context) {

        // A cached list replaces the cameras held, so a recreated activity does not list them
        // twice. Only a cache miss triggers a server request, with a fresh CompositeDisposable and
        // a no-op completion.
        Preferences(context).getSavedDahuaImouCamerasList()?.let {
            cameras.clear()
            cameras.addAll(it)
        } ?: requestCamerasList(context, CompositeDisposable(), {})
    }

    /**
     * onFail defaults to onComplete, so a caller that passes one callback gets it on success and
     * on failure.
     */
    fun requestCamerasList(
        context: Context?,
        compositeDisposable: CompositeDisposable,
        onComplete: () -> Unit,
        onFail: () -> Unit = onComplete
    ) {
        fun onFailure() {
            Log.i(TAG, "Failed to receive Dahua cameras list from server")
            onFail()
        }

        Log.i(TAG, "Thinking about requesting Dahua cameras list")

        DahuaAuthManager.getDahuaApiKeys(
            { appId: String, appSecret: String ->
                DahuaAuthManager.getSubAccountToken(
                    SubAccountTokenCallback(
                        compositeDisposable,
                        appId,
                        appSecret,
                        ::onFailure,
                        onComplete,
                        context
                    ), SubAccountTokenFailure(::onFailure)
                )
            }, {
                // A failed token request goes through SubAccountTokenFailure to onFailure without
                // setting this flag.
                isError = true
                onFailure()
            }
        )
    }


}
