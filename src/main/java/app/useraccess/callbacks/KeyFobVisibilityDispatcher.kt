/*
 * Takes a visibility value and passes a KeyFobVisibilityUpdate carrying it to the fragment's
 * runOnUiThread instead of touching the view directly.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment
import org.dorbezo.ismcpro.runOnUiThread

internal class KeyFobVisibilityDispatcher(private val fragment: UserAccessEditFragment) : (Int) -> Unit {

    override fun invoke(value: Int) {
        this.fragment.runOnUiThread(KeyFobVisibilityUpdate(this.fragment, value))
    }

}
