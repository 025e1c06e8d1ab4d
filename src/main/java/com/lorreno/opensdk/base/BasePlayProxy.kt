/*
 * Wraps a PlayWindow, held only through a weak reference, and carries out the window-level actions
 * of playback: pinch zoom, drag panning, snapshots, recording and audio. The constructor installs
 * a WindowTouchHandler built with this proxy as the window's touch listener, so touch gestures
 * come back here as doScale and doTranslate calls. Each action first fetches the window from the
 * weak reference; if it is gone, the action logs an error and returns false or does nothing.
 * Subclasses bind a typed PlayListener, and createServerParam turns a stream address string into a
 * ServerParam.
 */
package com.lorreno.opensdk.base

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.lorreno.common.log.Logger
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.api.client.ServerParam
import com.lorreno.opensdk.base.gesture.WindowTouchHandler
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.RunnableRest
import java.lang.ref.WeakReference

abstract class BasePlayProxy<T : PlayListener>(playWindow: PlayWindow, @JvmField var winID: Int) :
    PlayWindowController {

    @JvmField
    var mContext: String? = null
    /**
     * The last drag point and its time in milliseconds; doTranslate uses them to tell a continuing
     * drag from a new one.
     */
    private var preX = 0f
    private var preY = 0f
    private var mCurrentTime = 0L
    @JvmField
    var weakPlayWindow: WeakReference<PlayWindow>
    @JvmField
    var handler: Handler
    private val customGestureDetector: WindowTouchHandler
    @JvmField
    internal var playState = "STOPPED"
    internal var playListener: T? = null

    init {
        handler = Handler(Looper.getMainLooper())
        weakPlayWindow = WeakReference(playWindow)
        customGestureDetector = WindowTouchHandler(winID, this)
        playWindow.setOnTouchListener(customGestureDetector)
    }

    abstract fun setPlayListener(callback: T)

    fun createServerParam(streamEntryAddr: String): ServerParam? {
        if (TextUtils.isEmpty(streamEntryAddr)) {
            return null
        }
        val addrs = streamEntryAddr.split(":").toTypedArray()
        val param = ServerParam()
        when (addrs.size) {
            1 -> {
                param.setHost(addrs[0])
                param.setPort(80)
                param.setProtocol("http")
                Logger.d(TAG, "createServerParam length == 1, parameter: $param")
            }
            2 -> {
                if (addrs[0].startsWith("http") && addrs[1].toIntOrNull() == null) {
                    if (addrs[1].startsWith("//")) {
                        addrs[1] = addrs[1].substring(2)
                    }
                    param.setHost(addrs[1])
                    param.setProtocol(addrs[0])
                    if (addrs[0].equals("http", ignoreCase = true)) {
                        param.setPort(80)
                    } else if (addrs[0].equals("https", ignoreCase = true)) {
                        param.setPort(443)
                    } else {
                        Logger.e(TAG, "invalid proto type")
                        return null
                    }
                } else {
                    // Here the address is "host:port", and the port must be numeric or toInt
                    // throws NumberFormatException. https is inferred only from the whole string
                    // ending in "443", so "h:8443" gives https while "h:554" gives http.
                    param.setHost(addrs[0])
                    param.setPort(addrs[1].toInt())
                    param.setProtocol(if (streamEntryAddr.endsWith("443")) "https" else "http")
                }
                Logger.d(TAG, "createServerParam length == 2, parameter: $param")
            }
            3 -> {
                if (addrs[1].startsWith("//")) {
                    addrs[1] = addrs[1].substring(2)
                }
                param.setHost(addrs[1])
                param.setPort(addrs[2].toInt())
                param.setProtocol(addrs[0])
                Logger.d(TAG, "createServerParam length == 3, parameter: $param")
            }
            else -> {
                Logger.e(TAG, "the format of streamEntryAddr returned by pass-server is invalid")
                return null
            }
        }
        return param
    }

    override fun doScale(delta: Float) {
        val playWindow = weakPlayWindow.get()
        if (playWindow != null) {
            // This keeps zoom from going below the identity scale. For example, scale 1.2 with
            // delta 0.8 gives 0.96, so the view is reset instead of shrunk.
            if (playWindow.scale * delta <= 1) {
                playWindow.setIdentity()
            } else {
                playWindow.onEZooming(delta)
                playWindow.onTranslateEnd()
            }
        } else {
            Logger.e(TAG, "PlayWindow is Recycled----------------")
        }
    }

    override fun doTranslate(x: Float, y: Float) {
        val playWindow = weakPlayWindow.get()
        if (playWindow != null) {
            val nowTime = System.currentTimeMillis()
            // A call more than 300 ms after the previous one starts a new drag. It only records
            // the point and does not move the window.
            if (nowTime > mCurrentTime + 300) {
                preX = x
                preY = y
                mCurrentTime = nowTime
            } else {
                // The pixel movement is doubled and divided by the surface size. For example, 50
                // px on a 500 px wide surface gives 0.2. The y sign is flipped.
                var deltaX = (x - preX) * 2
                var deltaY = -(y - preY) * 2
                deltaX /= playWindow.surfaceWidth
                deltaY /= playWindow.surfaceHeight
                var curDelayScale = playWindow.scale
                var curDeltaXScale = playWindow.translateX
                var curDeltaYScale = playWindow.translateY
                // The translation is clamped to ±(scale − 1). With scale 2, translateX 0.8 and
                // deltaX 0.5, the sum 1.3 exceeds 1, so deltaX becomes 0.2 and the window stops at
                // 1.0. With translateX −0.8 and deltaX −0.5, deltaX becomes −0.2.
                if (Math.abs(curDeltaXScale + deltaX) > curDelayScale - 1) {
                    deltaX =
                        if (curDeltaXScale + deltaX > 0) (curDelayScale - 1) - curDeltaXScale else 1 - curDelayScale - curDeltaXScale
                }
                if (Math.abs(curDeltaYScale + deltaY) > curDelayScale - 1) {
                    deltaY =
                        if (curDeltaYScale + deltaY > 0) (curDelayScale - 1) - curDeltaYScale else 1 - curDelayScale - curDeltaYScale
                }
                playWindow.onTranslating(deltaX, deltaY)
                preX = x
                preY = y
                mCurrentTime = nowTime
            }
        } else {
            Logger.e(TAG, "PlayWindow is Recycled----------------")
        }
    }

    override fun doTranslateBegin(): Boolean {
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            playWindow.onTranslateBegin()
        } else {
            Logger.e(TAG, "PlayWindow is Recycled----------------")
            false
        }
    }

    override fun doTranslateEnd(): Boolean {
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            playWindow.onTranslateEnd()
        } else {
            Logger.e(TAG, "PlayWindow is Recycled----------------")
            false
        }
    }

    override fun playAudio(): Boolean {
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            // The window's audio, snapshot and record calls return 0 for success, and that 0 is
            // mapped to true.
            playWindow.playAudio() == 0
        } else {
            Logger.e(TAG, "PlayWindow is Recycled-----------------")
            false
        }
    }

    override fun setOnTouchListener(gestureListener: LCOpenSDK_TouchListener?) {
        // This listener is handed to the gesture handler. setOnCustomTouchListener instead gives
        // its listener straight to the window, bypassing customGestureDetector.
        customGestureDetector.setTouchListener(gestureListener)
    }

    override fun setOnCustomTouchListener(touchListener: View.OnTouchListener?) {
        val playWindow = weakPlayWindow.get()
        playWindow?.setOnTouchListener(touchListener)
    }

    override fun snapShot(filePath: String): Boolean {
        // The call is counted in the statistics before the window is checked, so it is recorded
        // even when the window is gone.
        InterfaceStatisticsData.getInstance().setCalls(Call("snapShot"))
        val playWindow = weakPlayWindow.get()
        return playWindow != null && playWindow.snapPic(filePath) == 0
    }

    override fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean {
        InterfaceStatisticsData.getInstance().setCalls(Call("startRecord"))
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            playWindow.startRecord(filePath, recordType, spaceRemain) == 0
        } else {
            Logger.e(TAG, "wrong playState-----------------")
            false
        }
    }

    override fun stopAudio(): Boolean {
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            playWindow.stopAudio() == 0
        } else {
            Logger.e(TAG, "PlayWindow is Recycled----------------")
            false
        }
    }

    override fun stopAudioEx() {
        val playWindow = weakPlayWindow.get()
        if (playWindow != null) {
            // Instead of stopping audio at once, this queues a StopAudioTask with RunnableRest,
            // keyed by a name built from the window's toString.
            RunnableRest.addTask(
                StopAudioTask(playWindow),
                "PlayWindow" + playWindow.toString(),
                1,
                0
            )
        } else {
            Logger.e(TAG, "PlayWindow is Recycled----------------")
        }
    }

    override fun stopRecord(): Boolean {
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            playWindow.stopRecord() == 0
        } else {
            Logger.e(TAG, "PlayWindow is Recycled--------------")
            false
        }
    }

    fun generateContext(): String {
        // The value is the current time in milliseconds as text, so two calls within the same
        // millisecond return the same value.
        return System.currentTimeMillis().toString()
    }

    override fun getScale(): Float {
        val playWindow = weakPlayWindow.get()
        // It returns 0 when the window has been collected.
        return playWindow?.scale ?: 0.0f
    }

    companion object {
        private const val TAG = "BasePlayProxy"
    }
}
