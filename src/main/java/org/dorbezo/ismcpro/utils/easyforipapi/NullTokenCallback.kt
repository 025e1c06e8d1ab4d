/*
 * Lets a no-argument failure signal reach onFailure, which receives null as its message.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

class NullTokenCallback(
    private val onFailure: (String?) -> Unit
) : () -> Unit {
    override fun invoke() {
        onFailure(null)
    }
}
