/*
 * An error callback that reports a failure on the dialog without a response and then clears the
 * shared disposables.
 */
package app.groups.callbacks

import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment

class GroupStateErrorHandler2(
    private val fragment: GroupStateDialogFragment,
    private val disposables: CompositeDisposable,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        fragment.showFailure(null)
        // clear() disposes every subscription in the set but keeps the set usable for new ones,
        // unlike dispose().
        disposables.clear()
    }
}
