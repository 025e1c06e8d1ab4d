/*
 * Undoes a permission change when the request fails: it removes oldPermission, adds newPermission
 * back when it is not null, and shows a generic error.
 */
package org.dorbezo.ismcpro.viewmodel.privacy

import org.dorbezo.ismcpro.model.privacy.PirCamPermissions

class SetPermissionFailureHandler(

    private val model: PrivacySettingsViewModel,
    private val oldPermission: PirCamPermissions,
    private val newPermission: PirCamPermissions?
) : () -> Unit {

    override fun invoke() {

        model.getPermissionsList().remove(oldPermission)
        if (newPermission != null)
            model.getPermissionsList()
                .add(newPermission)

        model.showError()
    }
}
