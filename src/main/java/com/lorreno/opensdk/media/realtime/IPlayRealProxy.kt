package com.lorreno.opensdk.media.realtime

import com.lorreno.opensdk.media.LCOpenSDK_ParamReal

/**
 * The live-stream player behind IPlayRealWindow, one per play window.
 */
interface IPlayRealProxy {
    fun playRtspReal(paramReal: LCOpenSDK_ParamReal, interfaceName: String)

    fun stopRtspReal(isKeepLastFrame: Boolean)

    fun isP2P(): Boolean
}
