/*
 * Callback that calls the fragment's changeToFailWindowNoRetry, passing null for both arguments.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

internal class FailWindowNoRetryAction(
    private val fragment: ChangeGroupImageDialogFragment
) : ()->Unit {
    override fun invoke() {
        fragment.changeToFailWindowNoRetry(null, null)
    }
}
