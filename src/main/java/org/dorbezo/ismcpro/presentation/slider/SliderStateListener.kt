package org.dorbezo.ismcpro.presentation.slider

/**
 * Callbacks for horizontal drags, bottom holds and resolved slider intents.
 */
interface  SliderStateListener {

    fun onSliderMoveHorizontal(positionFromCenterInPercent:Float)

    fun onSliderMoving(isMoving: Boolean)

    fun onSliderStopTouch()

    fun onSliderThumbMove(isMoving: Boolean)

    fun onSliderThumbTouch()

    fun onSliderMoveToBottom(positionFromTop:Float)

    fun onSliderIntent(intent:SliderIntent)

    fun onSliderNotMoveToBottom()

    fun onSliderAtBottomFinish()

    fun onSliderAtBottomCancel()

    fun onSliderAtBottomTick(millisecondsFromStart:Int)

    // Optional: told after each finished thumb move; listeners that need it override it.
    fun onSliderMoveFinish() {}
}
