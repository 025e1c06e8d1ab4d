/*
 * Does nothing when invoked; passed to callFailDF for a wrong device password.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

internal object BindDeviceFailWrongPassword : () -> Unit {
    override fun invoke() {}
}
