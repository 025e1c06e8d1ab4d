/*
 * Lists the image source choices, each tying a label string resource to a button icon and a
 * Compose button colour.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.softGreen
import org.dorbezo.ismcpro.style.softYellow

enum class ImageSource(
    @StringRes val nameRes: Int,
    @DrawableRes val buttonImageRes: Int,
    val buttonColor: Color
) {

    /**
     * Declaration order sets each entry's ordinal and its place in entries.
     */
    Default(R.string.base_images, R.drawable.ic_default_photos, softYellow),
    Photo(R.string.base_photo, R.drawable.ic_camera_photo, softGreen)
}
