/*
 * Plays recorded video in a PlayWindow, sending each request to either a cloud proxy or a device
 * proxy. Both proxies draw into the same window and hear from the same listener. initPlayWindow
 * must run first, because it builds the window, the listener and both proxies. Most other methods
 * check for those objects and, when they are missing, log an error and return false, "STOPPED" or
 * nothing. playRecordStream picks the proxy by the runtime type of its parameter and decides which
 * proxy observes the listener, while gesture methods act on the window directly. uninitPlayWindow
 * queues the window's release on a background task and saves timing statistics.
 */
package com.lorreno.opensdk.media.playback

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import com.lorreno.common.log.Logger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.LorrenoSdk
import com.lorreno.opensdk.api.client.ClientEnvironment
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import com.lorreno.opensdk.data.InternetUtil
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.UserEnvironmentData
import com.lorreno.opensdk.media.LCMediaPlayListener
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamRecord
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.cloud.PlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.PlayDevProxy
import com.lorreno.opensdk.media.playback.listener.IPlayBackWindow

/**
 * Each instance owns one window and its two proxies, and none of them exist until initPlayWindow
 * has run.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
class LCOpenSDK_PlayBackWindow : IPlayBackWindow {
    private var mPlayWin: PlayWindow? = null
    /**
     * The listener set on mPlayWin. Proxies are added to it and removed from it as observers, so
     * whichever proxy is registered receives the window's events.
     */
    private var mPlayListener: LCMediaPlayListener? = null
    private var playDevProxy: PlayDevProxy? = null
    private var playCloudProxy: PlayCloudProxy? = null
    /**
     * preX, preY and mCurrentTime hold the last drag point and its time in milliseconds for
     * doTranslate. mCurrentTime starts at 0, so the first drag always only records its start
     * point.
     */
    private var preX = 0f
    private var preY = 0f
    private var mCurrentTime = 0L

    override fun initPlayWindow(
        context: Context,
        views: ViewGroup,
        index: Int,
        isUseSurfaceView: Boolean
    ) {
        // The start time is stored as a string of epoch milliseconds and pairs with setEndTime in
        // uninitPlayWindow.
        InterfaceStatisticsData.getInstance()
            .setBeginTime(System.currentTimeMillis().toString())
        mPlayWin = PlayWindow(context, views, isUseSurfaceView)
        mPlayListener = LCMediaPlayListener()
        mPlayWin!!.setListener(mPlayListener)
        // Both proxies get the same window and index; playRecordStream chooses which one listens
        // to the window.
        playCloudProxy = PlayCloudProxy(mPlayWin!!, index)
        playDevProxy = PlayDevProxy(mPlayWin!!, index)

        // 配置pcs信息
        LoginManager.getInstance().configCPacket()

        // 配置环境数据上报
        if (InternetUtil.getInstance().isNetworkAvailable) {
            // Environment data is queued for reporting only when the network is available;
            // otherwise it is not saved at all.
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    override fun uninitPlayWindow() {
        // A local copy lets the queued task keep a non-null reference to the window.
        val playWin = mPlayWin
        if (playWin != null) {
            // Release the native window off the caller's thread
            RunnableRest.addTask(
                object : RunnableRest() {
                    override fun run(thread: Long) {
                        playWin.uninit()
                    }
                },
                "PlayWindow" + playWin.hashCode(),
                0,
                0
            )
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }

        // Removing every observer stops both proxies from receiving window events. This runs even
        // when no window was created.
        mPlayListener?.deleteObservers()

        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString())
        // Statistics are queued for reporting only if some entries were recorded.
        if (InterfaceStatisticsData.getInstance().map.isNotEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }

    /**
     * Cloud parameters go to the cloud proxy and device parameters to the device proxy; any other
     * subclass only logs "paramRecord is invalid".
     */
    override fun playRecordStream(paramRecord: LCOpenSDK_ParamRecord) {
        if (paramRecord is LCOpenSDK_ParamCloudRecord) {
            if (playCloudProxy != null) {
                // The device proxy is detached first, so during cloud playback only the cloud
                // proxy gets the window's callbacks.
                playDevProxy?.let { mPlayListener?.deleteObserver(it) }
                mPlayListener?.addObserver(playCloudProxy)
                playCloudProxy!!.playCloud(
                    paramRecord,
                    "playCloud_V3.10.0"
                )
            } else {
                Logger.e(TAG, "please first realization initPlayWindow() method")
            }
        } else if (paramRecord is LCOpenSDK_ParamDeviceRecord) {
            if (playDevProxy != null) {
                // The same swap as for cloud playback, in reverse: the cloud proxy is detached
                // before the device proxy is added.
                playCloudProxy?.let { mPlayListener?.deleteObserver(it) }
                mPlayListener?.addObserver(playDevProxy)
                playDevProxy!!.startRecord2(paramRecord, "playRtspPlayback_V3.10.0")
            } else {
                Logger.e(TAG, "please first realization initPlayWindow() method")
            }
        } else {
            Logger.e(TAG, "paramRecord is invalid")
        }
    }

    /**
     * Seeking goes only to the cloud proxy and silently does nothing before initPlayWindow.
     */
    override fun seek(seekSeconds: Long) {
        if (playCloudProxy != null) {
            playCloudProxy!!.seek(seekSeconds, true)
        }
    }

    /**
     * Both proxies are stopped whichever one is playing, and each missing proxy logs its own
     * error.
     */
    override fun stopRecordStream(isKeepLastFrame: Boolean) {
        playCloudProxy?.stopCloud(isKeepLastFrame)
            ?: Logger.e(TAG, "please first realization initPlayWindow() method")
        playDevProxy?.stopDevRecord(isKeepLastFrame)
            ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * Pause and resume reach only the cloud proxy; device playback is not paused by these methods.
     */
    override fun pauseAsync() {
        if (playCloudProxy != null) {
            playCloudProxy!!.pause(true)
        }
    }

    override fun resumeAsync() {
        if (playCloudProxy != null) {
            playCloudProxy!!.resume(true)
        }
    }

    override fun setPlaySpeed(playSpeed: Int) {
        if (playCloudProxy != null) {
            playCloudProxy!!.setPlaySpeed(playSpeed)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * The state comes from the cloud proxy even during device playback; without that proxy the
     * result is "STOPPED".
     */
    override val playState: String get() {
        val playState = playCloudProxy?.playState
        return if (playState != null) {
            playState
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            "STOPPED"
        }
    }

    override fun isP2P(): Boolean {
        // True only when the device proxy exists and reports P2P.
        return playDevProxy != null && playDevProxy!!.isP2P
    }

    override fun setStreamCallback(streamType: Int) {
        if (mPlayWin != null) {
            mPlayWin!!.setStreamCallback(streamType)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Local recording, snapshots and audio all go through the cloud proxy, whichever source is
     * playing, and return false before initPlayWindow.
     */
    override fun startRecord(
        filePath: String,
        recordType: Int,
        spaceRemain: Long,
    ): Boolean {
        return if (playCloudProxy != null
        ) {
            playCloudProxy!!.startRecord(filePath, recordType, spaceRemain)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopRecord(): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.stopRecord()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    // 截图
    override fun snapShot(filePath: String): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.snapShot(filePath)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    // 播放音频
    override fun playAudio(): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.playAudio()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudio(): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.stopAudio()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudioEx() {
        if (playCloudProxy != null) {
            playCloudProxy!!.stopAudioEx()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    fun setCleanScreenColor(r: Int, g: Int, b: Int, alpha: Int) {
        if (mPlayWin != null) {
            // The colour is applied using the window's own handle, then the render view is shown.
            mPlayWin!!.setCleanScreenColor(r, g, b, alpha, mPlayWin!!.getHandle())
            mPlayWin!!.showPlayRander()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    // 移动放大倍数
    fun doScale(scale: Float) {
        if (mPlayWin != null) {
            // scale is relative to the current zoom. For example, current 1.5 times 0.6 gives 0.9,
            // which is at most 1, so the view resets to identity. Current 2 times 1.2 gives 2.4,
            // so the window zooms by 1.2 and then ends translation.
            val newScale = mPlayWin!!.getScale() * scale
            if (newScale <= 1) {
                mPlayWin!!.setIdentity()
            } else {
                mPlayWin!!.onEZooming(scale)
                mPlayWin!!.onTranslateEnd()
            }
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    // 移动开始
    fun doTranslateBegin(): Boolean {
        return if (mPlayWin != null) {
            mPlayWin!!.onTranslateBegin()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    // 移动结束
    fun doTranslateEnd(): Boolean {
        return if (mPlayWin != null) {
            mPlayWin!!.onTranslateEnd()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    // 移动距离
    fun doTranslating(x: Float, y: Float) {
        if (mPlayWin != null) {
            mPlayWin!!.onTranslating(x, y)
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    // 缩放开始
    fun doEZoomBegin() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomBegin()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    // 缩放结束
    fun doEZoomEnd() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomEnd()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    // 缩放比率
    fun doEZooming(scale: Float) {
        if (mPlayWin != null) {
            mPlayWin!!.onEZooming(scale)
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun releaseSubView() {
        if (mPlayWin != null) {
            mPlayWin!!.releaseSubView()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    // 显示视频界面
    fun showPlayRander() {
        if (mPlayWin != null) {
            mPlayWin!!.showPlayRander()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    // 隐藏视频界面
    fun hidePlayRander() {
        if (mPlayWin != null) {
            mPlayWin!!.hidePlayRander()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    // 取放大倍率
    fun getScale(): Float {
        // Returns 0f with no log entry when there is no window.
        val scale: Float
        scale = if (mPlayWin != null) {
            mPlayWin!!.getScale()
        } else {
            0f
        }
        return scale
    }

    fun isRecording(): Boolean {
        var isRecording: Boolean
        isRecording = if (mPlayWin != null) {
            mPlayWin!!.isRecording()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        }
        return isRecording
    }

    fun setSEnhanceMode(mode: Int): Boolean {
        var setSEnhanceMode = false
        if (mPlayWin != null) {
            // Only modes -1 through 4 reach the window; anything else logs and returns false.
            if (mode < -1 || mode > 4) {
                Logger.e(TAG, "mode Invalid parameter")
            } else {
                setSEnhanceMode = mPlayWin!!.setSEnhanceMode(mode)
            }
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
        return setSEnhanceMode
    }

    /**
     * A drag counts as a new gesture once more than 300 ms have passed since the previous event.
     * That event only records the start point and moves nothing. mCurrentTime changes on every
     * event, so only a pause longer than 300 ms re-baselines.
     */
    fun doTranslate(dx: Float, dy: Float) {
        if (mPlayWin != null) {
            val curTime = System.currentTimeMillis()
            if (curTime > mCurrentTime + 300) {
                preX = dx
                preY = dy
                mCurrentTime = curTime
                return
            }
            // The pixel deltas become units in which the surface spans 2. For example, a 270 px
            // drag on a 1080 px wide surface gives 2*270/1080 = 0.5. The Y delta is negated, so a
            // downward drag gives a negative distance.
            var distanceX = 2f * (dx - preX) / mPlayWin!!.getSurfaceWidth()
            var distanceY = -2f * (dy - preY) / mPlayWin!!.getSurfaceHeight()
            val scale = mPlayWin!!.getScale()
            val transX = mPlayWin!!.getTranslateX()
            val transY = mPlayWin!!.getTranslateY()
            val mapTransX = transX + distanceX
            // The move is clamped so the translation stays within ±(scale−1). For example, at
            // scale 2 with transX 0.8, a step of 0.5 would reach 1.3, so distanceX becomes 1−0.8 =
            // 0.2 and the translation ends at 1.0. At scale 1 the limit is 0, so any move pulls
            // the translation back to 0.
            if (Math.abs(mapTransX) > scale - 1) {
                distanceX =
                    if (mapTransX > 0) scale - 1 - transX else 1 - scale - transX
            }
            val mapTransY = transY + distanceY
            if (Math.abs(mapTransY) > scale - 1) {
                distanceY =
                    if (mapTransY > 0) scale - 1 - transY else 1 - scale - transY
            }
            mPlayWin!!.onTranslating(distanceX, distanceY)
            // The baseline and time are updated only after a move, so steady dragging keeps
            // measuring from the previous point.
            preX = dx
            preY = dy
            mCurrentTime = curTime
        }
    }

    /**
     * Both proxies get the same listener, so callbacks arrive from whichever source plays; each
     * missing proxy logs separately.
     */
    override fun setPlayBackListener(listener: LCOpenSDK_PlayBackListener) {
        if (playDevProxy != null) playDevProxy!!.setPlayListener(listener) else Logger.e(
            TAG,
            "please first realization initPlayWindow() method"
        )
        if (playCloudProxy != null) playCloudProxy!!.setPlayListener(listener) else Logger.e(
            TAG,
            "please first realization initPlayWindow() method"
        )
    }

    /**
     * The listener may be null, and it is passed as given to both proxies.
     */
    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        if (playDevProxy != null) playDevProxy!!.setOnTouchListener(listener) else Logger.e(
            TAG,
            "please first realization initPlayWindow() method"
        )
        if (playCloudProxy != null) playCloudProxy!!.setOnTouchListener(listener) else Logger.e(
            TAG,
            "please first realization initPlayWindow() method"
        )
    }

    companion object {
        /**
         * The same tag prefixes every error this class logs.
         */
        private const val TAG = "LCOpenSDK_PlayRealWindow"

        private fun getTerminalId(context: Context): String? {
            // Reads from private preferences file "SHARED_InitInfo" and falls back to an empty
            // string when no terminalId is stored.
            return context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
                .getString("terminalId", "")
        }

        private fun saveTerminalId(context: Context, str: String?) {
            // commit() writes synchronously; its success result is discarded.
            context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
                .edit().putString("terminalId", str).commit()
        }

        /**
         * Runs once, on first use of the class, before any window is created. The log file is set
         * up only if a context with an external cache dir is already known.
         */
        init {
            LorrenoSdk.init()
            val cacheDir = ClientEnvironment.getContext()?.externalCacheDir
            if (cacheDir != null) {
                // The log goes under Logs in the external cache dir, with a size argument of 10 *
                // 1024 * 1024 = 10,485,760.
                val path = cacheDir.path + "/Logs/LCOpenSDK.log"
                Logger.setLogFile(path, 10 * 1024 * 1024, 1)
            }
        }
    }
}
