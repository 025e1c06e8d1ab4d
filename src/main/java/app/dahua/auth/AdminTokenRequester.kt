/*
 * Callable that takes an app id and secret and asks the auth manager for an admin token. It then
 * hands the token to a SubAccountCreator built from the same credentials and callbacks.
 */
package app.dahua.auth

import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

class AdminTokenRequester(
    private val actionOnError: () -> Unit,
    private val consumerOnSuccess: (String) -> Unit
) : (String, String) -> Unit {

    override fun invoke(receivedAppId: String, receivedAppSecret: String) {
        DahuaAuthManager.getAdminToken(
            SubAccountCreator(
                receivedAppId,
                receivedAppSecret,
                actionOnError,
                consumerOnSuccess
            ),
            actionOnError)
    }
}
