/*
 * Handles the server's reply to a preferences update. A failed HTTP status, a missing body or a
 * body flagged with an error calls onFailure. Otherwise the returned preferences go to
 * CustomPreferencesPanelRepository together with groups, and onSuccess runs.
 */
package org.dorbezo.ismcpro.data

import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class ArmedGroupsEditAction(
    private val groups: List<CustomPreferencesTypes>,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        if (response.isSuccessful) {
            val updateResponse = response.body() as RestResponse<*>?
            if (updateResponse == null || updateResponse.isAnyError()) {
                onFailure()
            } else {
                // A null result is treated as an empty list, not as a failure.
                val list = updateResponse.result as List<CustomPreference>? ?: emptyList()
                CustomPreferencesPanelRepository.updatedPreferences(groups, list)
                onSuccess()
            }
        } else onFailure()
    }

}
