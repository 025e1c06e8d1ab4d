/*
 * PictureSetState for the starting phase, carrying the current download counts.
 */
package org.dorbezo.ismcpro.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class Starting(override val downloads: SetDownloads) : PictureSetState(downloads)
