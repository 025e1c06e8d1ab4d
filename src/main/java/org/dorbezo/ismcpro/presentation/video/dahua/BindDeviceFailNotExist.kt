/*
 * Does nothing when invoked; passed to callFailDF when the device doesn't exist.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal object BindDeviceFailNotExist : () -> Unit {
    override fun invoke() {}
}
