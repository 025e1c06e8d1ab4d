/*
 * Forwards its invocation straight to the wrapped onSuccess callback and adds nothing.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal class ChangeDeviceNameSubTokenCallback(
    private val onSuccess: () -> Unit
): () -> Unit {
    override fun invoke() {
        onSuccess()
    }
}
