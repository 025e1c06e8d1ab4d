/*
 * Adapts a throwable callback to onFailure, always passing null.
 */
package org.dorbezo.ismcpro.viewmodel.events

class ErrorCallback(

    private val onFailure: (String?) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onFailure(null)
    }
}
