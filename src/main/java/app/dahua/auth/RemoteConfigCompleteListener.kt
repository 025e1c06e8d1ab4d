/*
 * Runs when a remote-config fetch completes. It copies the app id and secret from remote config
 * into the shared auth manager. If both credentials are present it passes them to the consumer;
 * otherwise it calls the error action.
 */
package app.dahua.auth

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.dorbezo.ismcpro.model.RemoteConfigKeys
import org.dorbezo.ismcpro.presentation.video.dahua.LoginHandler
import org.dorbezo.ismcpro.utils.easyforipapi.Business
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

class RemoteConfigCompleteListener(
    private val consumer: (appId: String, appSecret: String) -> Unit,
    private val actionOnError: () -> Unit,
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        DahuaAuthManager.appId = DahuaAuthManager.remoteConfig.getString(RemoteConfigKeys.Dahua.APP_ID.value)
        DahuaAuthManager.appSecret = DahuaAuthManager.remoteConfig.getString(RemoteConfigKeys.Dahua.APP_SECRET.value)
        if (DahuaAuthManager.hasCredentials()) {
            // The client library is initialised and its admin login started only when it is not
            // yet initialised; later completions go straight to the consumer. The login gets a
            // no-op handler, so the consumer is called without waiting for it.
            if (!Business.getInstance().isInitialized) {
                Business.getInstance().init(DahuaAuthManager.appId.toString(), DahuaAuthManager.appSecret.toString(), "openapi.easy4ip.com:443")
                Business.getInstance().adminlogin(LoginHandler(NoOpAction))
            }
            consumer.invoke(DahuaAuthManager.appId.toString(), DahuaAuthManager.appSecret.toString())
        } else {
            actionOnError()
        }
    }
}
