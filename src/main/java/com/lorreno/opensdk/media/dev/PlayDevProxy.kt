/*
 * Runs device-side recorded playback for one PlayWindow and reports its outcome. startRecord2
 * stores the request, opens a report record and queues a PlaybackRouteTask. That task resolves
 * device info from a cached play token or a status lookup, then queues PlaybackByTimeTask or
 * PlaybackByFileTask, which pick an address, derive the decrypt key, build a PlayerParam and start
 * the window. Player events reach update(), move to the main thread and are forwarded to the
 * listener by switchMainThread. A result accepted by isP2PMax re-queues the route task with
 * forceMts set, so the retry skips the P2P lookup.
 */
package com.lorreno.opensdk.media.dev

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.crypt.Encrypter
import com.lorreno.common.log.Logger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayFinishedEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.PlayerTimeEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.DeviceRecordData
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.InternetUtil
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.listener.IPlayDevProxy
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import com.lorreno.opensdk.utils.MD5Utils
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Player for device
 */
class PlayDevProxy : BasePlayProxy<LCOpenSDK_PlayBackListener>, Observer, IPlayDevProxy {
    /**
     * Set to true by PlaybackByTimeTask when its isEasy4ipDevice P2P lookup returns an address.
     * The play tasks keep a separate local flag of the same name for their own choice.
     */
    private var usingP2PAddress = false
    /**
     * True when the chosen encryptMode is 3, which the play tasks select whenever the device
     * ability string contains "TCM".
     */
    private var mts = false
    /**
     * Copy of the current request, used by onPlayerResult to rebuild a forced-MTS retry. It is
     * null before startRecord2. The play tasks set it to null when they fall back to a path-built
     * address, and after that onPlayerResult no longer retries.
     */
    private var devicePlayParameter: DevicePlayParameter? = null
    /**
     * Set by seek() and cleared by startRecord2(). While it is true, a PlayBeganEvent saves no
     * success report, so the restart caused by a seek is not logged as a new play start.
     */
    private var seeking = false
    /**
     * Same rule as seeking, applied to resume(). It is set there and cleared only by
     * startRecord2().
     */
    private var resuming = false
    /**
     * Report record for the current start. startRecord2 creates it, the tasks fill in type, stream
     * and encryption details, and it is saved once on success or on a failure path.
     */
    private var deviceRecordData: DeviceRecordData? = null
    /**
     * Records whether the last stream handed to the window used a P2P address. isP2P() returns it
     * and isP2PMax() depends on it. The play tasks set it just before starting the window.
     */
    private var p2P = false

    /**
     * Internal constructor. The base class keeps the window, which this class reads through
     * weakPlayWindow, and the winID passed to every listener call.
     */
    internal constructor(playWindow: PlayWindow, winID: Int) : super(playWindow, winID)

    /**
     * Returns true only when the current stream is P2P and the code appears in the list for its
     * source: "3" or "99" for source 0, "401000" or "503007" for source 5. For example, source 5
     * with code "401000" gives true when p2P is true, and the same input gives false when p2P is
     * false.
     */
    private fun isP2PMax(code: String, resultSource: Int): Boolean {
        val result0 = if (resultSource == 0)
            (code == "3"
                    || code == "99")
        else
            false

        val result2 = if (resultSource == 5)
            (code == "401000"
                    || code == "503007")
        else
            false

        return isP2P() && (result0 || result2)
    }

    /**
     * Handles a PlayerResultEvent on the main thread. A code accepted by isP2PMax becomes a
     * forced-MTS retry when a request is still stored. Any other code reaches onPlayFail only if
     * it is listed for its source.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        // If the window has already been collected, the result is dropped and the listener is not
        // notified.
        val playWindow = weakPlayWindow.get() ?: return
        if (isP2PMax(code, resultSource) && devicePlayParameter != null) { //P2P最大连接失败重试MTS
            // Rebuilds the original route-task arguments from the stored request. startRecord2
            // saved offsetTime into streamType and definitionMode into bateMode, so reading them
            // back here restores the same values.
            val token: String = devicePlayParameter!!.token
            val deviceID: String = devicePlayParameter!!.deviceID
            val channelId = devicePlayParameter!!.channelID
            val decryptKey: String = devicePlayParameter!!.decryptKey
            val fileId: String = devicePlayParameter!!.fileId
            val startTime: Long = devicePlayParameter!!.startTime
            val endTime: Long = devicePlayParameter!!.endTime
            val offsetTime: Int = devicePlayParameter!!.streamType
            val definitionMode: Int = devicePlayParameter!!.bateMode
            val isOpt: Boolean = devicePlayParameter!!.isOpt
            val playToken: String? = devicePlayParameter!!.playToken
            // The last argument, true, is forceMts, so the new chain never calls
            // getP2PPlayAddress. The task is queued under the same window-derived name and with
            // the same 1 that the first start used.
            RunnableRest.addTask(
                PlaybackRouteTask(
                    this, playWindow, token, deviceID, channelId, decryptKey, fileId, startTime, endTime, offsetTime, definitionMode, isOpt, playToken, true
                ),
                "PlayWindow" + playWindow.hashCode(),
                1,
                0
            )
        } else {
            // Codes not listed for their source are ignored. For example, source 0 with code "2"
            // neither fails nor retries, and any unlisted source does nothing.
            when (resultSource) {
                // Source 0 reaches this branch for "3" and "99" only when isP2PMax rejected them,
                // which happens when the stream was not P2P or the request had been cleared.
                0 -> if (code == "-1" || code == "99" || code == "0" || code == "1" || code == "3" || code == "7" || code == "12" || code == "101") {
                    onPlayFail(code, resultSource)
                }
                3 -> {
                    // Source 3 ignores the event code and reports the login manager's error number
                    // for the stored device ID. It passes "" when no request is stored.
                    var errCode: Int = LoginManager.getInstance().getErrNo(devicePlayParameter?.deviceID ?: "")
                    onPlayFail(errCode.toString(), resultSource)
                }
                5 -> if (code == "-1" || code == "400000" || code == "401000" || code == "403000" || code == "404000" || code == "408000" || code == "500000" || code == "503000" || code == "503001" || code == "503006" || code == "503007" || code == "504000" || code == "1000000" || code == "1000005") {
                    onPlayFail(code, resultSource)
                }
                99 -> {
                    // Source 99 always fails, whatever the code.
                    onPlayFail(code, resultSource)
                }
            }
        }
    }

    /**
     * Saves the success report once playback begins. consume is end time minus begin time in
     * milliseconds: for example, a begin of "1000" and an end of "1450" give "450". Nothing is
     * saved when there is no record or when a seek or resume has happened since startRecord2.
     */
    private fun onPlayerResultSuccessForReport() {
        Logger.d("logitem", "========>onPlayerResultSuccessForReport")
        if (deviceRecordData != null && !seeking && !resuming) {
            deviceRecordData!!.setEndTime(
                System.currentTimeMillis().toString()
            )
            deviceRecordData!!.setCode("Success")
            deviceRecordData!!.setConsume(
                deviceRecordData!!.getEndTime().toLong().minus(
                    deviceRecordData!!.getBeginTime().toLong()
                ).toString()
            )
            RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
            seeking = false
            resuming = false
        }
    }

    /**
     * Runs on the main thread and dispatches each event by type to the listener. With no listener
     * set, every event is dropped, including PlayerResultEvent, so failures are neither reported
     * nor retried.
     */
    private fun switchMainThread(arg: Any?) {
        if (playListener == null) {
            return
        }
        if (arg is PlayerResultEvent) {
            // Results go through onPlayerResult rather than straight to the listener, so code
            // filtering and the MTS retry apply first.
            onPlayerResult(
                arg.context,
                arg.code, arg.resultSource
            )
        } else if (arg is ResolutionChangedEvent) {
            playListener!!.onResolutionChanged(
                winID,
                arg.width,
                arg.height
            )
        } else if (arg is PlayBeganEvent) {
            // Updates the state and saves the success report before onPlayBegin runs, so the
            // listener already sees PLAYING.
            playState = "PLAYING"
            onPlayerResultSuccessForReport()
            playListener!!.onPlayBegin(
                winID,
                arg.context
            )
        } else if (arg is RecordStopEvent) {
            playListener!!.onRecordStop(
                winID,
                arg.code, arg.description
            )
        } else if (arg is ReceiveDataEvent) {
            playListener!!.onReceiveData(
                winID,
                arg.data,
                arg.length
            )
        } else if (arg is StreamCallbackEvent) {
            playListener!!.onStreamCallback(
                winID,
                arg.type, arg.data, arg.length
            )
        } else if (arg is ProgressStatusEvent) {
            playListener!!.onProgressStatus(
                winID,
                arg.requestId,
                arg.status
            )
        } else if (arg is StreamLogInfoEvent) {
            playListener!!.onStreamLogInfo(
                winID,
                arg.type,
                arg.message
            )
        } else if (arg is ConnectInfoConfigEvent) {
            // Forwards the connection details of the stream unchanged to the listener.
            playListener!!.onConnectInfoConfig(
                winID,
                arg.connectType, arg.info, arg.address, arg.port, arg.state
            )
        } else if (arg is PlayFinishedEvent) {
            playListener!!.onPlayFinished(
                winID,
                arg.context
            )
        } else if (arg is PlayerTimeEvent) {
            playListener!!.onPlayTime(
                winID,
                arg.time,
                arg.timestamp
            )
        }
    }

    /**
     * Marks the state STOPPED at once and then notifies the listener on the main thread. The
     * worker tasks call it directly with source 99, and the handler post covers those off-thread
     * calls.
     */
    override fun onPlayFail(errCode: String?, resultSource: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(
                winID,
                errCode,
                resultSource
            )
        } else {
            handler.post(object : Runnable {
                override fun run() {
                    playListener?.onPlayFail(
                        winID, errCode, resultSource
                    )
                }
            })
        }
    }

    /**
     * Same threading rule as onPlayFail: the state changes immediately and the listener is called
     * on the main thread.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post(object : Runnable {
                override fun run() {
                    playListener?.onPlayLoading(winID)
                }
            })
        }
    }

    /**
     * The state changes to PAUSE immediately, but the window call runs later from the task queue.
     * Each operation passes its own third argument to addTask: start 1, stop 2, seek 3, resume 4,
     * pause 5.
     */
    public override fun pause(isAsync: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        playState = "PAUSE"
        // Records which variant was requested, sync or async, in the interface call statistics.
        InterfaceStatisticsData.getInstance().setCalls(
            Call(
                if (isAsync) "pauseAsync" else "pause"
            )
        )
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(time: Long) {
                if (isAsync) {
                    playWindow.pauseAsync()
                } else {
                    playWindow.pause()
                }
            }
        }, "PlayWindow" + playWindow.hashCode(), 5, 0)
    }

    /**
     * Does not change playState. The later PLAYING state comes from a PlayBeganEvent, and the
     * resuming flag stops that event from producing a second success report.
     */
    public override fun resume(isAsync: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        resuming = true
        InterfaceStatisticsData.getInstance().setCalls(
            Call(
                if (isAsync) "resumeAsync" else "resume"
            )
        )
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(time: Long) {
                if (isAsync) {
                    playWindow.resumeAsync()
                } else {
                    playWindow.resume()
                }
            }
        }, "PlayWindow" + playWindow.hashCode(), 4, 0)
    }

    /**
     * seeking is set before the task is queued, so it is already true when the PlayBeganEvent that
     * follows the seek arrives.
     */
    override fun seek(seekSeconds: Long, isAsync: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance()
            .setCalls(Call(if (isAsync) "seekAsync" else "seek"))
        seeking = true
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(time: Long) {
                if (isAsync) {
                    playWindow.seekAsync(seekSeconds)
                } else {
                    playWindow.seek(seekSeconds)
                }
            }
        }, "PlayWindow" + playWindow.hashCode(), 3, 0)
    }

    /**
     * Applied directly on the calling thread rather than through the task queue, unlike pause,
     * resume and seek.
     */
    public override fun setPlaySpeed(playSpeed: Int) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance()
            .setCalls(Call("setPlaySpeed"))
        playWindow.setPlaySpeed(playSpeed)
    }

    /**
     * Observer callback that may arrive on any thread. It is routed so that switchMainThread and
     * every listener call run on the main looper.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post(object : Runnable {
                override fun run() {
                    switchMainThread(arg)
                }
            })
        }
    }

    /**
     * Replaces the listener. switchMainThread and the fail and loading paths read it at the moment
     * they run, so a listener swap takes effect for events still in flight.
     */
    override fun setPlayListener(playListener: LCOpenSDK_PlayBackListener) {
        this.playListener = playListener
    }

    /**
     * Starts playback of a device recording. The request is stored before the task is queued
     * because the route task reads productId from devicePlayParameter when it runs. The seek and
     * resume flags and a fresh report record are also reset here, so each start is reported on its
     * own.
     */
    public override fun startRecord2(
        paramDeviceRecord: LCOpenSDK_ParamDeviceRecord,
        interfaceName: String?
    ) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(interfaceName))
        // The request's offsetTime goes into streamType and its definitionMode into bateMode.
        // onPlayerResult reads these fields back to rebuild a retry.
        devicePlayParameter = DevicePlayParameter()
            .setToken(paramDeviceRecord.accessToken)
            .setDeviceID(paramDeviceRecord.deviceID)
            .setDecryptKey(paramDeviceRecord.psk)
            .setChannelID(paramDeviceRecord.channelId)
            .setFileId(paramDeviceRecord.fileId)
            .setStartTime(paramDeviceRecord.startTime)
            .setEndTime(paramDeviceRecord.endTime)
            .setStreamType(paramDeviceRecord.offsetTime)
            .setBateMode(paramDeviceRecord.definitionMode)
            .setIsOpt(paramDeviceRecord.isOpt())
            .setPlayToken(paramDeviceRecord.playToken)
            .setProductId(paramDeviceRecord.productId)
        // A new context is created for each start. The play tasks copy whatever value is current
        // into PlayerParam when they run.
        mContext = generateContext()
        playWindow.showPlayRander()
        seeking = false
        resuming = false
        // The begin time is wall-clock milliseconds stored as a string. Every later consume value
        // is computed from it.
        deviceRecordData =
            DeviceRecordData()
        deviceRecordData!!.setBeginTime(
            System.currentTimeMillis().toString()
        )
        deviceRecordData!!.setDid(paramDeviceRecord.deviceID)
        deviceRecordData!!.setCid(paramDeviceRecord.channelId.toString())
        deviceRecordData!!.setClientNetworkType(InternetUtil.getInstance().clientNetworkType)
        deviceRecordData!!.setMobileVersion(InternetUtil.getInstance().mobileVersion)
        // forceMts is false here, so the first attempt tries the P2P address before any server
        // address.
        RunnableRest.addTask(
            PlaybackRouteTask(
                this,
                playWindow,
                paramDeviceRecord.accessToken,
                paramDeviceRecord.deviceID,
                paramDeviceRecord.channelId,
                paramDeviceRecord.psk,
                paramDeviceRecord.fileId,
                paramDeviceRecord.startTime,
                paramDeviceRecord.endTime,
                paramDeviceRecord.offsetTime,
                paramDeviceRecord.definitionMode,
                paramDeviceRecord.isOpt(),
                paramDeviceRecord.playToken,
                false
            ),
            "PlayWindow" + playWindow.hashCode(),
            1,
            0
        )
    }

    /**
     * The state and context change right away, while the window's stop call is queued. A play task
     * that runs later still copies the context current at that time.
     */
    override fun stopDevRecord(isKeepLastFrame: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        playState = "STOPPED"
        mContext = generateContext()
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(time: Long) {
                playWindow.stopAsyncEx(isKeepLastFrame)
            }
        }, "PlayWindow" + playWindow.hashCode(), 2, 0)
        // The renderer is hidden at once on the calling thread, before the queued stop runs. It
        // stays visible when the last frame should be kept.
        if (!isKeepLastFrame) {
            playWindow.hidePlayRander()
        }
    }

    override fun isP2P(): Boolean {
        return p2P
    }

    /**
     * Inner class so that it can read the proxy's deviceRecordData and call its onPlayFail. It
     * resolves Device info once, then queues the task that actually plays, passing the device
     * along.
     */
    internal inner class PlaybackRouteTask(
        private val deviceProxy: PlayDevProxy, playWindow: PlayWindow,
        val token: String,
        val deviceId: String,
        val channelId: Int,
        var decryptKey: String,
        val fileId: String,
        val startTime: Long,
        val endTime: Long,
        val offsetTime: Int,
        val definitionMode: Int,
        val isOpt: Boolean,
        val playToken: String?,
        val forceMts: Boolean
    ) : RunnableRest() {
        /**
         * Holds the window weakly, so a queued task does not keep a closed window alive. run()
         * exits quietly once the window is gone.
         */
        private val weakPlayWindow: WeakReference<PlayWindow> = WeakReference(playWindow)
        override fun run(time: Long) {
            val playWindow = weakPlayWindow.get() ?: return
            var device: Device? = null
            // The cached-token route needs a non-empty play token, checkPlayTokenKey() returning
            // true and a non-empty stored key. If any of these is missing, device stays null and
            // the status lookup runs instead.
            if (playToken != null && playToken.length > 0) {
                if (checkPlayTokenKey()) {
                    val key: String? = LCOpenSDK_Strore.getInstance()!!.key
                    if (key != null && key.length > 0) {
                        device =
                            LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                                playToken,
                                deviceId,
                                key
                            )
                    }
                }
            }
            if (device != null) { //缓存的play信息
                Logger.d(TAG, "PlayBack routing new optimize...")
                // Overwrites the cached stream info with this request: the channel, the
                // definitionMode as stream ID, and the start and end times as raw millisecond
                // numbers in string form.
                device.streamInfo!!.channelId = channelId.toString() + ""
                device.streamInfo!!.streamId = definitionMode.toString() + ""
                device.streamInfo!!.startTime = startTime.toString() + ""
                device.streamInfo!!.endTime = endTime.toString() + ""
            } else {
                // The lookup passes "" as its third argument here. The sub-tasks pass a playback
                // path when isOpt is set.
                device = getDeviceStatus(token, deviceId, "")
                // When getBreakPoint(time) returns true, the task stops without reporting and
                // without calling onPlayFail.
                if (getBreakPoint(time)) return
                // On a failed lookup, the report gets the error code and a consume time, where a
                // missing begin or end counts as "0". The report is saved, and then the listener
                // gets onPlayFail with source 99.
                if (mErrorCode != "0") {
                    Logger.e(TAG, "PlayBackRunnableEx get DeviceInfo failed")
                    deviceRecordData?.setEndTime(
                        System.currentTimeMillis().toString()
                    )
                    deviceRecordData?.setCode(mErrorCode)
                    deviceRecordData?.setConsume(
                        (deviceRecordData?.getEndTime() ?: "0").toLong()
                            .minus(
                                (deviceRecordData?.getBeginTime()
                                    ?: "0").toLong()
                            )
                            .toString()
                    )
                    RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
                    this@PlayDevProxy.onPlayFail(
                        mErrorCode,
                        99
                    )
                    return
                }
            }
            val playParameter: DevicePlayParameter? = deviceProxy.devicePlayParameter
            // The product ID comes from the stored request. It is null if a play task has already
            // cleared devicePlayParameter.
            device!!.setProductId(playParameter?.productId)
            // Devices for which isEasy4ipDevice() is true go to the time-based task. All others go
            // to the file-based task, which receives offsetTime converted to Double.
            if (device.isEasy4ipDevice()) {
                RunnableRest.addTask(
                    PlaybackByTimeTask(
                        deviceProxy, deviceRecordData, playWindow,
                        token,
                        deviceId,
                        decryptKey,
                        channelId,
                        startTime,
                        endTime,
                        definitionMode,
                        isOpt, forceMts, playToken, device
                    ), "PlayWindow" + playWindow.hashCode(), 1, 0
                )
            } else {
                RunnableRest.addTask(
                    PlaybackByFileTask(
                        deviceProxy, deviceRecordData, playWindow,
                        token,
                        deviceId,
                        decryptKey,
                        channelId,
                        fileId,
                        offsetTime.toDouble(),
                        isOpt, forceMts, playToken, device, startTime, endTime
                    ), "PlayWindow" + playWindow.hashCode(), 1, 0
                )
            }
        }
    }

    /**
     * Plays one recording by file ID or by time path. It is not an inner class, so it reaches
     * proxy state only through playDevProxy and the deviceRecordData passed in.
     */
    internal class PlaybackByFileTask(
        playDevProxy: PlayDevProxy,
        deviceRecordData: DeviceRecordData?,
        playWindow: PlayWindow,
        token: String,
        deviceID: String,
        decryptKey: String,
        channelId: Int,
        fileId: String, offsetTime: Double, isOpt: Boolean,
        forceMts: Boolean,
        playToken: String?,
        device: Device,
        startTime: Long,
        endTime: Long
    ) : RunnableRest() {
        /**
         * Assigned in init. run() returns quietly if the window has been collected.
         */
        private var weakPlayWindow: WeakReference<PlayWindow>
        override fun run(time: Long) {
            val playWindow = weakPlayWindow.get() ?: return
            // Marks the report as a file playback, with the file ID as its record ID, before any
            // lookup can fail.
            deviceRecordData?.setRecordType("file")
            deviceRecordData?.setRecordId(fileId)
            Logger.d(TAG, "PlayBackByFile device:$device")
            // When the device already carries stream info, initStreamInfo rewrites it for playback
            // by record ID.
            if (device != null) {
                if (device!!.streamInfo != null) {
                    initStreamInfo()
                }
            } else {
                // Fallback resolution that follows the same token rules as the route task.
                if (playToken != null && playToken!!.length > 0) {
                    if (checkPlayTokenKey()) {
                        val key: String? = LCOpenSDK_Strore.getInstance()!!.key
                        if (key != null && key.length > 0) {
                            device =
                                LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                                    playToken,
                                    deviceID,
                                    key
                                )
                        }
                    }
                }
                if (device != null) {
                    initStreamInfo()
                } else {
                    // When isOpt is set, the lookup is given "/playback/" plus the file ID;
                    // otherwise it gets "".
                    device = getDeviceStatus(
                        token,
                        deviceID,
                        if (isOpt) "/playback/" + fileId else ""
                    )
                    if (getBreakPoint(time)) return
                    if (mErrorCode != "0") {
                        Logger.e(TAG, "PlayBackByFileRunnable get DeviceInfo failed")
                        deviceRecordData?.setEndTime(
                            System.currentTimeMillis().toString()
                        )
                        deviceRecordData?.setCode(mErrorCode)
                        deviceRecordData?.setConsume(
                            (deviceRecordData?.getEndTime() ?: "0").toLong()
                                .minus((deviceRecordData?.getBeginTime() ?: "0").toLong())
                                .toString()
                        )
                        RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
                        playDevProxy.onPlayFail(
                            mErrorCode,
                            99
                        )
                        return
                    }
                    // After a fresh lookup, only the channel ID is patched, not the full
                    // initStreamInfo settings.
                    if (device!!.streamInfo != null) {
                        device!!.streamInfo!!.channelId = channelId.toString() + ""
                    }
                }
            }
            // Encryption mode: 0 by default, 1 when the device is encrypted or isEasy4ipDevice()
            // is true, and 3 when the ability contains "TCM", overriding the rest. For example, an
            // encrypted device with TCM ends at 3, and the report shows "3".
            deviceRecordData?.setEncryptMode(0.toString())
            var encryptMode: Int
            if (device!!.isEncrypt() || device!!.isEasy4ipDevice()) {
                deviceRecordData?.setEncryptMode(1.toString())
                encryptMode = 1
            } else {
                encryptMode = 0
            }
            if (device!!.ability!!.contains("TCM")) {
                deviceRecordData?.setEncryptMode(3.toString())
                encryptMode = 3
            }
            // The proxy-wide mts flag follows the mode chosen here.
            playDevProxy.mts = (encryptMode == 3)
            Logger.d(TAG, "PlayBackByFileRunnable forceMts:$forceMts")
            // forceMts skips the P2P lookup entirely. The fifth argument is 1 when the ability has
            // PBSV1 or PBSV2, and 0 otherwise.
            val rtspAddress = if (!forceMts) getP2PPlayAddress(
                token,
                deviceID,
                encryptMode,
                fileId,
                if (device!!.ability!!.contains("PBSV1") || device!!.ability!!.contains("PBSV2"))
                    1
                else
                    0,
                device
            ) else null
            if (getBreakPoint(time)) return
            Logger.d(TAG, "PlayBackByFileRunnable rtspAddress:" + rtspAddress + "  ,platForm" + device!!.getPlatForm())
            // Local flag, separate from the proxy field. It becomes true only when
            // getP2PPlayAddress returned an address.
            var usingP2PAddress = false
            var address = rtspAddress
            if (rtspAddress == null) {
                // Without a P2P address, a server address comes from getRtspUrl when stream info
                // exists; that path is recorded as optimized. Otherwise the address comes from
                // getPlayAddress with a built path.
                if (device!!.streamInfo != null) {
                    deviceRecordData?.setOptimize(true)
                    address = getRtspUrl(
                        device,
                        token,
                        deviceID,
                        playDevProxy.createServerParam(
                            device!!.streamInfo!!.streamEntryAddr
                        ),
                        "first", -1
                    )
                } else {
                    deviceRecordData?.setOptimize(false)
                    // Clearing the stored request here means a later P2P-max result in
                    // onPlayerResult no longer triggers a retry.
                    playDevProxy.devicePlayParameter = null
                    var fileName: String
                    // 没有录像文件ID时按时间段拼接回放路径
                    if (TextUtils.isEmpty(fileId)) {
                        val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
                        val startTimeFormat = dateFormat.format(Date(startTime))
                        val endTimeFormat = dateFormat.format(Date(endTime))
                        // For example, channelId 2 with no file ID gives
                        // "/playback/2/<start>-<end>", where both times use the underscore pattern
                        // above.
                        fileName = "/playback/$channelId/" + startTimeFormat + "-" + endTimeFormat
                    } else {
                        fileName = "/playback/$fileId"
                    }
                    // Suffixes are appended in a fixed order. An encrypted PBSV2 device with TCM,
                    // for example, ends in "/encrypt/PBSV1/TCM".
                    if (device!!.isEncrypt()) {
                        fileName = fileName + "/encrypt"
                    }
                    if (device!!.ability!!.contains("PBSV1")
                        || device!!.ability!!.contains("PBSV2")) {
                        fileName = fileName + "/PBSV1"
                    }
                    if ((device!!.ability!!.contains("TCM"))) {
                        fileName = fileName + "/TCM"
                    }
                    address = getPlayAddress(
                        fileName,
                        token,
                        deviceID,
                        false,
                        "first",
                        -1,
                        device!!.getProductId()
                    )

                }
                if (getBreakPoint(time)) return
                // Fails when the lookup reported an error or returned an empty address. When
                // mErrorCode is still "0" but no address came back, the reported code is "-999".
                if (mErrorCode != "0" || TextUtils.isEmpty(address)) {
                    Logger.e(TAG, "PlayBackByFileRunnable get playBack address failed")
                    deviceRecordData?.setEndTime(
                        System.currentTimeMillis().toString()
                    )
                    deviceRecordData?.setCode(mErrorCode)
                    deviceRecordData?.setConsume(
                        (deviceRecordData?.getEndTime() ?: "0").toLong()
                            .minus((deviceRecordData?.getBeginTime() ?: "0").toLong())
                            .toString()
                    )
                        deviceRecordData?.setPrivate(
                            device!!.ability!!.contains("PBSV1")
                                    || device!!.ability!!.contains("PBSV2")
                        )
                    deviceRecordData?.setStreamType("MTS")
                    RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
                    playDevProxy.onPlayFail(
                        if (TextUtils.isEmpty(address) && mErrorCode == "0") "-999" else mErrorCode,
                        99
                    )
                    return
                }
            } else {
                usingP2PAddress = true
            }
            if (address != null) {
                // Platform 2 derives the key in two steps: the lowercase MD5 of decryptKey goes
                // through Encrypter.computeSecretKey, and its output bytes, read as UTF-8, become
                // the new key.
                if (device!!.getPlatForm() == 2) {
                    try {
                        val byteKey: String = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        // arLen holds the buffer capacity, 1024, on input. On output, arLen[0]
                        // holds the number of bytes written, and only that many bytes are copied.
                        val outKey = ByteArray(1024)
                        val arLen = intArrayOf(1024)
                        // On failure the encrypter is released before the early return, and the
                        // listener gets code "-999" with source 99.
                        if (!encrypter.computeSecretKey(byteKey, outKey, arLen)) {
                            Logger.e("key", "computeSecretKey failed")
                            encrypter.destroyEncrypter()
                            playDevProxy.onPlayFail("-999", 99)
                            return
                        }
                        encrypter.destroyEncrypter()
                        val realLen = arLen[0]
                        val realKey = ByteArray(realLen)
                        System.arraycopy(outKey, 0, realKey, 0, realLen)
                        decryptKey = String(realKey, Charsets.UTF_8)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else if (device!!.getPlatForm() == 3
                    || device!!.getPlatForm() == 4) {
                    // Platforms 3 and 4 choose the key by the device's own encryption mode: 1
                    // gives the lowercase MD5 of decryptKey. Any other value gives the device ID
                    // itself.
                    if (device!!.getEncryptMode() == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceID
                    }
                }
                // Without PBSV1 or PBSV2, the P2P parameters carry the device login name and
                // password and the MTS parameters do not. With PBSV, both variants also carry the
                // device ID and take identical arguments.
                val playerParam: PlayerParam = if (!(device!!.getAbility()!!.contains("PBSV1")) &&
                    !(device!!.getAbility()!!.contains("PBSV2"))) {
                    deviceRecordData?.setPrivate(false)
                    if (usingP2PAddress) {
                        deviceRecordData?.setStreamType("P2P")
                        PlayerParam(
                            true,
                            address,
                            device!!.getDevLoginName(),
                            device!!.getDevLoginPassword(),
                            encryptMode,
                            decryptKey,
                            offsetTime
                        )
                    } else {
                        deviceRecordData?.setStreamType("MTS")
                        PlayerParam(true, address, encryptMode, decryptKey, offsetTime)
                    }
                } else {
                    deviceRecordData?.setPrivate(true)
                    if (usingP2PAddress
                    ) {
                        deviceRecordData?.setStreamType("P2P")

                        PlayerParam(
                            true,
                            address,
                            device!!.getDevLoginName(),
                            device!!.getDevLoginPassword(),
                            encryptMode,
                            decryptKey,
                            offsetTime,
                            deviceID,
                            "",
                            0,
                            "",
                            false
                        )
                    } else {
                        deviceRecordData?.setStreamType("MTS")
                        PlayerParam(
                            true,
                            address,
                            device!!.getDevLoginName(),
                            device!!.getDevLoginPassword(),
                            encryptMode,
                            decryptKey,
                            offsetTime,
                            deviceID,
                            "",
                            0,
                            "",
                            false
                        )
                    }
                }
                // The context is read when the task runs, so it is the value from the latest
                // startRecord2 or stopDevRecord call.
                playerParam.setContext(playDevProxy.mContext)
                // p2P is set before playback starts, so isP2PMax sees the right value when results
                // for this stream arrive.
                playDevProxy.p2P = usingP2PAddress
                Logger.d(TAG, "playerparam ready, p2p: $usingP2PAddress")
                // This task starts the window with playAsync. The time-based task uses play.
                playWindow.playAsync(playerParam.toJsonString())
            } else {
                playDevProxy.onPlayFail(
                    mErrorCode,
                    99
                )
            }
        }

        private val playDevProxy: PlayDevProxy
        private val deviceRecordData: DeviceRecordData?
        var device: Device
        val token: String
        val deviceID: String
        /**
         * Rewritten in run() according to the device platform before it goes into PlayerParam.
         */
        var decryptKey: String
        var channelId: Int
        val fileId: String
        /**
         * Passed unchanged to PlayerParam for both P2P and MTS playback.
         */
        var offsetTime: Double
        val isOpt: Boolean
        var forceMts: Boolean
        var playToken: String?
        val startTime: Long
        val endTime: Long

        /**
         * Fills the stream info for playback by record ID. The encrypt value is overwritten in
         * order: "1" for HSEncrypt, "2" for PBSV1 or PBSV2, "3" for TCM. For example, HSEncrypt
         * plus TCM ends as "3", with setEncrypt(true) still applied.
         */
        private fun initStreamInfo() {
            Logger.d(TAG, "PlayBackByFile initStreamInfo")
            if (device!!.streamInfo == null) {
                return
            }
            device!!.streamInfo!!.requestType = "playbackByRecordId"
            device!!.streamInfo!!.recordId = fileId
            device!!.streamInfo!!.channelId = channelId.toString() + ""
            if (device!!.ability!!.contains("HSEncrypt")) {
                device!!.streamInfo!!.encrypt = "1"
                device!!.setEncrypt(true)
            } else {
                device!!.setEncrypt(false)
            }
            if ((device!!.ability!!.contains("PBSV1") || device!!.ability!!.contains("PBSV2"))) {
                device!!.streamInfo!!.type = "PBSV1"
                device!!.streamInfo!!.encrypt = "2"
            }
            if (device!!.ability!!.contains("TCM")) {
                device!!.streamInfo!!.encrypt = "3"
            }
        }

        /**
         * Copies the constructor arguments into the fields and wraps the window in a weak
         * reference.
         */
        init {
            this.playDevProxy = playDevProxy
            this.deviceRecordData = deviceRecordData
            weakPlayWindow = WeakReference(playWindow)
            this.token = token
            this.deviceID = deviceID
            this.decryptKey = decryptKey
            this.channelId = channelId
            this.fileId = fileId
            this.offsetTime = offsetTime
            this.device = device
            this.isOpt = isOpt
            this.forceMts = forceMts
            this.playToken = playToken
            this.startTime = startTime
            this.endTime = endTime
        }
    }

    /**
     * Plays a recording over a time range. The route task sends devices for which
     * isEasy4ipDevice() is true here. Its steps match PlaybackByFileTask, except that it builds
     * time-based paths and passes a zero offset.
     */
    internal class PlaybackByTimeTask(
        playDevProxy: PlayDevProxy,
        deviceRecordData: DeviceRecordData?,
        playWindow: PlayWindow,
        token: String,
        deviceID: String,
        decryptKey: String,
        channelID: Int,
        startTime: Long,
        endTime: Long,
        definitionMode: Int,
        isOpt: Boolean,
        forceMts: Boolean,
        strPlayToken: String?,
        device: Device
    ) : RunnableRest() {
        /**
         * Assigned in init. run() returns quietly if the window has been collected.
         */
        private var weakPlayWindow: WeakReference<PlayWindow>
        override fun run(time: Long) {
            // Both times are formatted before the window check. The same strings feed the record
            // ID, the stream info and the playback paths.
            val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
            val startTimeFormat = dateFormat.format(Date(startTime))
            val endTimeFormat = dateFormat.format(Date(endTime))
            val playWindow = weakPlayWindow.get() ?: return
            deviceRecordData?.setRecordType("time")
            // The record ID is "<start>-<end>" in the underscore pattern.
            deviceRecordData?.setRecordId("$startTimeFormat-$endTimeFormat")
            Logger.d(TAG, "PlayBackByTime device:$device")
            if (device != null) {
                if (device!!.streamInfo != null) {
                    initStreamInfo(startTimeFormat, endTimeFormat)
                }
            } else {
                // Same cached-token rules as the route task, keyed by deviceId.
                if (strPlayToken != null && strPlayToken.length > 0) {
                    if (checkPlayTokenKey()) {
                        val key: String? = LCOpenSDK_Strore.getInstance()!!.key
                        if (key != null && key.length > 0) {
                            device =
                                LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                                    strPlayToken,
                                    deviceId,
                                    key
                                )
                        }
                    }
                }
                if (device != null) {
                    initStreamInfo(startTimeFormat, endTimeFormat)
                } else {
                    // When isOpt is set, the lookup gets "/playback/<channel>/<start>-<end>";
                    // otherwise it gets "".
                    device = getDeviceStatus(
                        token,
                        deviceId, if (isOpt) "/playback/$channelId/$startTimeFormat-$endTimeFormat" else ""
                    )
                    if (getBreakPoint(time)) return
                    if (mErrorCode != "0") {
                        Logger.e(TAG, "PlayBackByTimeRunnable get DeviceInfo failed")
                        deviceRecordData?.setEndTime(
                            System.currentTimeMillis().toString()
                        )
                        deviceRecordData?.setCode(mErrorCode)
                        deviceRecordData?.setConsume(
                            (deviceRecordData?.getEndTime() ?: "0").toLong()
                                .minus((deviceRecordData?.getBeginTime() ?: "0").toLong())
                                .toString()
                        )
                        RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
                        playDevProxy.onPlayFail(
                            mErrorCode,
                            99
                        )
                        return
                    }
                    // After a fresh lookup, only the stream ID is patched from definitionMode.
                    if (device!!.streamInfo != null) {
                        device!!.streamInfo!!.streamId = definitionMode.toString() + ""
                    }
                }
            }
            // The same mode chain as the file task: 0, then 1 for encrypted or isEasy4ipDevice()
            // devices, then 3 when TCM is present.
            deviceRecordData?.setEncryptMode(0.toString())
            var encryptMode: Int
            if (device!!.isEncrypt() || device!!.isEasy4ipDevice()) {
                deviceRecordData?.setEncryptMode(1.toString())
                encryptMode = 1
            } else {
                    encryptMode = 0
            }
            if (device!!.ability!!.contains("TCM")) {
                deviceRecordData?.setEncryptMode(3.toString())
                encryptMode = 3
            }
            playDevProxy.mts = (encryptMode == 3)
            Logger.d(TAG, "PlayBackByTime forceMts:$forceMts")
            var rtspAddress: String? = null
            // When isEasy4ipDevice() is false, the P2P lookup gets the channel, the encryption
            // flag, the stream, the formatted times and the PBSV flag. Otherwise a found address
            // only sets the proxy's usingP2PAddress field, and rtspAddress is cleared.
            if (!forceMts) {
                if (!device!!.isEasy4ipDevice()) {
                    rtspAddress = getP2PPlayAddress(
                        token,
                        deviceId,
                        channelId, device!!.isEncrypt(),
                        false, definitionMode, startTimeFormat, endTimeFormat,

                        if (device!!.ability!!.contains("PBSV1")
                                || device!!.ability!!.contains("PBSV2")) 1 else 0, device
                    )
                } else {
                    rtspAddress = getEasy4ipP2pPlayAddress(
                        token,
                        deviceId,
                        channelId,
                        startTimeFormat,
                        endTimeFormat,
                        device
                    )
                    if (rtspAddress != null) {
                        playDevProxy.usingP2PAddress = true
                    }
                    rtspAddress = null
                }
            }
            if (getBreakPoint(time)) return
            Logger.d(TAG, "PlayBackByTime rtspAddress00000:" + rtspAddress + "   ,platForm" + device!!.platForm)
            var address = rtspAddress
            var usingP2PAddress = false
            // The server lookup runs only when no address was found and isEasy4ipDevice() is
            // false. In every other case the local P2P flag is set to true.
            if (address == null && !device!!.isEasy4ipDevice()) {
                if (device!!.streamInfo != null) {
                    deviceRecordData?.setOptimize(true)
                    address = getRtspUrl(
                        device,
                        token,
                        deviceId,
                        playDevProxy.createServerParam(
                            device!!.streamInfo!!.streamEntryAddr
                        ), "first", -1
                    )
                } else {
                    deviceRecordData?.setOptimize(false)
                    playDevProxy.devicePlayParameter = null
                    // For example, channelId 2 on an encrypted device gives
                    // "/playback/2/<start>-<end>/encrypt", and PBSV and TCM suffixes follow in
                    // that order.
                    var fileName = "/playback/" + channelId + "/" + startTimeFormat + "-" + endTimeFormat
                    if (device!!.isEncrypt()) {
                        fileName = fileName + "/encrypt"
                    }
                    if ((device!!.getAbility()!!.contains("PBSV1") || device!!.getAbility()!!.contains("PBSV2"))) {
                        fileName = fileName + "/PBSV1"
                    }
                        if (device!!.getAbility()!!.contains("TCM")) {
                            fileName = fileName + "/TCM"
                        }
                    address = getPlayAddress(
                        fileName,
                        token,
                        deviceId,
                        false,
                        "first",
                        -1,
                        device!!.getProductId()
                    )

                }
                if (getBreakPoint(time)) return
                // The same failure rule as the file task: an empty address with mErrorCode "0" is
                // reported as "-999".
                if (mErrorCode != "0" || TextUtils.isEmpty(address)) {
                    Logger.e(TAG, "PlayBackByTimeRunnable get play address failed")
                    deviceRecordData?.setEndTime(
                        System.currentTimeMillis().toString()
                    )
                    deviceRecordData?.setCode(mErrorCode)
                    deviceRecordData?.setConsume(
                        (deviceRecordData?.getEndTime() ?: "0").toLong()
                            .minus((deviceRecordData?.getBeginTime() ?: "0").toLong())
                            .toString()
                    )
                    deviceRecordData?.setPrivate(
                        device!!.getAbility()!!.contains("PBSV1")
                                || device!!.getAbility()!!.contains("PBSV2")
                    )
                    deviceRecordData?.setStreamType("MTS")
                    RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData)
                    playDevProxy.onPlayFail(
                        if (TextUtils.isEmpty(address) && mErrorCode == "0") "-999" else mErrorCode,
                        99
                    )
                    return
                }
            } else {
                usingP2PAddress = true
            }
            Logger.d(TAG, "PlayBackByTime rtspAddress11111:" + address + "   ,platForm" + device!!.platForm)
            if (address != null) {
                // Key derivation identical to the file task: platform 2 goes through
                // computeSecretKey, while platforms 3 and 4 use the MD5 or the device ID depending
                // on encryptMode.
                if (device!!.platForm == 2) {
                    try {
                        val byteKey: String = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        val encrypter: Encrypter? = Encrypter()
                        encrypter?.initEncrypter(0)
                        val outKey = ByteArray(1024)
                        val arLen = intArrayOf(1024)
                        if (!encrypter!!.computeSecretKey(byteKey, outKey, arLen)) {
                            Logger.e("key", "computeSecretKey failed")
                            encrypter.destroyEncrypter()
                            playDevProxy.onPlayFail("-999", 99)
                            return
                        }
                        encrypter.destroyEncrypter()
                        val realLen = arLen[0]
                        val realKey = ByteArray(realLen)
                        System.arraycopy(outKey, 0, realKey, 0, realLen)
                        decryptKey = String(realKey, Charsets.UTF_8)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else if (device!!.platForm == 3
                    || device!!.platForm == 4) {
                    if (device!!.encryptMode == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceId
                    }
                }
                // The offset is always 0.0 here. Unlike the file task, the PBSV MTS variant passes
                // null for the login name and password.
                val playerParam: PlayerParam
                if (!(device!!.getAbility()!!.contains("PBSV1"))
                    && !(device!!.getAbility()!!.contains("PBSV2"))) {
                    deviceRecordData?.setPrivate(false)
                        if (usingP2PAddress) {
                            deviceRecordData?.setStreamType("P2P")
                            playerParam = PlayerParam(
                                true,
                                address,
                                device!!.devLoginName,
                                device!!.devLoginPassword,
                                encryptMode,
                                decryptKey,
                                0.0
                            )
                        } else {
                            deviceRecordData?.setStreamType("MTS")
                            playerParam = PlayerParam(
                                true, address, encryptMode, decryptKey,
                                0.0
                            )
                        }
                } else {
                    deviceRecordData?.setPrivate(true)
                        if (usingP2PAddress
                        ) {
                            deviceRecordData?.setStreamType("P2P")

                            playerParam = PlayerParam(
                                true,
                                address,
                                device!!.devLoginName,
                                device!!.devLoginPassword,
                                encryptMode,
                                decryptKey,
                                0.0,
                                deviceId,
                                "",
                                0,
                                "",
                                false
                            )
                        } else {
                            deviceRecordData?.setStreamType("MTS")
                            playerParam = PlayerParam(
                                true,
                                address,
                                null,
                                null,
                                encryptMode,
                                decryptKey,
                                0.0,
                                deviceId,
                                "",
                                0,
                                "",
                                false
                            )
                        }
                }
                // p2P is set before the window starts, so isP2PMax reads the current route when
                // results for this stream arrive.
                playDevProxy.p2P = usingP2PAddress
                playerParam.setContext(playDevProxy.mContext)
                // Uses the synchronous play call, on the task thread that runs this task.
                playWindow.play(playerParam.toJsonString())
            } else {
                playDevProxy.onPlayFail(
                    mErrorCode,
                    99
                )
            }
        }

        private val playDevProxy: PlayDevProxy
        private val deviceRecordData: DeviceRecordData?
        private val token: String
        private val deviceId: String
        private var decryptKey: String
        private val channelId: Int
        private val startTime: Long
        private val endTime: Long
        private val definitionMode: Int
        private val isOpt: Boolean
        private val forceMts: Boolean
        private val strPlayToken: String?
        private var device: Device

        /**
         * Fills the stream info for playback by time, with the formatted times. This replaces the
         * raw millisecond strings the route task set. The encrypt value is overwritten in order:
         * HSEncrypt "1", PBSV "2", TCM "3".
         */
        private fun initStreamInfo(startTimeFormat: String, endTimeFormat: String) {
            Logger.d(TAG, "PlayBackByTime initStreamInfo")
            if (device!!.streamInfo == null) {
                return
            }
            device!!.streamInfo!!.requestType = "playbackByTime"
            device!!.streamInfo!!.startTime = startTimeFormat
            device!!.streamInfo!!.endTime = endTimeFormat
            device!!.streamInfo!!.streamId = definitionMode.toString() + ""
            device!!.streamInfo!!.channelId = channelId.toString() + ""
            if ((device!!.ability!!.contains("HSEncrypt"))) {
                device!!.streamInfo!!.encrypt = "1"
                device!!.setEncrypt(true)
            } else {
                device!!.setEncrypt(false)
            }
            if ((device!!.ability!!.contains("PBSV1") || device!!.ability!!.contains("PBSV2"))) {
                device!!.streamInfo!!.type = "PBSV1"
                device!!.streamInfo!!.encrypt = "2"
            }
                if (device!!.ability!!.contains("TCM")) {
                    device!!.streamInfo!!.encrypt = "3"
                }
        }

        /**
         * Stores the channelID argument as channelId and the deviceID argument as deviceId, then
         * wraps the window in a weak reference.
         */
        init {
            this.playDevProxy = playDevProxy
            this.deviceRecordData = deviceRecordData
            weakPlayWindow = WeakReference(playWindow)
            this.token = token
            this.deviceId = deviceID
            this.decryptKey = decryptKey
            this.channelId = channelID
            this.startTime = startTime
            this.endTime = endTime
            this.device = device
            this.definitionMode = definitionMode
            this.isOpt = isOpt
            this.forceMts = forceMts
            this.strPlayToken = strPlayToken
        }
    }

    companion object {
        /**
         * Log tag shared by the proxy and its nested tasks.
         */
        private const val TAG = "PlayDevProxy"
    }
}
