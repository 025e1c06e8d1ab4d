/*
 * Undoes a permission change unless the reply's result is exactly true. It removes oldPermission,
 * adds newPermission back when it is not null, and shows the server's localized error. A missing
 * body counts as failure and shows a null error, while a true result keeps the list as it is.
 */
package org.dorbezo.ismcpro.viewmodel.privacy

import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.model.privacy.PirCamPermissions
import retrofit2.Response

class SetPermissionResponseHandler(

    private val model: PrivacySettingsViewModel,
    private val oldPermission: PirCamPermissions,
    private val newPermission: PirCamPermissions?
) : (Response<RestResponse<Boolean>>) -> Unit {

    override fun invoke(response: Response<RestResponse<Boolean>>) {

        if (response.body()?.result != true) {
            model.getPermissionsList().remove(oldPermission)
            if (newPermission != null) model.getPermissionsList().add(newPermission)

            model.showError(
                response.body()?.serverResponseError?.getLocalizedDescription(model.context)
            )
        }
    }
}
