package app.settings.actions

import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class GetPanelsRequest(
    val token: String,
    val fragment: PreferencesHolderFragment,
) : (AccountServerApi) -> Any?
{
    override fun invoke(api: AccountServerApi): Any? {
        // setOf keeps insertion order, so the four fields are sent comma-joined in the order
        // listed.
        val requiredFields = setOf(
            "as_name",
            "monitoring_as_name",
            "alarm_station_id",
            "monitoring_alarm_station_id"
        ).joinToString(separator = ",")
        // No selected panel means serial -1.
        val userRestrictions = fragment.buildRestrictionPanels(PanelsRepository.selectedPanel?.serialNumberLong ?: -1L)
        return api.getPanels(token, requiredFields, userRestrictions)
    }
}
