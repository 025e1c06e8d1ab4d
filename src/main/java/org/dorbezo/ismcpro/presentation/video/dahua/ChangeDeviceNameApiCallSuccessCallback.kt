/*
 * Wraps another no-argument callback and runs it unchanged when invoked.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ChangeDeviceNameApiCallSuccessCallback(
    private val onSuccess: () -> Unit
): () -> Unit {
    override fun invoke() {
        onSuccess()
    }
}
