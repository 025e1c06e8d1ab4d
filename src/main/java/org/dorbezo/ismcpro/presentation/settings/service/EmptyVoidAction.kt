/*
 * A second no-op function object; invoking it has no effect and returns Unit.
 */
package org.dorbezo.ismcpro.presentation.settings.service

object EmptyVoidAction : () -> Unit {

    override fun invoke() {}

}
