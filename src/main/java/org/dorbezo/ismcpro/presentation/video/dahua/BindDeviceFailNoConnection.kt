/*
 * Does nothing when invoked; passed to callFailDF when the device is offline.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal object BindDeviceFailNoConnection : () -> Unit {
    override fun invoke() {}
}
