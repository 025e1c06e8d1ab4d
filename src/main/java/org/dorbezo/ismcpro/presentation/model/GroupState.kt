/*
 * Bundles what a group's display needs: its state enum, a string resource for the state text, a
 * slider state, and a flag for showing the arm/disarm person. All values are fixed at
 * construction.
 */
package org.dorbezo.ismcpro.presentation.model

import androidx.annotation.StringRes
import org.dorbezo.ismcpro.presentation.group.GroupStateEnum
import org.dorbezo.ismcpro.presentation.slider.SliderState

class GroupState {

    val groupState: GroupStateEnum
    @StringRes
    val stateText: Int
    val sliderState: SliderState
    val isNeedToShowArmDisarmPerson: Boolean

    /**
     * isNeedToShowArmDisarmPerson defaults to true, so callers pass false only to turn it off.
     */
    constructor(groupState: GroupStateEnum, @StringRes stateText: Int, sliderState: SliderState, isNeedToShowArmDisarmPerson: Boolean = true) {
        this.groupState = groupState
        this.stateText = stateText
        this.sliderState = sliderState
        this.isNeedToShowArmDisarmPerson = isNeedToShowArmDisarmPerson
    }
}
