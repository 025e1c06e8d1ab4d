package org.dorbezo.ismcpro.data

import org.dorbezo.ismcpro.api.AccountServerApi

class CameraListRequest(private val token: String, private val userId: String, private val deviceId: String) :
    Function1<AccountServerApi, Any> {
    /**
     * Reads user preferences for deviceId; the camera list is derived from them.
     */
    override fun invoke(api: AccountServerApi): Any {
        return api.readUserPreferencesList(token, userId, deviceId)

    }
}
