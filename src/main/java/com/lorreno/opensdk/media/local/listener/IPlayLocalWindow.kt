/*
 * Declares the local-file playback controls a play window offers beyond PlayerInterface, plus a
 * listener setter.
 */
package com.lorreno.opensdk.media.local.listener

import com.lorreno.opensdk.base.PlayerInterface

interface IPlayLocalWindow: PlayerInterface {

    fun playFile(filePath: String)

    fun resumeAsync()

    fun pauseAsync()

    fun stopFilePlay(isKeepLastFrame: Boolean)

    fun setPlayLocalListener(listener: LCOpenSDK_PlayLocalListener)



}
