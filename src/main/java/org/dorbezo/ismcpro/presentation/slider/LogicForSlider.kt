/*
 * Decides where the slider thumb should rest after a drag and which intent, if any, to report. It
 * works from the current SliderState, which edge the thumb reached, the arming permissions and the
 * previous intent. A null intent in the returned Pair means nothing should be sent.
 */
package org.dorbezo.ismcpro.presentation.slider

object LogicForSlider {

    fun findPositionAndIntent(
        currentState: SliderState,
        isThumbAtRight: Boolean,
        isThumbAtLeft: Boolean,
        isAllowedSimpleArm: Boolean,
        isAllowedStayArm: Boolean,
        lastIntent: SliderIntent?
    ): Pair<ThumbPosition, SliderIntent?> {

        // Branches are tried top to bottom, so a pending Arm or ArmStay in READY or CONNECTING is
        // handled before the state table.
        return when {
            (lastIntent == SliderIntent.Arm) &&
                    (currentState == SliderState.READY || currentState == SliderState.CONNECTING) &&
                    isThumbAtLeft ->
                Pair(ThumbPosition.CenterTop, SliderIntent.Cancel)

            // Dragging to the edge opposite a pending arm sends Cancel and recentres. Example:
            // lastIntent ArmStay, READY, thumb at right gives (CenterTop, Cancel).
            lastIntent == SliderIntent.ArmStay &&
                    (currentState == SliderState.READY || currentState == SliderState.CONNECTING) &&
                    isThumbAtRight ->
                Pair(ThumbPosition.CenterTop, SliderIntent.Cancel)

            (lastIntent == SliderIntent.Arm) &&
                    (currentState == SliderState.READY || currentState == SliderState.CONNECTING) &&
                    !isThumbAtLeft && !isThumbAtRight ->
                Pair(ThumbPosition.RightTop, SliderIntent.Arm)

            (lastIntent == SliderIntent.ArmStay) &&
                    (currentState == SliderState.READY || currentState == SliderState.CONNECTING) &&
                    !isThumbAtLeft && !isThumbAtRight ->
                Pair(ThumbPosition.LeftTop, SliderIntent.ArmStay)

            else -> when (currentState) {

                // The stay permission is checked first, so with isAllowedStayArm true a right edge
                // yields Arm even when isAllowedSimpleArm is false.
                SliderState.READY,
                SliderState.CONNECTING ->
                    when {

                        isAllowedStayArm && isThumbAtRight ->
                            Pair(ThumbPosition.RightTop, SliderIntent.Arm)

                        isAllowedStayArm && isThumbAtLeft ->
                            Pair(ThumbPosition.LeftTop, SliderIntent.ArmStay)

                        // Without stay permission the left edge is ignored. Example: simple arm
                        // allowed and thumb at left falls through to (CenterTop, null).
                        isAllowedSimpleArm && isThumbAtRight ->
                            Pair(ThumbPosition.RightTop, SliderIntent.Arm)

                        else ->
                            Pair(ThumbPosition.CenterTop, null)
                    }


                // When stay-armed, the thumb rests at LeftTop, and only the right edge asks for
                // Disarm.
                SliderState.ARMED_STAY ->
                    if (isThumbAtRight)
                        Pair(ThumbPosition.RightTop, SliderIntent.Disarm)
                    else
                        Pair(ThumbPosition.LeftTop, null)

                // Full arm and both delay states rest at RightTop and disarm from the left edge,
                // so Disarm can also be sent during a delay.
                SliderState.ARMED,
                SliderState.DISARM_DELAY,
                SliderState.ARM_DELAY ->
                    if (isThumbAtLeft)
                        Pair(ThumbPosition.LeftTop, SliderIntent.Disarm)
                    else
                        Pair(ThumbPosition.RightTop, null)

                // PANIC ignores the thumb position and never returns an intent.
                SliderState.PANIC -> Pair(ThumbPosition.CenterTop, null)
            }
        }
    }

}
