/*
 * Builds the panel-list request. Each call reads the current field set and restriction from
 * PanelsRepository, so the query reflects the repository's state at that moment. It returns the
 * Single produced by getPanels.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.core.Single
import org.dorbezo.ismcpro.api.AccountServerApi
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class EngineerListResponseHandler(private val token: String) :
    Function1<AccountServerApi, Single<Response<RestResponse<List<AccountPanelData>>>>> {
    override fun invoke(it: AccountServerApi): Single<Response<RestResponse<List<AccountPanelData>>>> {
        val fields = PanelsRepository.fieldsSetPanel
        val restrictions = PanelsRepository.buildRestrictionPanels()
        return it.getPanels(token, fields, restrictions)
    }

}
