/*
 * Pairs an id with a drawable resource that may be null.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.annotation.DrawableRes

data class GroupImageInfo(
    val id: Int,
    @DrawableRes val imageRes: Int?
)
