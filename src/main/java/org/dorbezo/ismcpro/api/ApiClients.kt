package org.dorbezo.ismcpro.api

import android.content.Context

object ApiClients {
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

    fun getDahuaServerApi(): DahuaServerApi =
        RetrofitClient.provideClient(ServerInfo.getDahuaServerAddress()).create(DahuaServerApi::class.java)

    fun getDiscoveryServerApi(): DiscoveryServerApi =
        RetrofitClient.provideClient(ServerInfo.getDiscoveryServerAddress()).create(DiscoveryServerApi::class.java)

    fun getFileServerApi(): FileServerApi =
        RetrofitClient.provideClient(ServerInfo.getFileServerAddress()).create(FileServerApi::class.java)

    fun getNotyServerApi(): NotyServerApi =
        RetrofitClient.provideClient(ServerInfo.getNotyServerAddress()).create(NotyServerApi::class.java)

    fun getStatisticServerApi(): StatisticServerApi =
        RetrofitClient.provideClient(ServerInfo.getStatisticServerAddress()).create(StatisticServerApi::class.java)

    fun getNotyServerApi(context: Context): NotyServerApi =
        RetrofitClient.provideClient(ServerInfo.getNotyServerAddressInBackground(context))
            .create(NotyServerApi::class.java)

}
