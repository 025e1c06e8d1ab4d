/*
 * Builds a JSON filter body for a country-scoped, name-ordered search and sends it as an
 * AlarmStationsRequest through RestApiServerConnectivityManager, registered in the fragment's
 * disposables. Results go to AlarmStationsResponseHandler, and failures call
 * fragment.processError().
 */
package app.soltavo.handlers

import java.util.Locale
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import org.json.JSONObject

class CountriesRequestHandler(
    private val fragment: AutonomousAlarmServerFragment,
    private val query: String
) : (String) -> Unit
{
    override fun invoke(token: String) {
        // the query is written as an escaped JSON string
        val input = "{" +
                "\"country_id\":" + "${fragment.getCountryId()?.uppercase(Locale.getDefault())}" +
                ",\"order_by\":" + "\"name\"" +
                ",\"order_direction\":" + "\"ASC\"" +
                ",\"query\":" + JSONObject.quote(query) +
                " }"
        RestApiServerConnectivityManager.processAccountServerRequest(
            fragment.disposables,
            AlarmStationsRequest(token, input),
            AlarmStationsResponseHandler(fragment),
            { fragment.processError() }
        )
    }
}
