/*
 * Runs live playback for one play window. playRtspReal saves the request and a timing record, then
 * queues a PlayRealRunnableEx on the window's task queue. That task resolves the device, picks a
 * P2P or server address, derives the decrypt key and starts the player. Player events come back
 * through update, which moves them to the main thread and dispatches them to the listener. Player
 * errors go through onPlayerResult, which either queues a retry task (P2P fallback, Lorreno
 * replay, Easy4ip replay) or reports failure. The queued tasks and the main-thread callbacks share
 * mRealParameter, p2pTag, hasGetP2PPortSuccess, loginObserver and realPlayData; retries only work
 * while mRealParameter is non-null.
 */
package com.lorreno.opensdk.media.realtime

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.crypt.Encrypter
import com.lorreno.common.log.Logger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent
import com.lorreno.opensdk.base.event.IvsInfoEvent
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
import com.lorreno.opensdk.data.InternetUtil
import com.lorreno.opensdk.data.RealPlayData
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.LoginListener
import com.lorreno.opensdk.media.LoginListener.ILoginObserver
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import com.lorreno.opensdk.runnable.StopRunnable
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import com.lorreno.opensdk.utils.MD5Utils
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Each instance serves one winID. The window is read through weakPlayWindow on every entry point,
 * so once the window is collected, starting, stopping and result handling do nothing.
 */
open class PlayRealProxy(playWindow: PlayWindow, winID: Int) : BasePlayProxy<LCOpenSDK_PlayRealListener>(playWindow, winID), Observer, IPlayRealProxy {
    /**
     * Copy of the last start request, used to rebuild retry tasks in onPlayerResult. Null means no
     * retry is possible. The MTS assist-stream branch clears it, and so does RePlayLorrenoRunnable
     * once it reaches its end.
     */
    private var mRealParameter: RealPlayParameter? = null // 播放参数

    /**
     * Timing and outcome record for one start. It is saved to ReportDataList on first success and
     * on address or device failures; consume is endTime minus beginTime in milliseconds, kept as
     * strings.
     */
    private var realPlayData: RealPlayData? = null
    /**
     * Registered only after a successful Easy4ip replay. onPlayFail and stopRtspReal remove it, so
     * a later netsdk disconnect cannot report a failure for a stream that is already over.
     */
    private var loginObserver: ILoginObserver? = null
    /**
     * Set true when the Easy4ip P2P address fetch returns non-null. RePlayEasy4ipRunnable refuses
     * to run without it and resets it to false, so each replay needs a fresh successful fetch.
     */
    private var hasGetP2PPortSuccess = false
    /**
     * Value returned by isP2P. It records whether the current stream went the P2P route, and
     * isP2PMax only allows a P2P fallback retry while it is true.
     */
    private var p2pTag = false
    private var isTCM = false

    /**
     * Removes the login observer before anything else, so a disconnect cannot produce a second
     * failure. The listener is read when the callback runs, not when it is posted, so a null
     * listener silently drops the report. Called both from queued tasks and from main-thread
     * result handling, hence the looper check.
     */
    override fun onPlayFail(code: String?, type: Int) {
        if (loginObserver != null) {
            LoginListener.getInstance().removeObserver(loginObserver)
            loginObserver = null
        }
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val realListener = playListener
            realListener?.onPlayFail(winID, code, type)
        } else {
            handler.post(object : Runnable {
                override fun run() {
                    val realListener = playListener
                    realListener?.onPlayFail(winID, code, type)
                }
            })
        }
    }

    /**
     * Called at the start of every PlayRealRunnableEx run, including P2P fallback retries, so the
     * listener can see loading more than once for a single start.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val realListener = playListener
            realListener?.onPlayLoading(winID)
        } else {
            handler.post(object : Runnable {
                override fun run() {
                    val realListener = playListener
                    realListener?.onPlayLoading(winID)
                }
            })
        }
    }

    /**
     * Does nothing if the window is gone. It saves the request in mRealParameter before queuing,
     * so later player errors can rebuild the same task. The first task always passes priorityP2P =
     * true; only the isP2PMax retry passes false.
     */
    override fun playRtspReal(paramReal: LCOpenSDK_ParamReal, interfaceName: String) {
        val playWindow = weakPlayWindow.get()
        if (null != playWindow) {
            InterfaceStatisticsData.getInstance().setCalls(Call(interfaceName))
            mRealParameter = RealPlayParameter().setToken(paramReal.getAccessToken())
                    .setDeviceID(paramReal.getDeviceID()).setDecryptKey(paramReal.getPsk()).setChannelID(paramReal.getChannelId())
                    .setBateMode(paramReal.getBateMode()).setIsOpt(paramReal.isOpt()).setPlayToken(paramReal.getPlayToken())
                    .setOpenAudio(paramReal.isOpenAudio()).setImageSize(paramReal.getImageSize())
                    .setProductId(paramReal.getProductId())
            // A new context for each start. Every PlayerParam built afterwards, including those
            // built by retry tasks, is tagged with it through setContext.
            mContext = generateContext()
            playWindow.showPlayRander()
            realPlayData = RealPlayData()
            // Stored as a millisecond string, because the report code later parses it back with
            // parseLong to compute consume.
            realPlayData!!.beginTime = System.currentTimeMillis().toString()
            realPlayData!!.cid = paramReal.getChannelId()
            realPlayData!!.did = paramReal.getDeviceID()
            realPlayData!!.clientNetworkType = InternetUtil.getInstance().networkType
            realPlayData!!.mobileVersion = InternetUtil.getInstance().mobileVersion
            Logger.d(TAG, "playRtspReal ==== deviceID:" + paramReal.getDeviceID())
            // Uses the key "PlayWindow" + id, the same key as the stop and retry tasks, so all
            // work for a window shares one queue. Play tasks pass 1 where the stop task passes 2.
            RunnableRest.addTask(
                    PlayRealRunnableEx(this, playWindow, paramReal.getAccessToken(), paramReal.getDeviceID(), paramReal.getPsk(),
                            paramReal.getChannelId(), paramReal.getBateMode(), paramReal.isOpt(), true, paramReal.getPlayToken(),
                            paramReal.isOpenAudio(), paramReal.getImageSize(), paramReal.getProductId()), "PlayWindow" + playWindow.id,
                    1,
                    0)
        }
    }

    /**
     * Sets the state and context at once, but the actual stop runs later as a queued StopRunnable.
     * The onPlayerResult Lorreno branch calls this before queuing its replay.
     */
    override fun stopRtspReal(isKeepLastFrame: Boolean) {
        val playWindow = weakPlayWindow.get()
        if (null != playWindow) {
            playState = "STOPPED"
            // Replacing the context here means a replay queued right after this stop tags its
            // PlayerParam with the new context, not the one the stopped stream used.
            mContext = generateContext()
            if (loginObserver != null) {
                LoginListener.getInstance().removeObserver(loginObserver)
                loginObserver = null
            }
            RunnableRest.addTask(StopRunnable(playWindow, isKeepLastFrame), "PlayWindow" + playWindow.id,
                    2,
                    0)
            // The renderer is hidden right away, before the queued StopRunnable has run; with
            // isKeepLastFrame the renderer stays visible showing the last frame.
            if (!isKeepLastFrame) {
                playWindow.hidePlayRander()
            }
        }
    }

    /**
     * Observer callback from the player side. Every event is handled on the main thread, inline if
     * already there, otherwise posted to handler.
     */
    override fun update(observable: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post(object : Runnable {
                public override fun run() {
                    switchMainThread(arg)
                }
            })
        }
    }

    /**
     * Dispatches on the event's runtime type. With no listener set, every event is dropped,
     * including PlayerResultEvent, so no retry or failure handling runs at all. Event types not
     * listed are ignored.
     */
    private fun switchMainThread(arg: Any) {
        if (playListener == null) {
            return
        }
        if (arg is PlayerResultEvent) {
            val result = arg
            onPlayerResult(result.context, result.code, result.resultSource)
        } else if (arg is ResolutionChangedEvent) {
            val resolution = arg
            playListener!!.onResolutionChanged(winID, resolution.width, resolution.height)
        } else if (arg is PlayBeganEvent) {
            // A begin event both marks PLAYING and saves the success report. realPlayData is not
            // cleared, so a repeated begin event saves again with a newer endTime.
            playState = "PLAYING"
            onPlayerResultSuccessForReport()
            playListener!!.onPlayBegin(winID, arg.context)
        } else if (arg is RecordStopEvent) {
            val record = arg
            playListener!!.onRecordStop(winID, record.code, record.description)
        } else if (arg is ReceiveDataEvent) {
            val data = arg
            playListener!!.onReceiveData(winID, data.data, data.length)
        } else if (arg is StreamCallbackEvent) {
            val stream = arg
            playListener!!.onStreamCallback(winID, stream.type, stream.data, stream.length)
        } else if (arg is IvsInfoEvent) {
            val ivsInfo = arg.info
            if (ivsInfo != null) {
                try {
                    if (ivsInfo.contains("PtzLimitStatus")) {
                        // Takes the text between the last "[" and the last "]". For example
                        // "...PtzLimitStatus[1, -1]" gives "1, -1", which becomes ["1", "-1"] once
                        // spaces are removed and it is split.
                        val limitStatus = ivsInfo.substring(ivsInfo.lastIndexOf("[") + 1, ivsInfo.lastIndexOf("]"))
                        val upAndDown = limitStatus.replace(" ", "").split(",").toTypedArray()
                        // Only a pair is handled. First value "1" gives onIVSInfo 2 and "-1" gives
                        // 3; second value "1" gives 1 and "-1" gives 0. So [1, -1] reports 2, then
                        // 0. Any other value in a slot is skipped.
                        if (upAndDown.size == 2) {
                            //1:触发   -1:结束
                            val firstStatus = upAndDown[0]
                            val secondStatus = upAndDown[1]
                            if (firstStatus == "1" || firstStatus == "-1") {
                                if (firstStatus == "1") {
                                    playListener!!.onIVSInfo(winID, 2)
                                } else {
                                    playListener!!.onIVSInfo(winID, 3)
                                }
                            }
                            if (secondStatus == "1" || secondStatus == "-1") {
                                if (secondStatus == "1") {
                                    playListener!!.onIVSInfo(winID, 1)
                                } else {
                                    playListener!!.onIVSInfo(winID, 0)
                                }
                            }
                        }
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        } else if (arg is ProgressStatusEvent) {
            playListener!!.onProgressStatus(winID, arg.requestId, arg.status)
        } else if (arg is StreamLogInfoEvent) {
            playListener!!.onStreamLogInfo(winID, arg.level, arg.message)
        } else if (arg is ConnectInfoConfigEvent) {
            playListener!!.onConnectInfoConfig(winID, arg.requestId, arg.infoType, arg.address, arg.port, arg.config)
        }
    }

    /**
     * Checks run in a fixed order: P2P fallback first, then Lorreno replay, then Easy4ip replay,
     * and only then failure by resultSource. For example, with p2pTag true, resultSource 0 and
     * code "3", the first branch requeues PlayRealRunnableEx with priorityP2P = false. That retry
     * skips P2P and goes straight to the server address.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        Logger.d("onPlayerResult", "code:$code  resultSource:$resultSource")
        val playWindow = weakPlayWindow.get()
        if (null != playWindow) {
            // The fallback is blocked once mRealParameter has been cleared, and the error then
            // falls through to the later branches.
            if (isP2PMax(code, resultSource) && mRealParameter != null) {
                val parameter = mRealParameter!!
                RunnableRest.addTask(PlayRealRunnableEx(this, playWindow, parameter.token, parameter.deviceID, parameter.decryptKey,
                        parameter.channelID, parameter.bateMode, parameter.isOpt, false, parameter.playToken,
                        parameter.isOpenAudio, parameter.imageSize, parameter.productId),
                        "PlayWindow" + playWindow.id, 1, 0)
            } else if (isReplayWithLorreno(code)) {
                stopRtspReal(false)
                playWindow.showPlayRander()
                RunnableRest.addTask(RePlayLorrenoRunnable(this, playWindow), "PlayWindow" + playWindow.id,
                        1,
                        0)
            } else if (isReplayWithEasy4ip(code)) {
                playWindow.showPlayRander()
                RunnableRest.addTask(RePlayEasy4ipRunnable(this, playWindow), "PlayWindow" + playWindow.id,
                        1,
                        0)
            } else {
                // Reached only when no retry applies. For sources 0 and 5, only the listed codes
                // fail; any other code is ignored with no callback. Source 3 reports
                // LoginManager's error number for the saved device, or for "" when no parameters
                // are left. Source 99 always fails. Any other source is ignored.
                when (resultSource) {
                    0 -> {
                        if (code == "-1"
                                || code == "99"
                                || code == "0"
                                || code == "1"
                                || code == "3"
                                || code == "7"
                                || code == "12"
                                || code == "101") {
                            onPlayFail(code, resultSource)
                        }
                    }
                    3 -> onPlayFail(LoginManager.getInstance().getErrNo(mRealParameter?.deviceID ?: "").toString(), resultSource)
                    5 -> if (code == "-1"
                            || code == "400000"
                            || code == "401000"
                            || code == "403000"
                            || code == "404000"
                            || code == "408000"
                            || code == "500000"
                            || code == "503000"
                            || code == "503001"
                            || code == "503006"
                            || code == "503007"
                            || code == "504000"
                            || code == "1000000"
                            || code == "1000005") {
                        onPlayFail(code, resultSource)
                    }
                    99 -> onPlayFail(code, resultSource)
                }
            }
        }
    }

    /**
     * Computes consume from the two millisecond strings; for example, begin "1000" and end "3500"
     * give "2500".
     */
    private fun onPlayerResultSuccessForReport() {
        Logger.d("logitem", "========>onPlayerResultSuccessForReport")
        if (realPlayData != null) {
            realPlayData!!.endTime = System.currentTimeMillis().toString()
            realPlayData!!.code = "Success"
            realPlayData!!.consume = (java.lang.Long.parseLong(realPlayData!!.endTime)
                    - java.lang.Long.parseLong(realPlayData!!.beginTime)).toString()
            RunnableRest.ReportDataList.getInstance().saveData(realPlayData)
        }
    }

    /**
     * Keys on the platform saved by PlayRealRunnableEx. Platform 0 or 1 replays for every code
     * except "4", which is the code the Easy4ip replay itself fails with, so its own failure does
     * not loop back here.
     */
    private fun isReplayWithEasy4ip(errNo: String): Boolean {
        if (mRealParameter != null) {
            if (mRealParameter!!.getPlatForm() == 0 || mRealParameter!!.getPlatForm() == 1) {
                return if ("4" != errNo) {
                    true
                } else false
            }
        }
        return false
    }

    /**
     * Replays only for platforms 2, 3 or 4 with code "3" or "99", whatever the resultSource. Any
     * other platform, or no saved parameters, gives false.
     */
    private fun isReplayWithLorreno(errNo: String): Boolean {
        if (mRealParameter != null) {
            if (mRealParameter!!.getPlatForm() == 2 ||
                    mRealParameter!!.getPlatForm() == 3 || mRealParameter!!.getPlatForm() == 4) {
                return if ("3" == errNo
                        || "99" == errNo) {
                    true
                } else false
            }
        }
        return false
    }


    // 乐橙平台：重新获取设备信息和播放地址后重播
    class RePlayLorrenoRunnable(private val realProxy: PlayRealProxy, playWindow: PlayWindow) : RunnableRest() {
        /**
         * Weak, so a queued replay does not keep a closed window alive; the run ends quietly if
         * the window has been collected.
         */
        private val weak: WeakReference<PlayWindow>
        /**
         * Replays with fresh device info. After each network step it returns without a report when
         * getBreakPoint(base) is true, and only mErrorCode "0" goes on. The path is
         * "/real/<channel>/<bateMode>" with "/encrypt", "/RTSV1" and "/TCM" added in that order.
         * For example, channel 0, bate 1, encrypted with TCM gives "/real/0/1/encrypt/TCM".
         */
        public override fun run(base: Long) {
            val playWindow = weak.get() ?: return
            if (realProxy.mRealParameter == null) {
                realProxy.onPlayFail(mErrorCode, 99)
                return
            }
            val device = getDeviceStatus(realProxy.mRealParameter!!.getToken(), realProxy.mRealParameter!!.getDeviceID(), "")
            if (getBreakPoint(base)) {
                return
            }
            if (mErrorCode != "0") {
                realProxy.onPlayFail(mErrorCode, 99)
                return
            }
            val channel = realProxy.mRealParameter!!.getChannelID()
            // rtsp
            var playPath = "/real/" + channel + "/" + realProxy.mRealParameter!!.getBateMode()
            if (device.isEncrypt) {
                playPath = playPath + "/encrypt"
            }
            if (device.ability.contains("RTSV1") || device.ability.contains("RTSV2")) {
                playPath = playPath + "/RTSV1"
            }
            if (device.ability.contains("TCM")) {
                playPath = playPath + "/TCM"
            }
            val rtspAddress = getPlayAddress(playPath, realProxy.mRealParameter!!.getToken(), realProxy.mRealParameter!!.getDeviceID(), false, "first", -1, device.productId)
            if (getBreakPoint(base)) {
                return
            }
            // rtsp
            if (rtspAddress != null) {
                // Mode is 0 or 1 from isEncrypt, and TCM overrides either one with 3.
                var encrypt = if (device.isEncrypt) 1 else 0
                if (device.ability.contains("TCM")) {
                    encrypt = 3
                }
                val playParam: PlayerParam
                playParam = if (device.ability.contains("PBSV1") || device.ability.contains("RTSV1")
                                || device.ability.contains("PBSV2") || device.ability.contains("RTSV2")) {
                    // Private-protocol abilities take the twelve-argument form, which passes the
                    // device ID where PlayRealRunnableEx passes the derived decrypt key. Other
                    // devices take the five-argument form.
                    PlayerParam(false, rtspAddress, "", "", encrypt, realProxy.mRealParameter!!
                            .getDeviceID(), 0.0, realProxy.mRealParameter!!.getDeviceID(), "", 0,
                            "", false)
                } else {
                    PlayerParam(false, rtspAddress, encrypt, realProxy.mRealParameter!!.getDeviceID(), 0.0)
                }
                playParam.setContext(realProxy.mContext)
                playWindow.play(playParam.toJsonString())
            } else {
                realProxy.onPlayFail(mErrorCode, 99)
            }
            // Runs whether the play succeeded or the address was null. A further player error then
            // finds no parameters and goes to the failure branch, so each start gets at most one
            // Lorreno replay. The early returns above leave the parameters in place.
            realProxy.mRealParameter = null
        }

        init {
            weak = WeakReference(playWindow)
        }
    }

    //p2p端口异常，重走playing
    class RePlayEasy4ipRunnable(private val realProxy: PlayRealProxy, playWindow: PlayWindow) : RunnableRest() {
        /**
         * Weak for the same reason as in RePlayLorrenoRunnable; a collected window ends the run
         * with no report.
         */
        private val weak: WeakReference<PlayWindow>
        /**
         * Every failure here calls onPlayFail directly, not onPlayerResult, so a failed Easy4ip
         * replay never queues another replay.
         */
        public override fun run(base: Long) {
            val playWindow = weak.get() ?: return
            if (realProxy.mRealParameter == null) {
                Logger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]")
                realProxy.onPlayFail("4", 99)
                return
            }
            if (!realProxy.hasGetP2PPortSuccess) {
                Logger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]")
                realProxy.onPlayFail("4", 99)
                return
            }

            // The returned device is not used; only mErrorCode from this call decides whether the
            // replay goes on.
            getDeviceStatus(realProxy.mRealParameter!!.getToken(), realProxy.mRealParameter!!.getDeviceID(), "")
            if (getBreakPoint(base)) {
                return
            }
            if (mErrorCode != "0") {
                realProxy.onPlayFail(mErrorCode, 99)
                return
            }
            // 重新走playing
            val netsdk =
                getNetsdk(realProxy.mRealParameter!!.getToken(), realProxy.mRealParameter!!.getDeviceID(), 0)
            // Cleared before the zero check, so the flag is consumed even when getNetsdk fails.
            realProxy.hasGetP2PPortSuccess = false
            if (netsdk == 0L) {
                realProxy.onPlayFail("3", 99)
                return
            }

            // 拉取视频流
            val playParam = PlayerParam(realProxy.mRealParameter!!.getChannelID(), realProxy.mRealParameter!!
                    .getBateMode(), netsdk)
            // This path passes channel, stream mode and netsdk handle to the player instead of an
            // address, and plays synchronously so its return code can be checked.
            playParam.setContext(realProxy.mContext)
            val engineErr = playWindow.play(playParam.toJsonString())
            if (engineErr != 0) {
                Logger.e(TAG, "RePlayEasy4ipRunnable, real rePlay failed")
                realProxy.onPlayFail("4", 99)
                return
            }
            // 设备 netsdk 断开时通知播放失败
            realProxy.loginObserver = object : ILoginObserver {
                override fun onLoginResult(errorStatus: Int, deviceID: String, errorNo: Int) {}
                override fun onNetSDKDisconnect(deviceID: String) {
                    realProxy.onPlayFail("4", 99)
                }
            }
            LoginListener.getInstance().addObserver(realProxy.loginObserver, realProxy.mRealParameter!!.getDeviceID())
        }

        init {
            weak = WeakReference(playWindow)
        }
    }

    /**
     * The main start task. priorityP2P is true for a first start and false for the isP2PMax
     * fallback. decryptKey is a var because it is replaced by the platform-derived key before the
     * PlayerParam is built.
     */
    class PlayRealRunnableEx(private val realProxy: PlayRealProxy, playWindow: PlayWindow, val token: String, val deviceID: String,
                             var decryptKey: String, val channelID: Int, val bateMode: Int, val isOpt: Boolean, val priorityP2P: Boolean, val playToken: String?,
                             val isOpenAudio: Boolean, private val imageSize: Int, private var productId: String?) : RunnableRest() {
        private val weak: WeakReference<PlayWindow>
        /**
         * Stages: get the device (from the play token or from the network), pick the encrypt mode
         * and link type, save the platform, try P2P, fall back to the server address, derive the
         * key, build the PlayerParam and start playing.
         */
        public override fun run(base: Long) {
            Logger.i(TAG, "==== optimaze getStream begain time")
            val playWindow = weak.get() ?: return
            realProxy.onPlayLoading()
            // The device comes from the play token only when the token is non-empty,
            // checkPlayTokenKey passes and the stored key is non-empty. Otherwise it is null, and
            // device status is fetched over the network below.
            var device: Device? = if (playToken != null && playToken.length > 0) {
                Logger.d(TAG, "PlayTokenToObject playToken is not null")
                if (checkPlayTokenKey()) {
                    val key = LCOpenSDK_Strore.getInstance().key
                    if (key != null && key.length > 0) {
                        LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceID, key)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            Logger.d(TAG, "PlayTokenToObject device:$device")
            // A token-derived device has its stream info filled in locally. HSEncrypt sets encrypt
            // "1", RTSV1/RTSV2 overwrite it with "2", and TCM overwrites it with "3". A device
            // with both HSEncrypt and TCM therefore ends at "3" with isEncrypt true.
            if (device != null) {
                Logger.d(TAG, "playReal routing new optimize...")
                device.getStreamInfo().channelId = "" + channelID
                device.getStreamInfo().requestType = "real"
                device.getStreamInfo().streamId = "" + bateMode
                if (device.ability.contains("HSEncrypt")) {
                    device.getStreamInfo().encrypt = "1"
                    device.setEncrypt(true)
                } else {
                    device.setEncrypt(false)
                }
                if (device.ability.contains("RTSV1") ||
                        device.ability.contains("RTSV2")) {
                    device.getStreamInfo().type = "RTSV1"
                    device.getStreamInfo().encrypt = "2"
                }
                if (device.ability.contains("TCM")) {
                    device.getStreamInfo().encrypt = "3"
                }
            } else {
                // The real-stream path is passed to getDeviceStatus only when isOpt is set;
                // otherwise an empty path is passed.
                val playPath = if (isOpt) "/real/" + channelID + "/" + bateMode else ""
                device = getDeviceStatus(token, deviceID, playPath)
                if (getBreakPoint(base)) {
                    return
                }
                if (mErrorCode != "0") {
                    Logger.e(TAG, "playRtspReal get DeviceInfo failed ")
                    realProxy.realPlayData?.endTime = "" + System.currentTimeMillis()
                    realProxy.realPlayData?.code = mErrorCode
                    // The "0" fallbacks apply only when realPlayData is null, and in that case
                    // saveData receives null.
                    realProxy.realPlayData?.consume = (java.lang.Long.parseLong(realProxy.realPlayData?.endTime ?: "0") - java.lang.Long
                            .parseLong(realProxy.realPlayData?.beginTime ?: "0")).toString()
                    RunnableRest.ReportDataList.getInstance().saveData(realProxy.realPlayData)
                    realProxy.onPlayFail(mErrorCode, 99)
                    return
                }
            }
            Logger.d(TAG, "device.ability: " + device!!.ability)
            device.setProductId(productId)
            realProxy.realPlayData?.encryptMode = 0
            // 0 for plain, 1 for encrypted or Easy4ip devices, and 3 when TCM is present, which
            // overrides 1.
            var encrypt = 0
            if (device.isEncrypt() || device.isEasy4ipDevice) {
                encrypt = 1
                realProxy.realPlayData?.encryptMode = 1
            }
            if (device.ability.contains("TCM")) {
                encrypt = 3
                realProxy.realPlayData?.encryptMode = 3
            }
            realProxy.isTCM = encrypt == 3
            // TSVS on a non-NVR device selects "second". RTSV1/RTSV2 without TSVO then decides
            // again from TSV1/TSV2. For example, abilities RTSV1 and TSVS on an IPC with no TSV1
            // or TSV2 end at "first".
            var inkType = "first"
            if (device.ability.contains("TSVS") && "NVR" != device.deviceCatalog) {
                inkType = "second"
            }
            Logger.d(TAG, "444444inkType: $inkType")
            if ((device.ability.contains("RTSV1") || device.ability.contains("RTSV2"))
                    && !device.ability.contains("TSVO")) {
                // 非TSVO,但是有TSV1或者TSV2能力，表示走新链路
                inkType = if (device.hasOneOfAbilitys("TSV1", "TSV2")) "second" else "first"
            }
            // The platform stored here is what isReplayWithLorreno and isReplayWithEasy4ip test
            // later.
            realProxy.mRealParameter?.setPlatForm(device.getPlatForm())
            var rtspAddress: String? = null
            if (priorityP2P) {
                Logger.e("998877", "PlayRealRunnableEx p2p start")
                // For Easy4ip devices this task does not play. It only records whether a P2P
                // address was obtained, then hands off through onPlayerResult with code "0" and
                // source 99. On platform 0 or 1 that queues RePlayEasy4ipRunnable; on any other
                // platform it ends in onPlayFail("0", 99).
                if (device.isEasy4ipDevice) {
                    val easy4ip = getEasy4ipP2PPlayAddress(token, deviceID, channelID, bateMode, device)
                    if (easy4ip != null) {
                        realProxy.hasGetP2PPortSuccess = true
                    }
                    realProxy.p2pTag = true
                    val errorCode = "0"
                    realProxy.onPlayerResult("", errorCode, 99)
                    return
                } else {
                    // Relay is 1 for private-protocol abilities and 0 otherwise.
                    val relay = device.ability.contains("RTSV1") || device.ability.contains("RTSV2")
                    rtspAddress = getP2PPlayAddress(token, deviceID, channelID, encrypt, bateMode, if (relay) 1 else 0, device, inkType, imageSize)
                }
            }
            if (getBreakPoint(base)) {
                return
            }
            Logger.d(TAG, "rtspAddress: " + rtspAddress + ",isEasy4ipDevice:" + device.isEasy4ipDevice)
            // Stays true unless the server route below is taken. For an Easy4ip device reached
            // with priorityP2P false, rtspAddress stays null, this block is skipped and the run
            // ends in the onPlayFail at the bottom.
            var playViaP2P = true
            if (rtspAddress == null && !device.isEasy4ipDevice) {
                playViaP2P = false
                if (device.getStreamInfo() != null) {
                    realProxy.realPlayData?.setOptimize(true)
                    Logger.d(TAG, "streamInfo = " + device.getStreamInfo().toString())
                    Logger.d(TAG, "getDeviceStatus, streamEntryAddr: " + device.getStreamInfo().streamEntryAddr + ", platform: "
                            + device.getPlatForm() + ", channelId: " + device.getStreamInfo().channelId)
                    // When the device status included stream info, its entry address is used to
                    // build the URL directly; the optimize flag in the report records that this
                    // route was taken.
                    rtspAddress = getRtspUrl(device, token, deviceID, realProxy.createServerParam(device.getStreamInfo().streamEntryAddr),
                            inkType, imageSize)
                } else {
                    realProxy.realPlayData?.setOptimize(false)
                    // This path clears the parameters, so a later player error cannot start a P2P,
                    // Lorreno or Easy4ip replay. It goes straight to the failure branch.
                    realProxy.mRealParameter = null
                    var playPath = "/real/" + channelID + "/" + bateMode
                    if (device.isEncrypt()) {
                        playPath = playPath + "/encrypt"
                    }
                    if (device.ability.contains("RTSV1") || device.ability.contains("RTSV2")) {
                        playPath = playPath + "/RTSV1"
                    }
                    if (device.ability.contains("TCM")) {
                        playPath = playPath + "/TCM"
                    }
                    // The same suffix rules as the Lorreno replay, plus "/assistStream". For
                    // example, channel 2, bate 0, unencrypted with RTSV2 gives
                    // "/real/2/0/RTSV1/assistStream".
                    playPath = playPath + "/assistStream"
                    rtspAddress = getPlayAddress(playPath, token, deviceID, false, inkType, imageSize, device.getProductId())
                }
                Logger.e("998877", "PlayRealRunnableEx MTS end:" + rtspAddress)
                if (getBreakPoint(base)) {
                    return
                }
                if (mErrorCode != "0" || TextUtils.isEmpty(rtspAddress)) {
                    Logger.e(TAG, "playRtspReal get play address failed")
                    realProxy.realPlayData?.endTime = System.currentTimeMillis().toString()
                    realProxy.realPlayData?.code = mErrorCode
                    realProxy.realPlayData?.consume = (java.lang.Long.parseLong(realProxy.realPlayData?.endTime ?: "0") - java.lang.Long.parseLong(
                            realProxy.realPlayData?.beginTime ?: "0")).toString()
                    realProxy.realPlayData?.streamType = "MTS"
                    realProxy.realPlayData?.setPrivate(device.ability.contains("RTSV1")
                            || device.ability.contains("RTSV2"))
                    RunnableRest.ReportDataList.getInstance().saveData(realProxy.realPlayData)
                    // A non-"0" mErrorCode is reported as is. An empty address with mErrorCode "0"
                    // is reported as "-999".
                    realProxy.onPlayFail(if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode, 99)
                    return
                }
            }
            Logger.d(TAG, "rtspAddress: " + rtspAddress + ",device.platForm:" + device.getPlatForm())
            if (rtspAddress != null) {
                // Platform 2 runs the lowercase MD5 of the key through Encrypter. Platforms 3 and
                // 4 use the lowercase MD5 when the encrypt mode is 1, and the device ID otherwise.
                // Other platforms keep the key given by the caller.
                if (device.getPlatForm() == 2) {
                    try {
                        val md5Pwd: String = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        // outLen goes in holding the buffer capacity (1024) and comes back holding
                        // the number of bytes written. The key is trimmed to that length and
                        // decoded as UTF-8 by String(ByteArray).
                        val secKey = ByteArray(1024)
                        val outLen = intArrayOf(secKey.size)
                        val result = try {
                            encrypter.computeSecretKey(md5Pwd, secKey, outLen)
                        } finally {
                            // The finally block destroys the encrypter even when computeSecretKey
                            // throws, before the result is checked.
                            encrypter.destroyEncrypter()
                        }
                        if (!result) {
                            Logger.e("key", "computeSecretKey failed")
                            realProxy.onPlayFail("-999", 99)
                            return
                        }
                        val aKey = ByteArray(outLen[0])
                        System.arraycopy(secKey, 0, aKey, 0, outLen[0])
                        decryptKey = String(aKey)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else if (device.getPlatForm() == 3 || device.getPlatForm() == 4) {
                    if (device.getEncryptMode() == 1) {
                        try {
                            val md5Pwd: String = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                            decryptKey = md5Pwd
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceID
                    }
                }
                // Private-protocol devices use the twelve-argument form. "second" adds flag 1 and
                // deviceID + "+" + channelID, e.g. "D1+0" for device "D1" on channel 0. Other
                // devices use the seven-argument form over P2P and the five-argument form over
                // MTS. streamType records P2P or MTS from playViaP2P.
                val playParam: PlayerParam
                playParam =
                        if (device.ability.contains("RTSV1")
                                || device.ability.contains("RTSV2")) {
                            realProxy.realPlayData?.setPrivate(true)
                            if ("second" == inkType) {
                                if (playViaP2P) {
                                    realProxy.realPlayData?.streamType = "P2P"
                                } else {
                                    realProxy.realPlayData?.streamType = "MTS"
                                }
                                PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                        encrypt, decryptKey, 0.0, deviceID,
                                        "", 1, deviceID + "+" + channelID, false)
                            } else {
                                if (playViaP2P) {
                                    realProxy.realPlayData?.streamType = "P2P"
                                } else {
                                    realProxy.realPlayData?.streamType = "MTS"
                                }
                                PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                        encrypt, decryptKey, 0.0, deviceID,
                                        "", 0, "", false)
                            }
                        } else {
                            realProxy.realPlayData?.setPrivate(false)
                            if (playViaP2P) {
                                realProxy.realPlayData?.streamType = "P2P"
                                PlayerParam(false, rtspAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                        encrypt, decryptKey, 0.0)
                            } else {
                                realProxy.realPlayData?.streamType = "MTS"
                                PlayerParam(false, rtspAddress, encrypt, decryptKey, 0.0)
                            }
                        }
                // Updated before playing, so a later player error checked by isP2PMax sees whether
                // this stream used P2P.
                realProxy.p2pTag = playViaP2P
                playParam.setContext(realProxy.mContext)
                Logger.d(TAG, "playerparam ready, streamType: " + realProxy.realPlayData?.streamType)
                // Started asynchronously, and audio is requested right after without waiting for
                // playback to begin.
                playWindow.playAsync(playParam.toJsonString())
                if (isOpenAudio) {
                    playWindow.playAudio()
                }
            } else {
                // By this point a server-route address is either set or has already ended the run,
                // so this is reached only by an Easy4ip device with no P2P attempt.
                realProxy.onPlayFail(mErrorCode, 99)
            }
        }

        init {
            weak = WeakReference(playWindow)
        }
    }

    /**
     * True only while p2pTag is set and the code is "3" or "99" from source 0, or "401000" or
     * "503007" from source 5. For example, source 5 with "503007" after a P2P start gives true;
     * the same error after an MTS start gives false.
     */
    private fun isP2PMax(errCode: String, type: Int): Boolean {
        val tmp = type == 0 && (errCode == "3"
                || errCode == "99")
        val tmp2 = type == 5 && (errCode == "401000" || errCode == "503007")
        return isP2P() && (tmp || tmp2)
    }

    override fun setPlayListener(playListener: LCOpenSDK_PlayRealListener) {
        this.playListener = playListener
    }

    override fun isP2P(): Boolean {
        return p2pTag
    }

    companion object {
        private const val TAG = "PlayRealProxy"
    }
}
