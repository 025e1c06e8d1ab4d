/*
 * Drives a real-time video window by pairing a PlayWindow, which renders the picture and handles
 * zoom and pan, with a PlayRealProxy, which handles the stream, audio, recording and snapshots.
 * initPlayWindow must be called first. It builds both objects and registers the proxy as an
 * observer of the LCMediaPlayListener attached to the window, so window events reach the proxy.
 * Until then almost every method logs an error and returns a default such as false or "STOPPED".
 * The zoom and pan calls change the window's scale and translation, and doTranslate keeps the pan
 * within scale minus one. uninitPlayWindow hands the window's teardown to RunnableRest, detaches
 * the observers and stores usage statistics.
 */
package com.lorreno.opensdk.media.realtime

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
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.realtime.listener.IPlayRealWindow
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener

@TargetApi(Build.VERSION_CODES.FROYO)
class LCOpenSDK_PlayRealWindow : IPlayRealWindow {

    /**
     * Null until initPlayWindow runs; while it is null, methods that use it log a message, return
     * a default or do nothing.
     */
    private var mPlayWin: PlayWindow? = null
    /**
     * Listener set on the window. The proxy observes it, and uninitPlayWindow clears its
     * observers.
     */
    private var mPlayListener: LCMediaPlayListener? = null

    /**
     * Handles the stream, audio, record and snapshot calls; initPlayWindow builds it around
     * mPlayWin and the index passed there.
     */
    private var playRealProxy: PlayRealProxy? = null

    /**
     * Last touch point and its time in milliseconds, which doTranslate uses to turn absolute
     * positions into deltas; after a pause of more than 300 ms the next call starts a new drag.
     */
    private var preX = 0f
    private var preY = 0f
    private var mCurrentTime: Long = 0


    companion object {
        private const val TAG = "LCOpenSDK_PlayRealWindow"

        /**
         * Runs once when the class is first loaded. The log file is set only if externalCacheDir
         * is available by then.
         */
        init {
            // SDK initialisation runs before the log file is configured, on the first use of the
            // class.
            LorrenoSdk.init()
            val cacheDir = ClientEnvironment.getContext()?.externalCacheDir
            if (cacheDir != null) {
                // The log file goes in a Logs folder under the external cache directory; the
                // second argument evaluates to 10,485,760.
                Logger.setLogFile(
                        cacheDir.path + "/Logs/" + "LCOpenSDK.log"
                        , (10 * 1024 * 1024), 1)
            }

        }

        /**
         * Reads terminalId from the private SHARED_InitInfo preferences and returns an empty
         * string when nothing was stored.
         */
        private fun getTerminalId(context: Context): String? {
            val sp = context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
            return sp.getString("terminalId", "")
        }

        /**
         * Writes the same file and key that getTerminalId reads. commit() writes synchronously,
         * and its result is ignored.
         */
        private fun saveTerminalId(context: Context, id: String) {
            val sp = context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
            sp.edit().putString("terminalId", id).commit()
        }

    }

    /**
     * EZoom开始
     */
    fun doEZoomBegin() {
        mPlayWin?.onEZoomBegin() ?: Logger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * EZoom结束
     */
    fun doEZoomEnd() {
        mPlayWin?.onEZoomEnd() ?: Logger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * EZoom缩放中
     *
     * @param scale 缩放比例
     */
    fun doEZooming(scale: Float) {
        // The empty let yields Unit, so the error is logged only when mPlayWin is null, whatever
        // onEZooming returns.
        mPlayWin?.onEZooming(scale)?.let { } ?: Logger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 播放图像放大缩小
     */
    fun doScale(scale: Float) {
        // The factor is relative to the current scale. For example, a current scale of 1.5 and a
        // factor of 0.6 give 0.9, which resets the image to identity. A factor of 2 gives 3, so
        // onEZooming receives 2 and onTranslateEnd follows.
        if (mPlayWin != null) {
            val oldScale: Float = mPlayWin?.scale!!
            val newScale = oldScale * scale
            if (newScale <= 1) {// 如果新缩放比例，已经小于初始比例，则回复初始比例
                // 还原图像到正常现场
                mPlayWin!!.setIdentity()
            } else {// 进行缩放操作和移动操作
                mPlayWin!!.onEZooming(scale)
                mPlayWin!!.onTranslateEnd()
            }
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * 播放图像平移移动
     *
     * @param moveX 平移移动起始坐标x
     * @param moveY 平移移动起始坐标y
     */
    fun doTranslate(moveX: Float, moveY: Float) {
        if (mPlayWin != null) {
            val time = System.currentTimeMillis()
            // The first call, or any call more than 300 ms after the previous one, only records
            // the anchor point and moves nothing.
            if (time > mCurrentTime + 300) {
                preX = moveX
                preY = moveY
                mCurrentTime = time
                return
            }
            var moveX = moveX
            var moveY = moveY
            var movedX: Float
            var movedY: Float
            // Pixel deltas are converted to window units in which the full surface width or height
            // equals 2. Y is negated, so upward finger motion gives a positive value.
            movedX = 2 * (moveX - preX)
            movedX /= mPlayWin?.surfaceWidth!!.toFloat()
            movedY = 2 * -(moveY - preY)
            movedY /= mPlayWin?.surfaceHeight!!.toFloat()
            val scale = mPlayWin?.scale!!
            val translateX = mPlayWin?.translateX!!
            val translateY = mPlayWin?.translateY!!
            // Translation may range from -(scale-1) to scale-1, so at scale 1 any move just
            // returns the image to zero offset.
            val xRange = scale - 1
            val yRange = scale - 1
            val newMovedX = movedX + translateX
            // Clamp to the edge. With scale 2, translateX 0.8 and movedX 0.5, the sum 1.3 exceeds
            // 1, so movedX becomes 0.2 and the image stops at the border.
            if (Math.abs(newMovedX) > xRange) {//允许移动的范围
                if (newMovedX > 0) {
                    movedX = xRange - translateX
                } else {
                    movedX = -xRange - translateX
                }
            }
            val newMovedY = movedY + translateY
            if (Math.abs(newMovedY) > yRange) {//允许移动的范围
                if (newMovedY > 0) {
                    movedY = yRange - translateY
                } else {
                    movedY = -yRange - translateY
                }
            }
            mPlayWin?.onTranslating(movedX, movedY)
            // The anchor and time advance after each move, so each later call sends only the
            // increment since the previous one.
            preX = moveX
            preY = moveY
            mCurrentTime = time
        }
    }

    /**
     * 平移开始标志
     */
    fun doTranslateBegin(): Boolean {
        return if (mPlayWin != null) {
            // The result comes from the window; with no window it is false.
            mPlayWin?.onTranslateBegin()!!
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * 平移结束标志
     */
    fun doTranslateEnd(): Boolean {
        return if (mPlayWin != null) {
            mPlayWin?.onTranslateEnd()!!
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * 播放图像平移移动
     *
     * @param x 平移移动距离x
     * @param y 平移移动距离y
     */
    fun doTranslating(x: Float, y: Float) {
        if (mPlayWin != null) {
            // The offsets go to the window unchanged, without the normalising and clamping that
            // doTranslate applies.
            mPlayWin?.onTranslating(x, y)
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
        }
    }

    override val playState: String
        get() {
            // Reports "STOPPED" when initPlayWindow has not run.
            return playRealProxy?.playState ?: let {
                Logger.e(TAG, "please first realization initPlayWindow() method")
                "STOPPED"
            }
        }

    fun hidePlayRander() {
        mPlayWin?.hidePlayRander() ?: Logger.e(TAG, "PlayWindow is not initialization")
    }

    override fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean) {
        val statisticsData = InterfaceStatisticsData.getInstance()
        // The start time is stored as a millisecond string; uninitPlayWindow stores the matching
        // end time.
        statisticsData.setBeginTime(System.currentTimeMillis().toString())

        // Order matters: the listener must be set on the window and the proxy must exist before
        // the proxy can be registered to observe it.
        mPlayWin = PlayWindow(context, views, isUseSurfaceView)
        mPlayListener = LCMediaPlayListener()
        mPlayWin!!.setListener(mPlayListener!!)
        playRealProxy = PlayRealProxy(mPlayWin!!, index)
        mPlayListener!!.addObserver(playRealProxy)
        LoginManager.getInstance().configCPacket()

        val internetUtil = InternetUtil.getInstance()
        // User environment data is queued for reporting only while the network is available.
        if (internetUtil.isNetworkAvailable()) {
            val ds = RunnableRest.ReportDataList.getInstance()
            ds.saveData(UserEnvironmentData.getInstance())
        }
    }

    val isRecording: Boolean
        get() {
            // Returns false when there is no window, the same as not recording.
            return mPlayWin?.isRecording ?: let {
                Logger.e(TAG, "PlayWindow is not initialization")
                false
            }
        }

    override fun playAudio(): Boolean {
        // run returns the proxy's result; the elvis branch runs only when the proxy is null.
        val ret = playRealProxy?.run {
            return@run playAudio()
        } ?: let {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }

        return ret
    }


    @Deprecated("此接口不再维护，建议使用传参为LCOpenSDK_ParamReal的接口")
    override fun playRtspReal(token: String, deviceID: String, decryptKey: String, channelID: Int, bateMode: Int, isOpt: Boolean) {
        playRealProxy?.apply {
            // The legacy arguments are mapped into LCOpenSDK_ParamReal, where channelID comes
            // before decryptKey. The remaining fields take fixed values, and the label passed to
            // the proxy differs from the one the other overload uses.
            playRtspReal(LCOpenSDK_ParamReal(token, deviceID, channelID, decryptKey, "", bateMode,
                    isOpt, true, -1, ""), "playRtspReal")
        } ?: Logger.e(TAG, "please first realization initPlayWindow() method")

    }

    override fun playRtspReal(paramReal: LCOpenSDK_ParamReal) {
        playRealProxy?.playRtspReal(paramReal, "playRtspReal_V3.10.0")
                ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    fun releaseSubView() {
        mPlayWin?.releaseSubView() ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 设置背景颜色，color值
     */
    fun setCleanScreenColor(redColor: Int, greenColor: Int, blueColor: Int, transparency: Int) {
        mPlayWin?.let {
            // The window's own handle is passed back, and the renderer is shown afterwards.
            it.setCleanScreenColor(redColor, greenColor, blueColor, transparency, it.handle)
            it.showPlayRander()
        } ?: Logger.e(TAG, "PlayWindow is not initialization")
    }

    override fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener) {
        playRealProxy?.setPlayListener(listener) ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 根据模式设置画质，mode取值范围[-1, 4]
     */
    fun setSEnhanceMode(mode: Int): Boolean {
        var result = false
        mPlayWin?.let {
            // Out-of-range modes such as 5 are rejected with a log, and result stays false; with
            // no window the result is also false.
            if (mode >= -1 && mode <= 4) {
                result = mPlayWin!!.setSEnhanceMode(mode)
            } else {
                Logger.e(TAG, "mode Invalid parameter")
            }
        } ?: Logger.e(TAG, "PlayWindow is not initialization")
        return result
    }

    /**
     * 设置流回调
     *
     * @param streamType 流类型
     */
    override fun setStreamCallback(streamType: Int) {
        // Goes to the window, not the proxy.
        mPlayWin?.setStreamCallback(streamType) ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        playRealProxy?.setOnTouchListener(listener) ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * Returns false when the window is not initialised, without logging.
     */
    override fun isP2P() = playRealProxy?.isP2P() ?: false


    fun showPlayRander() {
        mPlayWin?.showPlayRander() ?: Logger.e(TAG, "PlayWindow is not initialization")
    }

    override fun snapShot(filePath: String): Boolean {
        // The snapshot, recording and audio calls below forward to the proxy and return false when
        // there is none.
        return playRealProxy?.snapShot(filePath) ?: let {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean {
        return playRealProxy?.startRecord(filePath, recordType, spaceRemain) ?: let {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudio(): Boolean {
        return playRealProxy?.stopAudio() ?: let {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudioEx() {
        playRealProxy?.stopAudioEx() ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    override fun stopRecord(): Boolean {
        return playRealProxy?.stopRecord() ?: let {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopRtspReal(isKeepLastFrame: Boolean) {
        playRealProxy?.stopRtspReal(isKeepLastFrame) ?: Logger.e(TAG, "please first realization initPlayWindow() method")
    }

    override fun uninitPlayWindow() {
        mPlayWin?.let {
            // Window teardown is handed to RunnableRest as a task keyed by "PlayWindow" plus the
            // window's string form.
            RunnableRest.addTask(object : RunnableRest() {
                override fun run(arg: Long) {
                    it.uninit()
                }
            }, "PlayWindow$it", 0, 0)
        } ?: Logger.e(TAG, "please first realization initPlayWindow() method")
        // Removing the observers stops the proxy from receiving further events from the listener.
        mPlayListener?.deleteObservers()

        val statisticsData = InterfaceStatisticsData.getInstance()
        statisticsData.setEndTime(System.currentTimeMillis().toString())
        val map = InterfaceStatisticsData.getInstance().map
        // Statistics are saved only when the map holds something.
        if (!map.isEmpty()) {
            val ds = RunnableRest.ReportDataList.getInstance()
            ds.saveData(InterfaceStatisticsData.getInstance())
        }
    }

    /**
     * 获取当前的放大倍数
     */
    fun getScale(): Float {
        // 0, rather than a real scale, signals that no window exists.
        return mPlayWin?.scale ?: 0F
    }
}
