/*
 * Lists the two camera kinds a LegacyCamera can hold, RTSP by default.
 */
package org.dorbezo.ismcpro.presentation.video.cameras

enum class CameraType { RTSP, DAHUA }
