/*
 * Runs the fragment's custom preference update once a preceding step calls it.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ConfirmButtonAfterNameChange(
    private val fragment: DahuaCameraEditFragment
): () -> Unit {
    override fun invoke() {
        fragment.updateCustomPreference()
    }
}
