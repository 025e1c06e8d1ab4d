/*
 * Sets the mobile-app icon in the fragment's binding to the visibility int captured at
 * construction, such as View.VISIBLE.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class MobileAppVisibilityUpdate(
    private val fragment: UserAccessEditFragment,
    private val visibility: Int
) : () -> Unit {

    override fun invoke() {
        this.fragment.binding.ivMobileApp.visibility = visibility
    }

}
