/*
 * Drives the progress indicator on both the add and the edit button together: true shows progress
 * on each, false hides it on each.
 */
package useraccess.adding.lambdas

import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class ProgressHandler(
    private val fragment: UserAccessAddFragment
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val binding = fragment.binding
        if (value) {
            binding.btnAdd.showProgress()
            binding.btnEdit.showProgress()
        } else {
            binding.btnAdd.hideProgress()
            binding.btnEdit.hideProgress()
        }
    }
}
