/*
 * Does nothing when invoked; passed to callFailDF for the DV1001 bind result.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal object BindDeviceFailDv1001 : () -> Unit {
    override fun invoke() {}
}
