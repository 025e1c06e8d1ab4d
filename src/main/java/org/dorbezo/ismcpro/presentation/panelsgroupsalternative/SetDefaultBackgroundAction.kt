/*
 * Callback that calls the fragment's requestSetDefaultBackgroundAsGroupPhoto with no arguments.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

internal class SetDefaultBackgroundAction(
    private val fragment: ChangeGroupImageDialogFragment
) : ()->Unit {
    override fun invoke() {
        fragment.requestSetDefaultBackgroundAsGroupPhoto()
    }
}
