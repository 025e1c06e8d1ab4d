/*
 * Maps slider state to drawable ids and view visibilities. An arm image shows its disabled or grey
 * form whenever SliderOperationState is Blocked, whatever the allowed flag says; that flag only
 * matters in Ready. The thumb icon and its progress text switch by SliderState, so exactly one of
 * them is visible in every state except PANIC, where both show.
 */
package org.dorbezo.ismcpro.presentation.slider

import android.view.View
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.group.SliderOperationState

object ImageMapping {

    fun imageForArmSimple(
        allowedSimpleArm: Boolean,
        sliderOperationState: SliderOperationState
    ): Int {
        // Example: Ready with allowedSimpleArm false gives lock_icon_disable, the same image as
        // Blocked.
        return when (sliderOperationState) {
            SliderOperationState.Ready -> {
                if (allowedSimpleArm) R.drawable.lock_icon
                else R.drawable.lock_icon_disable
            }
            SliderOperationState.Blocked -> {
                R.drawable.lock_icon_disable
            }
        }

    }

    fun imageForArmStay(
        isAllowedStayArm: Boolean,
        sliderOperationState: SliderOperationState
    ): Int {
        return when (sliderOperationState) {
            SliderOperationState.Ready -> {
                if (isAllowedStayArm) R.drawable.ic_arm_part_blue
                else R.drawable.ic_arm_part_grey
            }

            SliderOperationState.Blocked -> {
                R.drawable.ic_arm_part_grey
            }
        }
    }

    /**
     * The thumb image depends only on the operation state: ic_key when Ready, ic_key_disable when
     * Blocked.
     */
    fun imageForThumb(sliderOperationState: SliderOperationState): Int {
        return when (sliderOperationState) {
            SliderOperationState.Ready -> R.drawable.ic_key
            SliderOperationState.Blocked -> R.drawable.ic_key_disable
        }
    }

    /**
     * Both visibility whens list every SliderState without an else, so adding a state fails to
     * compile until both are updated.
     */
    fun visibilityThumbIcon(currentState: SliderState): Int {
        return when (currentState) {
            SliderState.ARM_DELAY,
            SliderState.DISARM_DELAY ->
                View.INVISIBLE

            SliderState.CONNECTING,
            SliderState.READY,
            SliderState.ARMED,
            SliderState.ARMED_STAY ,
            SliderState.PANIC ->
                View.VISIBLE
        }
    }

    fun visibilityThumbProgressText(sliderState: SliderState): Int {
        return when (sliderState) {
            SliderState.CONNECTING,
            SliderState.READY,
            SliderState.ARMED_STAY,
            SliderState.ARMED ->
                View.INVISIBLE

            // PANIC is visible here and also in visibilityThumbIcon, so the icon and the text
            // appear together only in that state.
            SliderState.ARM_DELAY,
            SliderState.DISARM_DELAY,
            SliderState.PANIC ->
                View.VISIBLE
        }
    }

    /**
     * The arrow images ignore all state; they are always the blue variants.
     */
    fun imageForLeftArrow() : Int{
        return R.drawable.ic_arrows_left_blue
    }

    fun imageForRightArrow() : Int{
        return R.drawable.ic_arrows_right_blue
    }
}
