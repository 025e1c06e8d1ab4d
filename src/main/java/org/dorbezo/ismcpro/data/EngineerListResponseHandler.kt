package org.dorbezo.ismcpro.data

import org.dorbezo.ismcpro.api.AccountServerApi

class EngineerListResponseHandler(private val token: String) :
    Function1<AccountServerApi, Any> {
    /**
     * Reads the fields and restrictions from PanelsRepository at call time, not at construction.
     */
    override fun invoke(it: AccountServerApi): Any {
        val fields = PanelsRepository.fieldsSetPanel
        val restrictions = PanelsRepository.buildRestrictionPanels()
        return it.getPanels(token, fields, restrictions)
    }

}
