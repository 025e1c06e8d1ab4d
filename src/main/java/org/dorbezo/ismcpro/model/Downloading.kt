/*
 * A PictureSetState state that carries its downloads plus one overall progress value as a Float.
 */
package org.dorbezo.ismcpro.model

class Downloading(override val downloads: SetDownloads, val totalProgress: Float) :
    PictureSetState(downloads)
