/*
 * Fetches the newest application for the selected panel and publishes it in applicationData.
 * requestApplications waits for a token, then sends a JSON filter through
 * RestApiServerConnectivityManager, tracked in applicationRequests. A reply reaches
 * processApplicationStatusResult via ApplicationStatusHandler, and a failure posts null. onCleared
 * disposes any pending request.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

class SoltaVoHolderViewModel(application: Application): BaseViewModel(application) {
    companion object {
        /**
         * setOf keeps insertion order, so the joined text is
         * "id,time_of_creation,…,device_address" in the listed order.
         */
        val applicationFields = setOf("id", "time_of_creation", "account", "time_of_modification", "applicant_email",
                "alarm_station_id", "type", "status", "applicant_phone", "info", "device_address").joinToString(",")
    }

    /**
     * Declared with a non-null type, yet both a failed request and an empty result post null into
     * it.
     */
    val applicationData = MutableLiveData<ApplicationModel>()

    private val applicationRequests = CompositeDisposable()

    override fun onCleared() {
        applicationRequests.dispose()

        super.onCleared()
    }

    fun requestApplications() {
        // Nothing is sent until the token callback runs. LinkedHashMap keeps the JSON keys in
        // insertion order. With no selected panel, the serial number becomes the text "null".
        AuthorizedUser.getToken {
            // Asks only for the newest application of the selected panel: one result, ordered by
            // id descending. The failure callback posts null, so observers still get an update.
            RestApiServerConnectivityManager.processAccountServerRequest(applicationRequests,
                    ApplicationsRequest(it, Gson()
                            .toJson(LinkedHashMap<String, String>().apply {
                                set("serial_number", panel?.serialNumberLong.toString())
                                set("limit", "1")
                                set("order_by", "id")
                                set("order_direction", "DESC")
                            })), ApplicationStatusHandler(this), { applicationData.postValue(null) })
        }
    }

    fun processApplicationStatusResult(response: RestResponse<Array<ApplicationModel>>?) {
        // A missing or empty result posts null, just like a failed request.
        applicationData.postValue(response?.result?.firstOrNull())
    }

    /**
     * Read afresh on each access, so it always follows the repository's current selection.
     */
    val panel: AccountPanelData?
        get() = PanelsRepository.selectedPanel
}
