/*
 * Ignores its Boolean and triggers the host activity's back press; nothing happens while the
 * fragment has no activity.
 */
package app.velrelin

import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment

class CurrentPasswordBackPress(private val fragment: ChangeCurrentPasswordFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.activity?.onBackPressed()
    }
}
