/*
 * Pairs a security camera with its preference index.
 */
package org.dorbezo.ismcpro.data

import org.dorbezo.ismcpro.model.cameras.SecurityCamera

data class CameraPreferenceItem(val preferenceIndex: Int, val camera: SecurityCamera)
