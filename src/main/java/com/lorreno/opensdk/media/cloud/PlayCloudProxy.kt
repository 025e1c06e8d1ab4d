/*
 * Drives cloud-record playback for one play window. Public calls such as playCloud, pause, resume,
 * seek and stopCloud record an interface-statistics call and queue work on RunnableRest under a
 * key built from the window's class name and hash code. Player events arrive through the Observer
 * update callback and are forwarded to the LCOpenSDK_PlayBackListener on the main thread.
 * playCloud starts a CloudRecordData report and runs PlayCloudRunnableEx, which resolves device
 * info, fetches the cloud play address, picks an encrypt mode and hands a JSON PlayerParam to
 * PlayWindow.play. The report is finished either by a setup failure in the runnable or by the
 * first PlayBeganEvent, with isSeek and isResume keeping seeks and resumes out of it.
 */
package com.lorreno.opensdk.media.cloud

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.log.Logger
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
import com.lorreno.opensdk.data.CloudRecordData
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.InternetUtil
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.cloud.listener.IPlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

/**
 * The window is held through weakPlayWindow, and every public operation returns silently once that
 * reference is empty.
 */
internal class PlayCloudProxy(playWindow: PlayWindow, winID: Int) :
    BasePlayProxy<LCOpenSDK_PlayBackListener>(playWindow, winID), Observer, IPlayCloudProxy {

    /**
     * Built by playCloud before the runnable is queued, because the runnable reads productId from
     * it.
     */
    private var cloudPlayParameter: CloudPlayParameter? = null

    /**
     * Replaced on each playCloud call, then filled in and saved either by
     * onPlayerResultSuccessForReport or by the runnable's failure branches.
     */
    private var cloudRecordData: CloudRecordData? = null
    /**
     * Set by resume and cleared on the next PlayBeganEvent, so the begin that follows a resume
     * does not save the report again.
     */
    private var isResume = false
    /**
     * Set by seek and cleared on the next PlayBeganEvent, so a begin caused by seeking is not
     * reported as a fresh start.
     */
    private var isSeek = false
    /**
     * True only when the runnable chose encrypt mode 3, which happens when the device ability
     * contains TCM.
     */
    private var isTCM = false

    /**
     * Handles a PlayerResultEvent. Type 99 always fails. Type 1 fails only for the listed codes;
     * for example, code "4" with type 1 fails, while code "4" with type 2 is ignored. Every other
     * type is ignored.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        if (resultSource == 99) {
            onPlayFail(code, resultSource)
        } else if (resultSource != 1) {
        } else {
            if ("0" == code || "4" == code || "7" == code || "11" == code || "13" == code || "15" == code || "14" == code) {
                onPlayFail(code, resultSource)
            }
        }
    }

    /**
     * Sets STOPPED first, then calls the listener directly on the main thread or posts to handler
     * from other threads. The posted Runnable reads playListener when it runs, so a listener set
     * in between receives the call.
     */
    override fun onPlayFail(code: String?, type: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, code, type)
        } else {
            handler.post(object : Runnable {

                override fun run() {
                    val listener = playListener
                    if (listener != null) {
                        listener.onPlayFail(winID, code, type)
                    }
                }
            })
        }
    }

    /**
     * Follows the same threading pattern as onPlayFail, but sets LOADING instead. The runnable
     * calls it as its first step.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val loadingListener = playListener
            loadingListener?.onPlayLoading(winID)
        } else {
            handler.post(object : Runnable {

                override fun run() {
                    val playListener = playListener
                    if (playListener != null) {
                        (playListener as LCOpenSDK_PlayBackListener).onPlayLoading(winID)
                    }
                }
            })
        }
    }

    /**
     * Completes the success report when playback begins. For example, a beginTime of 1000 and a
     * current time of 3500 give consume "2500". beginTime is always set where the record is
     * created in playCloud, so the !! holds. Both flags are cleared afterwards either way, so the
     * next begin is judged fresh.
     */
    private fun onPlayerResultSuccessForReport() {
        Logger.d("logitem", "========>onPlayerResultSuccessForReport")
        var cloudRecordData = cloudRecordData
        if (cloudRecordData != null && !isSeek) {
            if (!isResume) {
                cloudRecordData.endTime = System.currentTimeMillis().toString()
                cloudRecordData.code = "Success"
                cloudRecordData.consume = (cloudRecordData.endTime!!.toLong() -
                        cloudRecordData.beginTime!!.toLong()).toString()
                RunnableRest.ReportDataList.getInstance().saveData(cloudRecordData)
            }
        }
        isSeek = false
        isResume = false
    }

    /**
     * Dispatches one observed event on the main thread. Every event is dropped while no listener
     * is set, including PlayBeganEvent, so neither the report nor the PLAYING state is updated
     * then.
     */
    private fun switchMainThread(obj: Any?) {
        if (playListener == null) {
            return
        }
        if (obj is PlayerResultEvent) {
            onPlayerResult(obj.context, obj.code, obj.resultSource)
        } else if (obj is ResolutionChangedEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onResolutionChanged(
                winID,
                obj.width,
                obj.height
            )
        } else if (obj is PlayBeganEvent) {
            // Runs before the listener's onPlayBegin, so the report's end time is taken at the
            // begin event.
            onPlayerResultSuccessForReport()
            playState = "PLAYING"
            (playListener as LCOpenSDK_PlayBackListener).onPlayBegin(
                winID,
                obj.context
            )
        } else if (obj is RecordStopEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onRecordStop(
                winID,
                obj.code,
                obj.description
            )
        } else if (obj is ReceiveDataEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onReceiveData(
                winID,
                obj.data,
                obj.length
            )
        } else if (obj is StreamCallbackEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onStreamCallback(
                winID,
                obj.type,
                obj.data,
                obj.length
            )
        } else if (obj is ProgressStatusEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onProgressStatus(
                winID,
                obj.requestId,
                obj.status
            )
        } else if (obj is StreamLogInfoEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onStreamLogInfo(
                winID,
                obj.type,
                obj.message
            )
        } else if (obj is ConnectInfoConfigEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onConnectInfoConfig(
                winID,
                obj.requestId,
                obj.connectType,
                obj.address,
                obj.port,
                obj.extraInfo
            )
        } else if (obj is PlayFinishedEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onPlayFinished(
                winID,
                obj.context
            )
        } else if (obj is PlayerTimeEvent) {
            (playListener as LCOpenSDK_PlayBackListener).onPlayTime(
                winID,
                obj.time,
                obj.stamp
            )
        }
    }

    /**
     * 暂停云录像播放
     *
     * @param isAsync 是否异步
     */
    override fun pause(isAsync: Boolean) {
        // PAUSE is set before the task runs, so playState reflects the request rather than the
        // player's confirmation.
        val playWindow = weakPlayWindow.get() ?: return
        playState = "PAUSE"
        InterfaceStatisticsData.getInstance().setCalls(Call(if (isAsync) "pauseAsync" else "pause"))
        // All controls for this window share the same key. The third argument is 5 here, and
        // resume, seek, stopCloud and playCloud pass 4, 3, 2 and 1.
        RunnableRest.addTask(object : RunnableRest() {

            override fun run(thread: Long) {
                if (isAsync) {
                    playWindow.pauseAsync()
                } else {
                    playWindow.pause()
                }
            }
        }, PlayWindow::class.java.simpleName + playWindow.hashCode(), 5, 0)
    }

    /**
     * 播放云录像
     *
     * @param paramCloudRecord 请求参数实体类
     * @param interfaceName   接口统计的接口名称
     */
    override fun playCloud(paramCloudRecord: LCOpenSDK_ParamCloudRecord, interfaceName: String) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(interfaceName))
        // Keeps a copy of the request for later reads by the runnable; the offset is widened to
        // Long and replay is fixed to false.
        cloudPlayParameter = CloudPlayParameter()
            .setToken(paramCloudRecord.accessToken)
            .setDeviceID(paramCloudRecord.deviceID)
            .setChannelID(paramCloudRecord.channelId)
            .setDecryptKey(paramCloudRecord.psk)
            .setRecordRegionId(paramCloudRecord.recordRegionId)
            .setRecordType(paramCloudRecord.recordType)
            .setStartTime(paramCloudRecord.offsetTime.toLong())
            .setTimeout(paramCloudRecord.timeout)
            .setProductId(paramCloudRecord.productId)
            .setReplay(false)
            .setPlayToken(paramCloudRecord.playToken)
        // A fresh context for each play. stopCloud regenerates it too, and the runnable copies
        // whichever context is current when it builds PlayerParam.
        mContext = generateContext()
        playWindow.showPlayRander()
        // beginTime is wall-clock milliseconds stored as a string. consume is later computed as
        // endTime minus beginTime.
        cloudRecordData = CloudRecordData().apply {
            this.beginTime = System.currentTimeMillis().toString()
            this.did = paramCloudRecord.deviceID
            this.cid = paramCloudRecord.channelId.toString()
            this.recordId = paramCloudRecord.recordRegionId
            this.clientNetworkType = InternetUtil.getInstance().networkType
            this.mobileVersion = InternetUtil.getInstance().mobileVersion
        }
        // The request values are passed to the runnable directly. Only productId is read back from
        // cloudPlayParameter.
        RunnableRest.addTask(PlayCloudRunnableEx(
            this, playWindow, paramCloudRecord.accessToken, paramCloudRecord.deviceID, paramCloudRecord.channelId,
            paramCloudRecord.psk, paramCloudRecord.recordRegionId, paramCloudRecord.recordType,
            paramCloudRecord.offsetTime, paramCloudRecord.timeout, paramCloudRecord.playToken
        ), PlayWindow::class.java.simpleName + playWindow.hashCode(), 1, 0)
    }

    /**
     * 恢复播放云录像
     *
     * @param isAsync 是否异步
     */
    override fun resume(isAsync: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        isResume = true
        InterfaceStatisticsData.getInstance().setCalls(Call(if (isAsync) "resumeAsync" else "resume"))
        // Queued under the same window key as the other controls, with 4 as the third argument.
        RunnableRest.addTask(object : RunnableRest() {

            override fun run(thread: Long) {
                if (isAsync) {
                    playWindow.resumeAsync()
                } else {
                    playWindow.resume()
                }
            }
        }, PlayWindow::class.java.simpleName + playWindow.hashCode(), 4, 0)
    }

    /**
     * seek开关
     *
     * @param seekSeconds  seekTime
     * @param isAsync 是否异步
     */
    override fun seek(seekSeconds: Long, isAsync: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(if (isAsync) "seekAsync" else "seek"))
        // Set before queuing, so the begin event produced by the seek skips the report.
        isSeek = true
        RunnableRest.addTask(object : RunnableRest() {

            override fun run(thread: Long) {
                if (isAsync) {
                    playWindow.seekAsync(seekSeconds)
                } else {
                    playWindow.seek(seekSeconds)
                }
            }
        }, PlayWindow::class.java.simpleName + playWindow.hashCode(), 3, 0)
    }

    /**
     * 设置播放速度
     *
     * @param playSpeed 播放速度
     */
    override fun setPlaySpeed(playSpeed: Int) {
        val playWindow = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call("setPlaySpeed"))
        // Runs synchronously on the caller's thread, unlike the other controls, which go through
        // RunnableRest.
        playWindow.setPlaySpeed(playSpeed)
    }

    /**
     * 停止播放
     *
     * @param isKeepLastFrame 当停止播放时是否保留最后一帧
     */
    override fun stopCloud(isKeepLastFrame: Boolean) {
        val playWindow = weakPlayWindow.get() ?: return
        // The state changes immediately, while the stop itself is queued. Hiding the render, when
        // requested, also happens immediately on the calling thread.
        playState = "STOPPED"
        // A runnable from an earlier playCloud that builds its PlayerParam after this point will
        // carry this new context instead of the one playCloud created.
        mContext = generateContext()
        RunnableRest.addTask(object : RunnableRest() {

            override fun run(thread: Long) {
                playWindow.stopAsyncEx(isKeepLastFrame)
            }
        }, PlayWindow::class.java.simpleName + playWindow.hashCode(), 2, 0)
        // Keeping the last frame leaves the render visible; otherwise it is hidden without waiting
        // for the queued stop.
        if (!isKeepLastFrame) {
            playWindow.hidePlayRander()
        }
    }

    /**
     * This Observer callback may arrive on any thread, so every event is routed to the main looper
     * through handler before dispatch.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post(object : Runnable {
                override fun run() {
                    this@PlayCloudProxy.switchMainThread(arg)
                }
            })
        }
    }

    /**
     * Replaces any previous listener. Callbacks already posted see the new one, because they read
     * playListener when they run.
     */
    override fun setPlayListener(playListener: LCOpenSDK_PlayBackListener) {
        this.playListener = playListener
    }

    companion object {
        private const val TAG = "PlayCloudProxy"
    }

    /**
     * Worker task for playCloud. It holds the window weakly and the proxy strongly, and it returns
     * early when the window is gone or when getBreakPoint(thread) is true after a network step.
     */
    class PlayCloudRunnableEx(
        private val cloudProxy: PlayCloudProxy,
        window: PlayWindow,
        val token: String,
        val deviceID: String,
        val channelID: Int,
        var decryptKey: String,
        val recordRegionId: String,
        val recordType: Int,
        var startTime: Int,
        val timeout: Int,
        var playToken: String?
    ) : RunnableRest() {

        private val weak: WeakReference<PlayWindow> = WeakReference(window)

        override fun run(thread: Long) {
            val playWindow = weak.get() ?: return
            var deviceStatus: Device? = null
            cloudProxy.onPlayLoading()
            val playToken = playToken
            // The token path runs only with a non-empty playToken, a true checkPlayTokenKey and a
            // non-empty stored key. Otherwise, or when PlayTokenToObject yields null, the code
            // falls back to getDeviceStatus.
            if (playToken?.isNotEmpty() == true && checkPlayTokenKey()) {
                val key = LCOpenSDK_Strore.getInstance().getKey()
                if (key?.isNotEmpty() == true) {
                    deviceStatus = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                        this.playToken,
                        deviceID,
                        key
                    )
                }
            }
            if (deviceStatus != null) {
                Logger.d(TAG, "PlayCloud routing new optimize...")
                // On the token path, isEncrypt is derived from the ability string containing
                // HSEncrypt.
                deviceStatus.isEncrypt = deviceStatus.ability.contains("HSEncrypt")
            } else {
                deviceStatus = getDeviceStatus(token, deviceID, "")
                if (getBreakPoint(thread)) {
                    return
                }
                // mErrorCode is compared with "0" right after the request; any other value ends
                // the play as a failure.
                if (mErrorCode != "0") {
                    Logger.e(TAG, "PlayCloudRunnableEx get DeviceInfo failed")
                    // Finishes the report with the error code, treating a missing time as "0". For
                    // example, a begin of 1000 and an end of 1800 give consume "800".
                    cloudProxy.cloudRecordData?.endTime = System.currentTimeMillis().toString()
                    cloudProxy.cloudRecordData?.code = mErrorCode
                    cloudProxy.cloudRecordData?.consume =
                        ((cloudProxy.cloudRecordData?.endTime
                            ?: "0").toLong() - (cloudProxy.cloudRecordData?.beginTime
                            ?: "0").toLong()).toString()
                    ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)
                    // Type 99 is the same value that onPlayerResult treats as an unconditional
                    // failure.
                    cloudProxy.onPlayFail(mErrorCode, 99)
                    return
                }
            }
            // productId is taken from the request through cloudPlayParameter and replaces whatever
            // the device info held.
            deviceStatus!!.productId = cloudProxy.cloudPlayParameter?.productId
            val cloudPlayAddress = getCloudPlayAddress(
                token,
                deviceID,
                channelID,
                recordRegionId,
                recordType,
                deviceStatus.productId
            )
            if (getBreakPoint(thread)) {
                return
            }
            if (mErrorCode != "0" || TextUtils.isEmpty(cloudPlayAddress)) {
                Logger.e(TAG, "PlayCloudRunnableEx get cloud play address failed")
                cloudProxy.cloudRecordData?.endTime = System.currentTimeMillis().toString()
                cloudProxy.cloudRecordData?.code = mErrorCode
                cloudProxy.cloudRecordData?.consume = ((cloudProxy.cloudRecordData
                    ?.endTime ?: "0").toLong() - (cloudProxy.cloudRecordData?.beginTime
                    ?: "0").toLong()).toString()
                ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)
                // An empty address with mErrorCode "0" is reported as "-999", so the failure never
                // carries the "0" code.
                cloudProxy.onPlayFail(
                    if (TextUtils.isEmpty(cloudPlayAddress) && mErrorCode == "0") "-999" else mErrorCode,
                    99
                )
                return
            }
            if (cloudPlayAddress == null) {
                Logger.e(TAG, " cloudPlayAddress is null...")
                cloudProxy.onPlayFail(mErrorCode, 99)
                return
            }
            // https addresses use the encrypt domain and all others use the plain domain; the
            // slice url is then built from that domain.
            val cloudUrl = if (cloudPlayAddress.startsWith("https")) {
                getCloudRecordEncryptDomain(token)
            } else {
                getCloudRecordDomain(token)
            }
            val url =
                "$cloudUrl/openapi/generateDavUrlByPath?deviceId=$deviceID&channelId=$channelID&token=$token&productId=${deviceStatus.productId}"
            // the access token is masked in the log output
            Logger.e(TAG, " slicePrefix :: ${if (token.isEmpty()) url else url.replace(token, "******")}")
            var codeEncryptMode: Int
            // Mode is 1 for isEncrypt or isEasy4ipDevice and 0 otherwise. A TCM ability then
            // overrides either to 3; for example, an ability containing both HSEncrypt and TCM on
            // the token path gives 3. The report's encryptMode is written only for modes 1 and 3.
            if (deviceStatus.isEncrypt || deviceStatus.isEasy4ipDevice) {
                codeEncryptMode = 1
                cloudProxy.cloudRecordData?.encryptMode = codeEncryptMode.toString()
            } else {
                codeEncryptMode = 0
            }
            if (deviceStatus.ability.contains("TCM")) {
                codeEncryptMode = 3
                cloudProxy.cloudRecordData?.encryptMode = codeEncryptMode.toString()
            }
            cloudProxy.isTCM = codeEncryptMode == 3
//            PlayerParam 参数
            val playerParam = PlayerParam(
                cloudPlayAddress,
                url,
                decryptKey,
                codeEncryptMode,
                startTime,
                timeout,
                0,
                deviceStatus.devLoginName,
                deviceStatus.devLoginPassword,
                deviceID
            )
            // Reads the proxy's context at this moment, not the one that existed when the task was
            // queued.
            playerParam.context = cloudProxy.mContext
            // The player receives the parameters as a JSON string built by
            // PlayerParam.toJsonString.
            playWindow.play(playerParam.toJsonString())
        }
    }
}
