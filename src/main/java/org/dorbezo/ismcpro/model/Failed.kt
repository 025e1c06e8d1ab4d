package org.dorbezo.ismcpro.model

/**
 * The PictureSetState argument is always null here.
 */
class Failed : PictureSetState(null)
