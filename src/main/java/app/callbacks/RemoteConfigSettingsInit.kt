/*
 * Builder initializer that sets the remote config minimum fetch interval to 10 seconds.
 */
package app.callbacks

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInit: (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(it: FirebaseRemoteConfigSettings.Builder) { it.minimumFetchIntervalInSeconds = 10L }
}
