/*
 * Groups remote config keys into enums, each constant carrying its key string in value.
 */
package org.dorbezo.ismcpro.model

/**
 * Remote config keys
 * */
class RemoteConfigKeys {
    enum class PlayMarketReview(val value: String) {
        ReviewAllowed("review_request_allowed");
    }

    enum class Dahua(val value: String){
        APP_ID("DAHUA_APP_ID"),
        APP_SECRET("DAHUA_APP_SECRET")
    }
}
