/*
 * A PictureSetState holding a SetDownloads, which it passes to the parent constructor.
 */
package org.dorbezo.ismcpro.model

class Complete(override val downloads: SetDownloads) : PictureSetState(downloads)
