/*
 * Subscribes a push token for server messages, sending the current language and the session's
 * phone token with it. Both results of the request are discarded through no-op callbacks. The
 * returned Disposable is not kept, so the call cannot be cancelled here.
 */
package app.lambdas

import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.model.push.SubscribeRequest
import org.dorbezo.ismcpro.utils.LocaleHelper

object SubscribePushTokenAction : Function1<String, Unit> {
    override fun invoke(token: String) {
        ApiClients.notyServerApi.subscribeForPushMessages(
            token,
            SubscribeRequest(LocaleHelper.getLanguage(), PanelSessionManager.phoneToken)
        ).subscribeBy(
            onError = IgnoreSubscribeError,
            onSuccess = IgnoreResponseAction
        )
    }
}
