/*
 * Builds the panels query for the selected panel, asking for four fields, with restrictions
 * derived from that panel's serial number.
 */
package app.settings.actions

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import retrofit2.Response

class GetPanelsRequest(
    val token: String,
    val fragment: PreferencesHolderFragment,
) : (AccountServerApi) -> Single<Response<RestResponse<List<AccountPanelData>>>>
{
    override fun invoke(api: AccountServerApi): Single<Response<RestResponse<List<AccountPanelData>>>> {
        // setOf keeps insertion order, so the joined value is
        // "as_name,monitoring_as_name,alarm_station_id,monitoring_alarm_station_id".
        val requiredFields = setOf(
            "as_name",
            "monitoring_as_name",
            "alarm_station_id",
            "monitoring_alarm_station_id"
        ).joinToString(separator = ",")
        // Without a selected panel, -1 is passed to buildRestrictionPanels in place of a serial
        // number.
        val userRestrictions = fragment.buildRestrictionPanels(PanelsRepository.selectedPanel?.serialNumberLong ?: -1L)
        return api.getPanels(token, requiredFields, userRestrictions)
    }
}
