package com.lorreno.opensdk.media.realtime.listener

import com.lorreno.opensdk.base.PlayerInterface
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal

/**
 * The live-view window: plays a device's real-time stream into the views given to initPlayWindow.
 */
interface IPlayRealWindow : PlayerInterface {
    fun playRtspReal(token: String, deviceID: String, decryptKey: String, channelID: Int, bateMode: Int, isOpt: Boolean)

    fun playRtspReal(paramReal: LCOpenSDK_ParamReal)

    fun stopRtspReal(isKeepLastFrame: Boolean)

    fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener)

    fun isP2P(): Boolean
}
