/*
 * Exposes a replaceable callback taking a request code, permission names and grant results.
 */
package org.dorbezo.ismcpro.presentation.video

interface IPermissionListener {
    var permissionCallback: (requestCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit
}
