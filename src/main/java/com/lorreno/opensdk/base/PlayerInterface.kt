package com.lorreno.opensdk.base

import android.content.Context
import android.view.ViewGroup

/**
 * Player-level operations. The snapshot, record and audio methods match those of
 * PlayWindowController.
 */
interface PlayerInterface {
    /**
     * @param context
     * @param views            播放窗口view
     * @param index            窗口索引
     * @param isUseSurfaceView 是否是SurfaceView
     */
    fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean)
    /**
     * Releases what initPlayWindow set up.
     */
    fun uninitPlayWindow()

    /**
     * 开启码流回调功能
     */
    fun setStreamCallback(streamType: Int)

    /**
     * 设置手势监听
     */
    fun setTouchListener(gestureListener: LCOpenSDK_TouchListener?)

    /**
     * 查询播放状态
     */
    val playState: String

    /**
     * 截图
     *
     * @param filePath 文件路径
     * @return true 操作成功，false 操作失败
     */
    fun snapShot(filePath: String): Boolean

    /**
     * 启动录制
     *
     * @param filePath    本地视频的文件路径
     * @param recordType  录制方式
     * @param spaceRemain 剩余空间
     * @return true 操作成功，false 操作失败
     */
    fun startRecord(
        filePath: String,
        recordType: Int,
        spaceRemain: Long
    ): Boolean

    /**
     * 停止录像
     *
     * @return true 操作成功，false 操作失败
     */
    fun stopRecord(): Boolean

    /**
     * 播放声音
     *
     * @return true 操作成功，false 操作失败
     */
    fun playAudio(): Boolean

    /**
     * 停止播放声音
     *
     * @return true 操作成功，false 操作失败
     */
    fun stopAudio(): Boolean

    /**
     * Unlike stopAudio, this returns no result. In BasePlayProxy the stop is queued and runs
     * later, so success cannot be reported to the caller.
     */
    fun stopAudioEx()
}
