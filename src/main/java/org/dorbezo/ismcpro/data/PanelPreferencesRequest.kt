/*
 * Request object for panel preferences. Invoking it with an AccountServerApi calls
 * readPanelPreferencesList with the token. By default it asks for the index, type and string-value
 * fields and passes an empty JSON object as the restriction.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class PanelPreferencesRequest(
    private val token: String,
    private val fields: String = "preferences_index,preferences_type,value_string",
    private val restrict: String = "{}"
) : Function1<AccountServerApi, Single<Response<RestResponse<List<CustomPreference>>>>> {
    override fun invoke(api: AccountServerApi) = api.readPanelPreferencesList(token, fields, restrict)
}
