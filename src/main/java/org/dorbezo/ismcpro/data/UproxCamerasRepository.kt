/*
 * Keeps one shared in-memory list of camera preference items, each an index paired with an RTSP or
 * Dahua camera, and signals changes on a subject. The list is filled from the saved cache,
 * replaced wholesale by receivedCameras, or edited one entry at a time by the accept methods, and
 * the typed getters read it back. An entry is keyed by its index together with the concrete camera
 * class, so an RTSP and a Dahua camera can share an index. A PublishSubject does not replay, so
 * only current subscribers see a signal. Edits and receivedCameras emit true, clear emits false,
 * and initFromCache emits nothing.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.CustomPreferencesRestrict
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.cameras.DahuaCamera
import org.dorbezo.ismcpro.model.cameras.RTSPCamera
import org.dorbezo.ismcpro.model.cameras.SecurityCamera
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.JsonUtil

object UproxCamerasRepository {

    const val UNASSIGNED_CAMERA_INDEX = -7352

    val updates: Subject<Boolean> = PublishSubject.create()

    fun acceptCameraDeletion(index: Int, oldCamera: SecurityCamera) {
        // Matching needs the same index and the exact runtime class. If nothing matches, the list
        // is unchanged but an update is still emitted.
        cameras.removeIf {
            it.preferenceIndex == index && it.camera::class.java == oldCamera::class.java
        }
        updates.onNext(true)
    }

    fun acceptCameraUpdate(newCamera: SecurityCamera, index: Int) {
        // Remove-then-add works as an upsert that moves the entry to the end: [(1,RTSP A),(2,Dahua
        // B)] updated at index 1 with RTSP C becomes [(2,B),(1,C)].
        cameras.removeIf {
            it.preferenceIndex == index && it.camera::class.java == newCamera::class.java
        }
        cameras.add(CameraPreferenceItem(index, newCamera))
        updates.onNext(true)
    }

    /**
     * Empties both the in-memory list and the saved copy. It emits false, unlike the other
     * mutators.
     */
    fun clear(preferences: Preferences) {
        cameras.clear()
        updates.onNext(false)
        preferences.deleteSavedUproxCamerasList()
    }

    fun getDahuaCameras(): List<kotlin.Pair<Int, DahuaCamera>> {
        // Filtering before the cast ensures the cast cannot fail, and list order is kept.
        return cameras.filter { it.camera is DahuaCamera }.map { it.preferenceIndex to (it.camera as DahuaCamera) }
    }

    fun getRtspCameras(): List<kotlin.Pair<Int, RTSPCamera>> {
        return cameras.filter { it.camera is RTSPCamera }.map { it.preferenceIndex to (it.camera as RTSPCamera) }
    }

    /**
     * Any non-null cached list is used as-is, even an empty one. Only a missing cache triggers a
     * server request, and its disposable and completion are discarded. The cached items replace
     * those held, so a recreated activity does not list them twice; no update is emitted.
     */
    fun initFromCache(context: Context) {
        val preferences = Preferences(context)
        preferences.savedUproxCamerasList?.let {
            cameras.clear()
            cameras.addAll(it)
        } ?: run {
            requestCamerasList(context, CompositeDisposable(), EmptyCompletion)
        }
    }

    /**
     * A preference becomes an item only if its type is RTSP or Dahua, its JSON parses to a
     * non-null camera and its index is non-null. Anything else is dropped silently. A missing
     * valueString is handed to the parser as an empty string.
     */
    fun preferencesToCameraItems(preferences: List<CustomPreference>): List<CameraPreferenceItem> {
        val result = mutableListOf<CameraPreferenceItem>()

        preferences.forEach {
            val preferenceType = it.preferencesType

            val camera: SecurityCamera? = when(preferenceType) {
                CustomPreferencesTypes.RTSPCamera.value -> JsonUtil.fromJsonNullable(it.valueString ?: "", RTSPCamera::class.java)
                CustomPreferencesTypes.DahuaCamera.value -> JsonUtil.fromJsonNullable(it.valueString ?: "", DahuaCamera::class.java)
                else -> null
            }

            val preferenceItem = if (camera == null || it.preferencesIndex == null) {
                null
            } else {
                CameraPreferenceItem(it.preferencesIndex, camera)
            }

            preferenceItem?.let { item -> result.add(item) }
        }

        return result
    }

    /**
     * Every method in this object reads or mutates this list in place.
     */
    var cameras = mutableListOf<CameraPreferenceItem>()

    /**
     * This no-op callback lets initFromCache start a request without reacting to its outcome.
     */
    private object EmptyCompletion : kotlin.Function0<Unit> {
        override fun invoke() {}
    }

    // Replaces the cached cameras with the freshly loaded list and notifies subscribers.
    internal fun receivedCameras(list: List<CameraPreferenceItem>) {
        cameras.clear()
        cameras.addAll(list)
        updates.onNext(true)
    }

    /**
     * Gets a token first and only then sends the request. onFail defaults to onComplete, so a
     * caller passing one callback gets it on either outcome.
     */
    fun requestCamerasList(
        context: Context,
        compositeDisposable: CompositeDisposable,
        onComplete: () -> Unit,
        onFail: () -> Unit = onComplete
    ) {
        // The same failure lambda serves token failure, cancellation and the success handler.
        val onFailure: () -> Unit = { onFail() }
        AuthorizedUser.getToken({ token ->
            val values = listOf(CustomPreferencesTypes.RTSPCamera.value, CustomPreferencesTypes.DahuaCamera.value)
            val preferences = Preferences(context)
            // Restricts the query to both camera types for the last saved user, with -1 when no
            // user is saved. The restriction is sent as its string form.
            val restrict = CustomPreferencesRestrict(
                preferencesType = null,
                preferencesTypes = values,
                preferencesIndex = null,
                preferencesIndexes = null,
                panelSerial = null,
                valueString = null,
                userId = preferences.lastSavedUserInfo?.id ?: -1
            ).toString()

            // Becomes "preferences_index,preferences_type,value_string".
            val fields = listOf(
                "preferences_index",
                "preferences_type",
                "value_string"
            ).joinToString(",")

            RestApiServerConnectivityManager.processAccountServerRequest(
                compositeDisposable,
                CameraListRequest(token, fields, restrict),
                CameraListSuccessHandler(context, onComplete, onFailure),
                CancelCallback(onFailure)
            )
        }, onFailure)
    }
}
