/*
 * Takes a visibility value and passes a PinVisibilityUpdate carrying it to the fragment's
 * runOnUiThread instead of touching the view directly.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment
import org.dorbezo.ismcpro.runOnUiThread

internal class PinVisibilityDispatcher(private val fragment: UserAccessEditFragment) : (Int) -> Unit {

    override fun invoke(value: Int) {
        this.fragment.runOnUiThread(PinVisibilityUpdate(this.fragment, value))
    }

}
