/*
 * Acts as a no-op action, and its shared instance can be reused wherever a () -> Unit is needed.
 */
package org.dorbezo.ismcpro

class EmptyUnitAction : () -> Unit {

    companion object {
        val instance = EmptyUnitAction()
    }

    override fun invoke() = Unit
}
