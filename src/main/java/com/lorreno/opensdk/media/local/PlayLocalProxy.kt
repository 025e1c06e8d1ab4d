/*
 * Plays local files through a PlayWindow. playFile, pause, resume and stopFilePlay drive the
 * window held in weakPlayWindow. Events arriving through update are moved to the main thread and
 * turned into LCOpenSDK_PlayLocalListener callbacks tagged with winID. Pause and resume are queued
 * as RunnableRest tasks keyed per window rather than called directly, and playFile, pause and
 * resume are recorded in InterfaceStatisticsData. playState is a plain string moved between
 * LOADING, PAUSE, PLAYING and STOPPED by these methods and by incoming events.
 */
package com.lorreno.opensdk.media.local

import android.os.Looper
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener
import java.util.Observable
import java.util.Observer

class PlayLocalProxy(playWindow: PlayWindow, winID: Int) :
    BasePlayProxy<LCOpenSDK_PlayLocalListener>(playWindow, winID),
    Observer, IPlayLocalProxy {

    companion object {
        private const val TAG = "PlayLocalProxy"
    }

    override fun onPlayLoading() {
        playState = "LOADING"
        // Listener callbacks always run on the main thread: directly if already there, otherwise
        // posted through handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post {
                playListener?.onPlayLoading(winID)
            }
        }
    }

    /**
     * Sets STOPPED before notifying. It is also reached from onPlayerResult when source 2 reports
     * "-1".
     */
    override fun onPlayFail(code: String?, type: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, code, type)
        } else {
            handler.post {
                playListener?.onPlayFail(winID, code, type)
            }
        }
    }

    override fun pause(isAsync: Boolean) {
        weakPlayWindow.get()?.let {
            playState = "PAUSE"

            // Both branches wrap the window call in a RunnableRest, so it runs from the task queue
            // instead of on the caller's thread.
            val task = if (isAsync) {
                object : RunnableRest() {
                    override fun run(currentTime: Long) {
                        it.pauseAsync()
                    }
                }
            } else {
                object : RunnableRest() {
                    override fun run(currentTime: Long) {
                        it.pause()
                    }
                }
            }
            InterfaceStatisticsData.getInstance()
                .setCalls(Call(if (isAsync) "pauseAsync" else "pause"))
            // Tasks are keyed by the window's hash code, so pause and resume for one window share
            // a key; pause passes 5 where resume passes 4.
            RunnableRest.addTask(task, "PlayWindow" + it.hashCode(), 5, 0)
        }

    }

    override fun playFile(filePath: String) {
        weakPlayWindow.get()?.let {
            onPlayLoading()
            // The context stored here is packed into the player parameters below.
            mContext = generateContext()

            it.showPlayRander()

            InterfaceStatisticsData.getInstance().setCalls(Call("playFile"))
            val innerParams = PlayerParam(filePath)
            innerParams.setContext(mContext)
            // The file path and context are serialized to JSON for the window's play call.
            it.play(innerParams.toJsonString())


        }
    }

    override fun resume(isAsync: Boolean) {
        weakPlayWindow.get()?.let {

            // Unlike pause, resume leaves playState unchanged; it becomes PLAYING again only when
            // a PlayBeganEvent arrives.
            val task = if (isAsync) {
                object : RunnableRest() {
                    override fun run(currentTime: Long) {
                        it.resumeAsync()
                    }
                }
            } else {
                object : RunnableRest() {
                    override fun run(currentTime: Long) {
                        it.resume()
                    }
                }
            }
            InterfaceStatisticsData.getInstance()
                .setCalls(Call(if (isAsync) "resumeAsync" else "resume"))
            RunnableRest.addTask(task, "PlayWindow" + it.hashCode(), 4, 0)

        }

    }

    override fun stopFilePlay(isKeepLastFrame: Boolean) {
        weakPlayWindow.get()?.let {
            playState = "STOPPED"

            // Keeping the last frame uses the async stop variant and leaves the renderer shown;
            // otherwise playback stops synchronously and the renderer is hidden.
            if (isKeepLastFrame) {
                it.stopAsyncEx(isKeepLastFrame)
            } else {
                it.stop()
                it.hidePlayRander()
            }
        }
    }

    /**
     * Observer entry point for player events, which may arrive on any thread; dispatch is moved to
     * the main thread like the other callbacks.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {//主线程
            switchMainThread(arg)
        } else {
            handler.post {
                switchMainThread(arg)
            }
        }
    }

    private fun switchMainThread(obj: Any) {
        // With no listener set, every event is dropped, including PlayerResultEvent, so failures
        // go unreported.
        val listener = playListener ?: return
        if (obj is PlayerResultEvent) {
            val context = obj.context
            val code = obj.code
            val resultSource = obj.resultSource
            onPlayerResult(context, code, resultSource)
        } else if (obj is ResolutionChangedEvent) {
            listener.onResolutionChanged(winID, obj.width, obj.height)
        } else if (obj is PlayBeganEvent) {
            // Only this event sets playState to PLAYING.
            playState = "PLAYING"
            listener.onPlayBegin(winID, obj.context)
        } else if (obj is RecordStopEvent) {
            listener.onRecordStop(winID, obj.code,obj.type)
        } else if (obj is ReceiveDataEvent) {
            listener.onReceiveData(winID, obj.data,obj.length)
        } else if (obj is StreamCallbackEvent) {
            listener.onStreamCallback(winID, obj.type, obj.data, obj.length)
        } else if (obj is ProgressStatusEvent) {
            listener.onProgressStatus(winID, obj.requestId,obj.status)
        } else if (obj is StreamLogInfoEvent) {
            listener.onStreamLogInfo(winID, obj.type,obj.info)
        } else if (obj is ConnectInfoConfigEvent) {
            listener.onConnectInfoConfig(winID, obj.requestId,obj.connectType,obj.connectInfo,obj.resultCode,obj.costTime)
        }

    }
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        // Only results from source 2 with a live window are considered. For example, code "-1"
        // from source 2 calls onPlayFail("-1", 2), while any other code or source is ignored.
        if (weakPlayWindow.get() != null && 2 == resultSource) {
            if (code == "-1") {// only a failed result from source 2 is reported
                onPlayFail(code, resultSource)
            }
        }
    }

    /**
     * Replaces any previous listener; events handled before this call are discarded.
     */
    override fun setPlayListener(playListener: LCOpenSDK_PlayLocalListener) {
        this.playListener = playListener
    }
}
