/*
 * getInstance returns one lazily created instance. init must run before the REST steps, because it
 * stores the app id and secret that sign each request. Each cloud step first gets an admin token
 * from DahuaAuthManager, then builds a signed request, runs it on the io scheduler with a timeout
 * and posts the outcome to the caller's Handler from the main thread. LAN steps hand SDK calls to
 * TaskPoolHelper, or race the SDK search against a timer on the Handler.
 */
package org.dorbezo.ismcpro.utils.easyforipapi

import android.os.Handler
import android.util.Log
import com.lorreno.opensdk.api.bean.CheckDeviceBindOrNot
import com.lorreno.opensdk.api.bean.DeviceOnline
import com.lorreno.opensdk.device.LCOpenSDK_DeviceInit
import com.lorreno.opensdk.device.LCOpenSDK_SearchDevices
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.api.ApiClients
import org.dorbezo.ismcpro.data.DahuaCamerasRepository
import org.dorbezo.ismcpro.model.dahua.BindingRequestData
import org.dorbezo.ismcpro.model.dahua.RestRequestDahua
import org.dorbezo.ismcpro.model.dahua.RestResponseDahua
import org.dorbezo.ismcpro.model.dahua.UnbindingRequestData
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.easyforipapi.entity.ChannelInfo
import org.dorbezo.ismcpro.utils.easyforipapi.util.TaskPoolHelper

/**
 * Device steps of the cloud-camera setup. Camera-cloud steps (bind state, online state, bind,
 * unbind, channel list) are REST calls signed with the app credentials given to init; the LAN
 * steps (search, init, password check) go to the camera SDK. Every step reports through the
 * given Handler: what 0 is success with a RetObject (or the found DeviceInitInfo for a search),
 * -1 a refused step, -2 a search that timed out, -1000 a failed request.
 */
class Business private constructor() {

    /**
     * The payload of messages from the cloud steps: resp holds the converted reply or null, and
     * mMsg holds a short text. Search and device-init messages carry plain objects or Strings
     * instead, so receivers must check the type.
     */
    class RetObject(
        @JvmField var resp: Any? = null,
        @JvmField var mMsg: String? = null
    )

    /**
     * Only init sets this to true; nothing in this class resets it or checks it.
     */
    var isInitialized: Boolean = false
        private set

    private var appId: String = ""
    private var appSecret: String = ""
    private val disposables = CompositeDisposable()

    /**
     * Calling init again replaces the credentials for later requests. host is only logged.
     */
    fun init(appId: String, appSecret: String, host: String) {
        this.appId = appId
        this.appSecret = appSecret
        isInitialized = true
        Log.i(TAG, "initialised for $host")
    }

    fun adminlogin(handler: Handler) {
        // On success, resp is the admin token itself. A token failure here is FAILED (-1), while
        // inside the other cloud steps it is REQUEST_FAILED (-1000).
        DahuaAuthManager.getAdminToken(
            { handler.obtainMessage(SUCCESS, RetObject(it, "admin login")).sendToTarget() },
            { handler.obtainMessage(FAILED, RetObject(null, "admin login failed")).sendToTarget() }
        )
    }

    fun checkBindOrNot(deviceId: String, handler: Handler) {
        withAdminToken(handler) { token ->
            request(handler, ApiClients.dahuaServerApi.checkDeviceBindOrNot(
                RestRequestDahua.constructRestRequest(appId, appSecret, UnbindingRequestData(token, deviceId))
            )) { data ->
                data?.let {
                    // A reply without data reaches the handler as SUCCESS with resp null.
                    // Otherwise both flags are copied into the SDK's
                    // CheckDeviceBindOrNot.Response.
                    CheckDeviceBindOrNot.Response().also { response ->
                        response.data.isBind = it.isBind
                        response.data.isMine = it.isMine
                    }
                }
            }
        }
    }

    fun checkOnline(deviceId: String, handler: Handler) {
        withAdminToken(handler) { token ->
            request(handler, ApiClients.dahuaServerApi.deviceOnline(
                RestRequestDahua.constructRestRequest(appId, appSecret, UnbindingRequestData(token, deviceId))
            )) { data ->
                data?.let {
                    // Same flow as checkBindOrNot, with the device id and online state copied into
                    // DeviceOnline.Response, or resp null when the reply has no data.
                    DeviceOnline.Response().also { response ->
                        response.data.deviceId = it.deviceId
                        response.data.onLine = it.onLine
                    }
                }
            }
        }
    }

    /**
     * resp is the reply data, or the device id when the reply carries none, so resp on SUCCESS is
     * never null. The code from the caller goes into BindingRequestData.
     */
    fun bindDevice(deviceId: String, code: String, handler: Handler) {
        withAdminToken(handler) { token ->
            request(handler, ApiClients.dahuaServerApi.bindDevice(
                RestRequestDahua.constructRestRequest(appId, appSecret, BindingRequestData(code, token, deviceId))
            )) { it ?: deviceId }
        }
    }

    /**
     * Same fallback as bindDevice: resp is the reply data, or the device id when there is none.
     */
    fun unBindDevice(deviceId: String, handler: Handler) {
        withAdminToken(handler) { token ->
            request(handler, ApiClients.dahuaServerApi.unbindDevice(
                RestRequestDahua.constructRestRequest(appId, appSecret, UnbindingRequestData(token, deviceId))
            )) { it ?: deviceId }
        }
    }

    /**
     * The channels of every camera of the account, read from a fresh sub-account device list.
     */
    fun getChannelList(handler: Handler) {
        DahuaCamerasRepository.requestCamerasList(CustomApplication.context, disposables, {
            // Reads the repository's cameras after the refresh succeeds and turns each channel
            // into a ChannelInfo tagged with its camera's serial. A camera with null channels adds
            // no rows, so cameras with 2 and 0 channels give 2 rows. A failed refresh is FAILED,
            // not REQUEST_FAILED.
            val channels = DahuaCamerasRepository.cameras.flatMap { camera ->
                camera.channels.orEmpty().map { ChannelInfo(camera.deviceSerial, it.channelId, it.channelName) }
            }
            handler.obtainMessage(SUCCESS, RetObject(channels, null)).sendToTarget()
        }, {
            handler.obtainMessage(FAILED, RetObject(null, "channel list failed")).sendToTarget()
        })
    }

    fun searchDevice(deviceId: String, timeout: Int, handler: Handler) {
        val context = CustomApplication.context
        // Without a context, the handler gets FAILED with a plain String, not a RetObject.
        if (context == null) {
            handler.obtainMessage(FAILED, "no context").sendToTarget()
            return
        }
        // The SDK callback and the timer both try to flip finished, and only the first one to do
        // so sends a message. The handler therefore gets exactly one SUCCESS or TIMEOUT, and later
        // hits from the SDK are ignored.
        val finished = AtomicBoolean(false)
        val search = LCOpenSDK_SearchDevices.getInstance()
        search.startSearchDevices(context, deviceId, timeout) { _, deviceInitInfo ->
            if (finished.compareAndSet(false, true)) {
                handler.obtainMessage(SUCCESS, deviceInitInfo).sendToTarget()
            }
        }
        // postDelayed reads timeout as milliseconds. After a hit, the timer still fires but finds
        // finished already set, so the SDK search is stopped here only when the search times out.
        handler.postDelayed({
            if (finished.compareAndSet(false, true)) {
                search.stopSearchDevices()
                handler.obtainMessage(TIMEOUT, "device not found").sendToTarget()
            }
        }, timeout.toLong())
    }

    /**
     * The SDK search already listens to both the multicast and the by-IP answers.
     */
    fun searchDeviceEx(deviceId: String, timeout: Int, handler: Handler) {
        searchDevice(deviceId, timeout, handler)
    }

    fun initDevice(mac: String?, key: String, handler: Handler) {
        // The SDK call's Boolean result becomes SUCCESS or FAILED, and the message carries a
        // String.
        runDeviceTask(handler, "initDevice") { LCOpenSDK_DeviceInit.getInstance().initDevAccount(mac, key) }
    }

    fun initDeviceByIP(mac: String?, ip: String?, key: String, handler: Handler) {
        runDeviceTask(handler, "initDeviceByIP") { LCOpenSDK_DeviceInit.getInstance().initDevAccountByIP(mac, ip, key) }
    }

    /**
     * Blocking LAN check; 0 means the key opens the device.
     */
    fun checkPwdValidity(deviceId: String?, ip: String?, port: Int, key: String?): Int =
        LCOpenSDK_DeviceInit.getInstance().checkPwdValidity(deviceId, ip, port, key)

    /**
     * Wraps the blocking SDK call in a TaskPoolHelper task tagged "device". The result reaches the
     * caller only through the Handler.
     */
    private fun runDeviceTask(handler: Handler, step: String, task: () -> Boolean) {
        TaskPoolHelper.addTask(object : TaskPoolHelper.RunnableTask("device") {
            override fun run() {
                if (task()) {
                    handler.obtainMessage(SUCCESS, "$step success").sendToTarget()
                } else {
                    handler.obtainMessage(FAILED, "$step failed").sendToTarget()
                }
            }
        })
    }

    /**
     * action receives the token only when one is obtained. Otherwise the step ends with
     * REQUEST_FAILED and no request is sent.
     */
    private fun withAdminToken(handler: Handler, action: (String) -> Unit) {
        DahuaAuthManager.getAdminToken(action) {
            handler.obtainMessage(REQUEST_FAILED, RetObject(null, "no admin token")).sendToTarget()
        }
    }

    /**
     * Code "0" reports success with the converted reply data; any other code reports FAILED with
     * the cloud's code and message.
     */
    private fun <V> request(
        handler: Handler,
        call: Single<RestResponseDahua<V>>,
        convert: (V?) -> Any?
    ) {
        // Each subscription is kept in disposables. The timeout turns a call that hangs into
        // onError, which reaches the handler as REQUEST_FAILED with the exception's message.
        // Because of observeOn, convert and all messages run on the main thread.
        disposables += call
            .timeout(Timeouts.NETWORKING_TIMEOUT_SEC, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                handler.obtainMessage(REQUEST_FAILED, RetObject(null, it.message)).sendToTarget()
            }, onSuccess = { response ->
                if (response.result.code == "0") {
                    // Example: code "0" gives SUCCESS with the converted data and the cloud's msg,
                    // while code "1" with msg "x" gives FAILED with mMsg "1: x".
                    handler.obtainMessage(SUCCESS, RetObject(convert(response.result.data), response.result.msg))
                        .sendToTarget()
                } else {
                    handler.obtainMessage(
                        FAILED,
                        RetObject(null, "${response.result.code}: ${response.result.msg}")
                    ).sendToTarget()
                }
            })
    }

    companion object {
        private const val TAG = "Business"
        /**
         * These are the what values that receivers compare against; LoginHandler, for example,
         * treats 0 as success.
         */
        private const val SUCCESS = 0
        private const val FAILED = -1
        private const val TIMEOUT = -2
        private const val REQUEST_FAILED = -1000

        /**
         * by lazy uses synchronized initialization by default, so concurrent first calls still get
         * the same instance.
         */
        private val business: Business by lazy { Business() }

        @JvmStatic
        fun getInstance(): Business = business
    }
}
