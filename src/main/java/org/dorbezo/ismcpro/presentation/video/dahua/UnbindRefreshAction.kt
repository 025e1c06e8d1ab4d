/*
 * Zero-argument callback that just runs the proceedSuccess it was built with.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

class UnbindRefreshAction(
    private val proceedSuccess: () -> Unit
) : () -> Unit {

    override fun invoke() {
        proceedSuccess()
    }
}
