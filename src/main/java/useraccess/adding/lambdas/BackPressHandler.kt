/*
 * Callback that ignores its Boolean argument and triggers the host activity's back handling; it
 * does nothing when the fragment is detached.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class BackPressHandler(
    private val fragment: UserAccessAddFragment
) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        fragment.activity?.onBackPressed()
    }
}
