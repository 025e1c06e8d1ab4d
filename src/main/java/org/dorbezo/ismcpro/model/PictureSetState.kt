/*
 * Sealed state base exposing an open, nullable downloads value taken from its constructor.
 */
package org.dorbezo.ismcpro.model

sealed class PictureSetState(mDownloads: SetDownloads?) {
    open val downloads: SetDownloads? = mDownloads
}
