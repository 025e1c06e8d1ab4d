/*
 * Declares the controls a cloud-recording playback window adds to PlayerInterface: start from an
 * LCOpenSDK_ParamRecord, stop with an option to keep the last frame, asynchronous pause and
 * resume, speed changes, seeking, a P2P query and a callback listener.
 */
package com.lorreno.opensdk.media.playback.listener

import com.lorreno.opensdk.base.PlayerInterface
import com.lorreno.opensdk.media.LCOpenSDK_ParamRecord
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener

interface IPlayBackWindow : PlayerInterface {

    /**
     * 开始播放 云录像
     */
    fun playRecordStream(paramRecord: LCOpenSDK_ParamRecord)

    /**
     * 停止播放 云录像
     */
    fun stopRecordStream(isKeepLastFrame: Boolean)

    /**
     * 暂停播放
     */
    fun pauseAsync()

    /**
     * 重新开始播放
     */
    fun resumeAsync()

    /**
     * 设置播放速度
     */
    fun setPlaySpeed(playSpeed: Int)

    /***
     * 设置回调监听器
     */
    fun setPlayBackListener(listener: LCOpenSDK_PlayBackListener)

    /**
     * 查看是否为P2P播放
     */
    fun isP2P(): Boolean

    /**
     * seek
     */
    fun seek(seekSeconds: Long)

}
