/*
 * Adapts a no-argument callback by reporting failure with a null message.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

class EmptyTokenCallback (
    private val onFailure: (String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onFailure(null)
    }
}
