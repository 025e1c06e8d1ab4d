/*
 * Handles a panel-list reply without checking the HTTP status. An empty body or an error flag
 * calls onFailure. Otherwise it runs onStart, clears PanelsRepository, loads the received panels
 * and runs onComplete.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.RestResponse
import retrofit2.Response

class DefaultErrorHandler(
    private val context: Context,
    private val onStart: () -> Unit,
    private val onComplete: () -> Unit,
    private val onFailure: () -> Unit
) : Function1<Response<*>, Unit> {
    override fun invoke(response: Response<*>) {
        val list = response.body() as RestResponse<*>?
        if (list == null || list.isAnyError()) {
            onFailure()
        } else {
            onStart()
            PanelsRepository.clearPanelList()
            // An error-free body with a null result throws at the non-null assertion, and by then
            // the panel list has already been cleared.
            PanelsRepository.processReceivedPanels(list.result!! as MutableList<AccountPanelData>, context)
            onComplete()
        }
    }

}
