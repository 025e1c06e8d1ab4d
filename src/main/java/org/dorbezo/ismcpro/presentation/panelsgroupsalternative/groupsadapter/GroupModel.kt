/*
 * Holds what one group entry needs: name, state text and icon resources, an optional default image
 * or custom photo URL, an optional temperature, check state with its callback, and flags for the
 * checkbox, progress and warning views.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.TemperatureModel

/**
 * This is a plain class, not a data class, so two instances with equal fields are not equal and
 * there is no copy().
 */
class GroupModel(
    val name: String,
    @StringRes
    val stateDescriptionRes: Int,
    val index: Int,
    @DrawableRes val groupStateIcon: Int,
    val groupImageDefaultId: Int? = null,
    @DrawableRes val groupImageDefaultDrawable: Int? = null,
    val customGroupPhotoUrl: String? = null,
    val isChecked: Boolean,
    val checkBoxVisible: Boolean,
    val temperatureModel: TemperatureModel? = null,
    val actionOnGroupCheck: ((Int, Boolean) -> Unit),
    val progressVisible: Boolean,
    val warningVisible: Boolean,
    val stateColor: Color
)
