/*
 * A shared callback that does nothing when invoked.
 */
package org.dorbezo.ismcpro.presentation.settings.service

object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
