/*
 * A shared no-op function value: calling it does nothing and returns Unit.
 */
package org.dorbezo.ismcpro.presentation.settings.service

object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
