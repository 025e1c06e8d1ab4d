/*
 * Builds Retrofit service instances for the server addresses ServerInfo reports, using the client
 * from RetrofitClient.provideClient. Every function call or property read calls provideClient and
 * create again, so a caller that keeps the returned instance avoids repeating that work.
 */
package org.dorbezo.ismcpro.api

import android.content.Context

object ApiClients {
    /**
     * Returns null when ServerInfo has no account server address for addressNumber; index 0 is
     * used when the argument is omitted.
     */
    fun getAccountServerApi(addressNumber: Int = 0): AccountServerApi? {
        return ServerInfo.getAccountServerAddress(addressNumber)?.let { serverUrl ->
            RetrofitClient.provideClient(serverUrl)
                .create(AccountServerApi::class.java)
        }
    }

    fun getEventServerApi(addressNumber: Int = 0): EventsServerApi? {
        return ServerInfo.getEventServerAddress(addressNumber)?.let { serverUrl ->
            RetrofitClient.provideClient(serverUrl)
                .create(EventsServerApi::class.java)
        }
    }

    val dahuaServerApi: DahuaServerApi
        get() = RetrofitClient.provideClient(ServerInfo.dahuaServerAddress).create(DahuaServerApi::class.java)

    val discoveryServerApi: DiscoveryServerApi
        get() = RetrofitClient.provideClient(ServerInfo.discoveryServerAddress).create(DiscoveryServerApi::class.java)

    val fileServerApi: FileServerApi
        get() = RetrofitClient.provideClient(ServerInfo.fileServerAddress).create(FileServerApi::class.java)

    val notyServerApi: NotyServerApi
        get() = RetrofitClient.provideClient(ServerInfo.notyServerAddress).create(NotyServerApi::class.java)

    val statisticServerApi: StatisticServerApi
        get() = RetrofitClient.provideClient(ServerInfo.statisticServerAddress).create(StatisticServerApi::class.java)

    /**
     * Differs from notyServerApi only in taking its address from
     * getNotyServerAddressInBackground(context).
     */
    fun getNotyServerApi(context: Context): NotyServerApi =
        RetrofitClient.provideClient(ServerInfo.getNotyServerAddressInBackground(context))
            .create(NotyServerApi::class.java)

}
