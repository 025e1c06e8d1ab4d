package org.dorbezo.ismcpro.model

/**
 * Both PictureSetState arguments are always null here.
 */
class Failed : PictureSetState(null, null)
