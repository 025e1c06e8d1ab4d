/*
 * Switches the image-change dialog to its failure view with no retry, passing null for both
 * arguments.
 */
package app.groups.callbacks

import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.ChangeGroupImageDialogFragment

class ChangeImageFailureAction(private val fragment: ChangeGroupImageDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.changeToFailWindowNoRetry(null, null)
    }
}
