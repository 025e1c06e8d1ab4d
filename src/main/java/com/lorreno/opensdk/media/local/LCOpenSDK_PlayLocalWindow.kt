/*
 * Plays local video files in a window that can also take snapshots, record and play audio.
 * initPlayWindow creates a PlayWindow renderer, an LCMediaPlayListener set on it and a
 * PlayLocalProxy that is added as the listener's observer. Playback, audio, recording, snapshot
 * and listener calls are then forwarded to the proxy, while zoom, translate and render calls go
 * straight to the PlayWindow. Most methods check for null first and log an error, returning false
 * or nothing, when initPlayWindow has not run. uninitPlayWindow queues the renderer's uninit as a
 * RunnableRest task, removes the listener's observers and saves interface statistics for
 * reporting.
 */
package com.lorreno.opensdk.media.local

import android.annotation.TargetApi
import android.content.Context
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
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.local.listener.IPlayLocalWindow
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener

/**
 * Local file playback window. It can also take snapshots, record video
 * and play audio.
 */
@TargetApi(8)
class LCOpenSDK_PlayLocalWindow : IPlayLocalWindow {
    /**
     * Renderer, null until initPlayWindow; the zoom, translate and render methods act on it
     * directly, without going through the proxy.
     */
    private var mPlayWin: PlayWindow? = null   //play Rander
    /**
     * Set on mPlayWin as its listener; the proxy observes it, and uninitPlayWindow removes all of
     * its observers.
     */
    private var mPlayListener: LCMediaPlayListener? = null //video play listeners
    /**
     * Built over mPlayWin in initPlayWindow; null before that, which is what most forwarding
     * methods test.
     */
    private var playLocalProxy: PlayLocalProxy? = null  //play video proxy class
    /**
     * Last position seen by doTranslate, together with preY; each move is measured from here.
     */
    private var preX = 0f
    private var preY = 0f
    /**
     * Time in milliseconds of the previous doTranslate call, compared against a 300 ms window.
     */
    private var mCurrentTime: Long = 0
    /**
     * Starts an electronic zoom gesture on the renderer; doEZooming and doEZoomEnd continue and
     * close it.
     */
    fun doEZoomBegin() {
        if (null != mPlayWin) {
            mPlayWin!!.onEZoomBegin()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
    }

    fun doEZoomEnd() {
        if (null != mPlayWin) {
            mPlayWin!!.onEZoomEnd()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
    }

    /**
     * Passes the factor straight to the renderer, with no floor at scale 1, unlike doScale.
     */
    fun doEZooming(scale: Float) {
        if (null != mPlayWin) {
            mPlayWin!!.onEZooming(scale)
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
    }

    /**
     * Treats scale as a factor on the current zoom: at 1.5 with scale 0.5 the product 0.75 is at
     * most 1, so setIdentity resets the view instead of zooming out further; with scale 2 the
     * product is 3, so onEZooming gets the factor 2 (not 3) and onTranslateEnd follows.
     */
    fun doScale(scale: Float) {
        if (null != mPlayWin) {
            val scalePre = mPlayWin!!.scale
            val scaleTo = scalePre * scale
            if (scaleTo <= 1) {
                mPlayWin!!.setIdentity()
                return
            } else {
                mPlayWin!!.onEZooming(scale)
                mPlayWin!!.onTranslateEnd()
            }
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    /**
     * Treats dx and dy as positions, not deltas: the move is the difference from preX and preY,
     * turned into a translation and clamped. Silently returns when the window is not initialized.
     */
    fun doTranslate(dx: Float, dy: Float) {
        if (null != mPlayWin) {
            val currentTime = System.currentTimeMillis()
            // Moves only when this call is within 300 ms of the previous call; otherwise the
            // else branch just records a new anchor and time, so the first move after a pause
            // never jumps. mCurrentTime is updated on every call, so only a pause longer than
            // 300 ms re-anchors.
            if (currentTime <= mCurrentTime + 300) {
                // The ratio of 2 maps a drag across the whole surface to 2 units, e.g. a 250 px
                // move on a 1000 px wide surface gives offsetX = 2 × 250 / 1000 = 0.5. The Y
                // difference is negated, so dragging down gives a negative offsetY.
                val ratioWidth = 2.toFloat()
                val ratioHeight = 2.toFloat()
                var offsetX = ratioWidth * (dx - preX) / mPlayWin!!.surfaceWidth
                var offsetY = ratioHeight * -(dy - preY) / mPlayWin!!.surfaceHeight
                val scale = mPlayWin!!.scale
                var translateX = mPlayWin!!.translateX
                var translateY = mPlayWin!!.translateY
                // Keep the translation inside the zoomed bounds
                val xToBe = translateX + offsetX
                // Keeps the total translation within ±(scale − 1): at scale 2 with translateX 0.8
                // and offsetX 0.5, xToBe is 1.3 > 1, so offsetX becomes 1 − 0.8 = 0.2 and lands
                // exactly on the edge. At scale 1 the bound is 0, so any move just brings the
                // translation back to 0.
                if (Math.abs(xToBe) > scale - 1) {
                    if (xToBe > 0) {
                        offsetX = scale - 1 - translateX
                    } else {
                        offsetX = 1 - scale - translateX
                    }
                }
                // Same clamp for the vertical axis, using the already negated offsetY.
                val yToBe = translateY + offsetY
                if (Math.abs(yToBe) > scale - 1) {
                    if (yToBe > 0) {
                        offsetY = scale - 1 - translateY
                    } else {
                        offsetY = 1 - scale - translateY
                    }
                }
                mPlayWin!!.onTranslating(offsetX, offsetY)
                preX = dx
                preY = dy
                mCurrentTime = currentTime
            } else {
                preX = dx
                preY = dy
                mCurrentTime = currentTime
                return
            }
        } else {
            return
        }
    }

    /**
     * Returns the renderer's own result, or false when it does not exist.
     */
    fun doTranslateBegin(): Boolean {
        return if (null != mPlayWin) {
            mPlayWin!!.onTranslateBegin()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    fun doTranslateEnd(): Boolean {
        return if (null != mPlayWin) {
            mPlayWin!!.onTranslateEnd()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * Passes the offsets as given, with none of the clamping or 300 ms timing that doTranslate
     * applies.
     */
    fun doTranslating(x: Float, y: Float) {
        if (null != mPlayWin) {
            mPlayWin!!.onTranslating(x, y)
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
    }



    /**
     * video state
     */
    override val playState: String get() {
        // Falls back to "STOPPED" both when there is no proxy and when the proxy reports a null
        // state.
        return if (null != playLocalProxy && null != playLocalProxy!!.playState) {
            playLocalProxy!!.playState
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return "STOPPED"
        }
    }

    fun hidePlayRander() {
        if (null != mPlayWin) {
            mPlayWin!!.hidePlayRander()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
    }

    /**
     * Initializes the play window, you must first call it before playing
     * @param context  PlayWindow Context
     * @param views	PlayWindow parent view
     * @param index	window index passed to the play proxy
     * @param isUseSurfaceView	whether a SurfaceView (or a TextureView) shows the video
     */
    override fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean) {
        // Stores the begin time as a string of epoch milliseconds; uninitPlayWindow later sets the
        // matching end time.
        InterfaceStatisticsData.getInstance().setBeginTime(System.currentTimeMillis().toString() + "")
        mPlayWin = PlayWindow(context, views, isUseSurfaceView)
        mPlayListener = LCMediaPlayListener()
        // The listener is set on the renderer and the proxy registered as its observer before any
        // play call, so that events from the renderer reach the proxy.
        mPlayWin!!.setListener(mPlayListener)
        playLocalProxy = PlayLocalProxy(mPlayWin!!, index)
        mPlayListener!!.addObserver(playLocalProxy)

        LoginManager.getInstance().configCPacket()

        //Send user environment data
        if (InternetUtil.getInstance()!!.isNetworkAvailable()) {
            // Environment data is queued for reporting only when the network is available.
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    fun isRecording(): Boolean {
        return if (null != mPlayWin) {
            mPlayWin!!.isRecording
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return false
        }
    }

    /**
     * Plays a local file
     * @param filePath	path of the file to play
     */
    override fun playFile(filePath: String) {
        if (null != playLocalProxy) {
            playLocalProxy!!.playFile(filePath)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    /**
     *  Releases the sub-view
     */
    fun releaseSubView() {
        if (null != mPlayWin) {
            mPlayWin!!.releaseSubView()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    /**
     *  Sets the color used to clean the screen and shows the render
     */
    fun setCleanScreenColor(r: Int, g: Int, b: Int, alpha: Int) {
        if (null != mPlayWin) {
            // Uses the renderer's own handle, then shows the render so the new clean color
            // appears.
            mPlayWin!!.setCleanScreenColor(r, g, b, alpha, mPlayWin!!.handle)
            mPlayWin!!.showPlayRander()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
    }

    /**
     *  Video play listener callback
     * @param listener
     */
    override fun setPlayLocalListener(listener: LCOpenSDK_PlayLocalListener) {
        if (null != playLocalProxy) {
            playLocalProxy!!.setPlayListener(listener)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    fun setSEnhanceMode(mode: Int): Boolean {
        return if (null != mPlayWin) {
            // Accepts modes −1 to 4 inclusive; e.g. 5 or −2 logs and returns false without calling
            // the renderer.
            if (mode < -1 || mode > 4) {
                Logger.e(TAG, "mode Invalid parameter")
                return false
            } else {
                mPlayWin!!.setSEnhanceMode(mode)
            }
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return false
        }
    }

    /**
     * Sets the video stream callback
     * @param streamType
     */
    override fun setStreamCallback(streamType: Int) {
        if (null != mPlayWin) {
            mPlayWin!!.setStreamCallback(streamType)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    /**
     *  Sets the touch listener
     * @param listener
     */
    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        if (null != playLocalProxy) {
            playLocalProxy!!.setOnTouchListener(listener)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    /**
     * Display the rendered screen
     */
    fun showPlayRander() {
        if (null != mPlayWin) {
            mPlayWin!!.showPlayRander()
        } else {
            Logger.e(TAG, "PlayWindow is not initialization")
            return
        }
    }

    /**
     * video snapshot
     * @param filePath 	the bitmap file is stored
     * @return	true snapshot successfully, false failure
     */
    override fun snapShot(filePath: String): Boolean {
        return if (null != playLocalProxy) {
            playLocalProxy!!.snapShot(filePath)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return false
        }
    }

    override fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean {
        return if (null != playLocalProxy) {
            playLocalProxy!!.startRecord(filePath, recordType, spaceRemain)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return false
        }
    }

    override fun stopAudio(): Boolean {
        return if (null != playLocalProxy) {
            playLocalProxy!!.stopAudio()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return false
        }
    }

    override fun stopAudioEx() {
        if (null != playLocalProxy) {
            playLocalProxy!!.stopAudioEx()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    /**
     * Stop play files
     */
    override fun stopFilePlay(isKeepLastFrame: Boolean) {
        if (null != playLocalProxy) {
            playLocalProxy!!.stopFilePlay(isKeepLastFrame)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return
        }
    }

    override fun stopRecord(): Boolean {
        return if (null != playLocalProxy) {
            playLocalProxy!!.stopRecord()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return false
        }
    }

    /**
     * Releases the playback window
     */
    override fun uninitPlayWindow() {
        // The local copy is captured by the task, so the queued uninit acts on this instance; the
        // task key is built from that instance's string form.
        val playWin = mPlayWin
        if (null != playWin) {
            RunnableRest.addTask(object : RunnableRest() {
                override fun run(mId: Long) {
                    playWin.uninit()
                }
            }, playWin.toString() + "PlayWindow", 0, 0)
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
        }
        if (null != mPlayListener) {
            // Detaches the proxy and any other observers, so no more events from the listener
            // reach them.
            mPlayListener!!.deleteObservers()
        }
        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString() + "")
        // Statistics are queued only when their map holds entries.
        if (!InterfaceStatisticsData.getInstance().map.isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }

    /**
     * Returns 0f, not 1, when there is no renderer, and logs nothing.
     */
    fun getScale(): Float {
        return if (null != mPlayWin) {
            mPlayWin!!.scale
        } else 0f
    }

    /**
     * Passes true to the proxy; with no proxy it does nothing and logs nothing, as does
     * resumeAsync.
     */
    override fun pauseAsync() {
        if (null != playLocalProxy) {
            playLocalProxy!!.pause(true)
        }
    }

    override fun resumeAsync() {
        if (null != playLocalProxy) {
            playLocalProxy!!.resume(true)
        }
    }

    override fun playAudio(): Boolean {
        return if (null != playLocalProxy) {
            playLocalProxy!!.playAudio()
        } else {
            Logger.e(TAG, "please first realization initPlayWindow() method")
            return false
        }
    }

    companion object {
        private const val TAG = "LCOpenSDK_PlayRealWindow"
        /**
         * Reads the terminalId entry from the private preferences file that saveTerminalId writes
         * to.
         */
        private fun getTerminalId(context: Context): String? {
            val prefs_App = context.getSharedPreferences(
                "SHARED_InitInfo", Context.MODE_PRIVATE
            )
            return prefs_App.getString("terminalId", "")
        }

        /**
         * commit writes synchronously and returns a success flag, which is ignored here.
         */
        private fun saveTerminalId(context: Context, terminalId: String?) {
            context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
                .edit().putString("terminalId", terminalId).commit()
        }

        /**
         * Runs once when the class is first loaded, so LorrenoSdk.init happens before any window
         * is created.
         */
        init {
            LorrenoSdk.init()
            val cacheDir = ClientEnvironment.getContext()?.externalCacheDir
            if (cacheDir != null) {
                // The log file size argument is 1024 × 1024 × 10 = 10,485,760 bytes. Logging to
                // file is set up only when a client context with an external cache dir is already
                // present at class load.
                Logger.setLogFile(
                    cacheDir.path + "/Logs/LCOpenSDK.log", 1024 * 1024 * 10, 1
                )
            }
        }
    }
}
