/*
 * Handles the sub-account creation response by taking the sub-account id from the result data. It
 * stores the id in the shared auth manager and reports it to the success consumer. A missing data
 * object or a null id leads to the error action instead.
 */
package app.dahua.auth

import org.dorbezo.ismcpro.model.dahua.RestResponseDahua
import org.dorbezo.ismcpro.model.dahua.SubAccountIdInfo
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.easyforipapi.DahuaAuthManager

class SubAccountIdHandler(
    private val actionOnError: () -> Unit,
    private val consumerOnSuccess: (String) -> Unit
) : (RestResponseDahua<SubAccountIdInfo>) -> Unit {

    override fun invoke(registrationResponse: RestResponseDahua<SubAccountIdInfo>) {
        val subAccountId: String? = registrationResponse.result.data?.subAccountId

        if (subAccountId != null) {
            DahuaAuthManager.subAccountId = subAccountId
            // persist the sub account id when an application context is available
            DahuaAuthManager.applicationContext?.let { context ->
                Preferences(context).saveDahuaImouSubaccountId(subAccountId)
            }
            // The id is set on the manager before the consumer runs, so the consumer can read it
            // from there.
            consumerOnSuccess(subAccountId)
        } else {
            actionOnError()
        }
    }
}
