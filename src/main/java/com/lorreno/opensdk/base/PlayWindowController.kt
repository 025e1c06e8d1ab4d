/*
 * Declares the window operations that a play proxy offers: snapshot, recording, audio, zoom and
 * pan gestures, touch listeners, and the loading and failure callbacks. Boolean results report
 * whether the operation succeeded.
 */
package com.lorreno.opensdk.base

import android.view.View

interface PlayWindowController   {

    fun snapShot(filePath: String): Boolean

    fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean

    fun stopRecord(): Boolean

    fun getScale(): Float

    fun stopAudio(): Boolean

    fun stopAudioEx()

    fun playAudio(): Boolean

    fun setOnCustomTouchListener(onTouchListener: View.OnTouchListener?)

    fun setOnTouchListener(gestureListener: LCOpenSDK_TouchListener?)

    fun doScale(delta: Float)

    fun doTranslateBegin(): Boolean

    fun doTranslate(x: Float, y: Float)

    fun doTranslateEnd(): Boolean

    fun onPlayLoading()

    fun onPlayFail(domain: String?, code: Int)
}
