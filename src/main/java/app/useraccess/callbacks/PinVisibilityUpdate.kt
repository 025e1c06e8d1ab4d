/*
 * Sets the PIN icon in the fragment's binding to the visibility int captured at construction, such
 * as View.GONE.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

internal class PinVisibilityUpdate(
    private val fragment: UserAccessEditFragment,
    private val visibility: Int
) : () -> Unit {

    override fun invoke() {
        this.fragment.binding.ivPin.visibility = visibility
    }

}
