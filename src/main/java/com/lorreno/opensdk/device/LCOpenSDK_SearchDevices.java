/*
 * Searches the local network for devices and reports them to a listener, either only the one whose
 * serial matches a target ID or every device when the ID is empty. startSearchDevices runs two
 * searches in parallel. A background thread runs its own Looper that restarts a NetSDK multicast
 * search every 3 seconds and posts a timeout. A second thread queries the gateway IP every 2
 * seconds. Both callbacks turn IPv4 results into DeviceInitInfo; a match sets searchFinished,
 * which ends the IP loop and makes the next looper tick call stopSearch. stopSearch stops the
 * NetSDK handle, clears pending posts and quits the looper, whether reached by match, timeout or
 * stopSearchDevices.
 */
package com.lorreno.opensdk.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.CB_fSearchDevicesCBEx;
import com.company.NetSDK.DEVICE_IP_SEARCH_INFO;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.DEVICE_NET_INFO_EX2;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_STARTSERACH_DEVICE;
import com.company.NetSDK.NET_OUT_STARTSERACH_DEVICE;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.media.DeviceInitInfo;
import com.lorreno.opensdk.utils.NetWorkUtil;

import java.util.Arrays;

public class LCOpenSDK_SearchDevices {

    private static final String TAG = "LCOpenSDK_SearchDevices";
    public static volatile LCOpenSDK_SearchDevices instance = null;

    public static LCOpenSDK_SearchDevices getInstance() {
        if (null == instance) {
            synchronized (LCOpenSDK_SearchDevices.class) {
                if (null == instance) {
                    instance = new LCOpenSDK_SearchDevices();
                }
            }
        }
        return instance;
    }

    /**
     * These fields are shared by the caller thread, the looper thread, the IP-polling thread and
     * the NetSDK callbacks; the two flags are volatile so the loops see changes made elsewhere.
     */
    private String gatewayIp;
    private volatile boolean searchFinished;
    private volatile boolean stopRequested;
    private long searchHandle;
    private ISearchDeviceListener listener;
    private String deviceId;

    /**
     * The timeout is passed to postDelayed, so it is in milliseconds: with 60000 the restart
     * runnable fires at roughly 0, 3000 … 57000 and the timeout stops everything near 60000.
     */
    public void startSearchDevices(Context context, String deviceId, int timeout, ISearchDeviceListener listener){
        Logger.d(TAG, "deviceId: " + deviceId + ", timeout: " + timeout);
        gatewayIp = NetWorkUtil.getGatewayIp(context);
        Logger.d(TAG, "gatewayIp: " + gatewayIp);
        this.listener = listener;
        this.deviceId = deviceId;
        searchFinished = false;
        // Flags are cleared before either thread starts, so a previous search's stop state does
        // not end this one immediately.
        setStopRequested(false);
        new Thread(() -> runSearchLooper(deviceId, timeout)).start();
        searchDevicesByIPs();
    }

    public void stopSearchDevices() {
        // The flag is set first so the IP loop exits at its next check even if the handler does
        // not exist yet.
        setStopRequested(true);
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
            Logger.i(TAG, "stopSearchDevices>>removeCallbacks");
        }
        stopSearch("user stopSearchDevice");
    }

    /**
     * Assigned on the looper thread and read from the caller's thread in stopSearchDevices, hence
     * volatile.
     */
    private volatile Handler handler;

    private void runSearchLooper(String deviceId,int timeOut) {
        // An empty ID is only logged; the search continues and the callbacks then report every
        // device found.
        if (TextUtils.isEmpty(deviceId)){
            Logger.e(TAG, "searchDeviceInitInfo deviceId is empty");
        }
        // Looper.prepare must come before new Handler(), which binds to the current thread's
        // looper.
        Looper.prepare();
        handler = new Handler();
        // If a stop arrived before the handler existed, the thread returns without posting or
        // looping.
        if (stopRequested) {
            return;
        }
        handler.post(searchRunnable);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStopRequested(true);
                stopSearchWithReason("configWifi Time out");
            }
        }, timeOut);
        // Blocks this thread until stopSearch calls quit on its looper.
        Looper.loop();
    }

    private void searchDevicesByIPs() {
        Logger.d(TAG, "--------INetSDK.SearchDevicesByIPs");
        new Thread(() -> searchByIpLoop()).start();
    }

    private void searchByIpLoop() {
        // Both flags are read once per round, so a stop or match takes effect after the current
        // call and the 2-second sleep.
        while(!searchFinished && !stopRequested){
            DEVICE_IP_SEARCH_INFO deviceIpSearchInfo = new DEVICE_IP_SEARCH_INFO();
            deviceIpSearchInfo.nIpNum = 1;
            // Only one address is searched (nIpNum 1): the gateway IP's default-charset bytes are
            // copied into the first slot.
            System.arraycopy(gatewayIp.getBytes(), 0, deviceIpSearchInfo.szIP[0], 0, gatewayIp.getBytes().length);
            boolean result = INetSDK.SearchDevicesByIPs(deviceIpSearchInfo, searchCallback, 5000);
            Logger.i(TAG, "------->>gatewayIp=" + gatewayIp + "      result=" + result + "    error=" + INetSDK.GetLastError());
            try {
                Thread.sleep(2000);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Reused for every restart; only the callback field is set before each StartSearchDevicesEx
     * call.
     */
    public NET_IN_STARTSERACH_DEVICE searchInParam = new NET_IN_STARTSERACH_DEVICE();
    public NET_OUT_STARTSERACH_DEVICE searchOutParam = new NET_OUT_STARTSERACH_DEVICE();

    // 局域网搜索回调
    public CB_fSearchDevicesCBEx searchCallbackEx = new CB_fSearchDevicesCBEx() {

        public void invoke(long lSearchHandle, DEVICE_NET_INFO_EX2 pDevNetInfo) {
            if (null != pDevNetInfo.stuDevInfo) {
                DEVICE_NET_INFO_EX netInfo = pDevNetInfo.stuDevInfo;

                DeviceInitInfo deviceInitInfo = new DeviceInitInfo();

                // trim drops trailing NUL padding as well as spaces, since it strips every
                // character up to U+0020.
                String mSerialNo = new String(netInfo.szSerialNo).trim();
                if (netInfo.iIPVersion == 4) {
                    // mIp is built the same way as deviceInitInfo.mIp and is used only in the log
                    // line.
                    String mIp = new String(Arrays.copyOf(netInfo.szIP, netInfo.szIP.length)).trim();

                    deviceInitInfo.mSerialNo = mSerialNo;
                    // Keeps only the low two bits of the init status; for example 6 (binary 110)
                    // gives mStatus 2.
                    deviceInitInfo.mStatus = netInfo.byInitStatus & 0x3;
                    deviceInitInfo.mMac = new String(Arrays.copyOf(netInfo.szMac, netInfo.szMac.length)).trim();
                    deviceInitInfo.mIp = new String(Arrays.copyOf(netInfo.szIP, netInfo.szIP.length)).trim();
                    deviceInitInfo.mPort = netInfo.nPort;
                    deviceInitInfo.mInitStatus = netInfo.byInitStatus;
                    deviceInitInfo.mPwdResetWay = netInfo.byPwdResetWay;
                    deviceInitInfo.mSpecialAbility = netInfo.bySpecialAbility;
                    deviceInitInfo.mIPVersion = netInfo.iIPVersion;
                    Logger.d(TAG, "sn : " + mSerialNo + ", IP : " + mIp + ", InitStatus：" + Integer.toBinaryString(deviceInitInfo.mInitStatus) + "mStatus:" + deviceInitInfo.mStatus);

                    // A serial match reports the device and sets searchFinished; with an empty
                    // target ID every device is reported and the search runs until timeout or an
                    // explicit stop.
                    if (listener != null && mSerialNo.equals(deviceId)) {
                        listener.onDeviceSearched(mSerialNo, deviceInitInfo);

                        setSearchFinished(true);
                        Logger.d(TAG, "--------CB_fSearchDevicesCB success quitSearch ");
                    }else if (listener != null && TextUtils.isEmpty(deviceId)){
                        listener.onDeviceSearched(mSerialNo, deviceInitInfo);
                    }
                }
            }
        }
    };

    /**
     * Same conversion and matching as searchCallbackEx, but for results of SearchDevicesByIPs,
     * which delivers DEVICE_NET_INFO_EX directly.
     */
    public CB_fSearchDevicesCB searchCallback = new CB_fSearchDevicesCB() {
        public void invoke(DEVICE_NET_INFO_EX dev) {

            DEVICE_NET_INFO_EX netInfo = dev;
            if (null != netInfo) {
                DeviceInitInfo deviceInitInfo = new DeviceInitInfo();
                String mSerialNo = new String(netInfo.szSerialNo).trim();
                if (netInfo.iIPVersion == 4) {
                    String mIp = new String(Arrays.copyOf(netInfo.szIP, netInfo.szIP.length)).trim();

                    deviceInitInfo.mSerialNo = mSerialNo;
                    deviceInitInfo.mStatus = netInfo.byInitStatus & 0x3;
                    deviceInitInfo.mMac = new String(Arrays.copyOf(netInfo.szMac, netInfo.szMac.length)).trim();
                    deviceInitInfo.mIp = new String(Arrays.copyOf(netInfo.szIP, netInfo.szIP.length)).trim();
                    deviceInitInfo.mPort = netInfo.nPort;
                    deviceInitInfo.mInitStatus = netInfo.byInitStatus;
                    deviceInitInfo.mPwdResetWay = netInfo.byPwdResetWay;
                    deviceInitInfo.mSpecialAbility = netInfo.bySpecialAbility;
                    deviceInitInfo.mIPVersion = netInfo.iIPVersion;
                    Logger.d(TAG, "sn : " + mSerialNo + ", IP : " + mIp + ", InitStatus：" + Integer.toBinaryString(deviceInitInfo.mInitStatus) + "mStatus:" + deviceInitInfo.mStatus);

                    if (listener != null && mSerialNo.equals(deviceId)) {
                        listener.onDeviceSearched(mSerialNo, deviceInitInfo);

                        setSearchFinished(true);
                        Logger.d(TAG, "--------CB_fSearchDevicesCB success quitSearch ");
                    }else if (listener != null && TextUtils.isEmpty(deviceId)){
                        listener.onDeviceSearched(mSerialNo, deviceInitInfo);
                    }
                }
            }
        }
    };

    private void stopSearch(String reason) {
        // A zero handle means no multicast search is active, so NetSDK is not called.
        if (searchHandle != 0) {
            boolean ret = INetSDK.StopSearchDevices(searchHandle);
            if (false == ret) {
                // Masking with 0x7FFFFFFF clears the sign bit so the code logs as non-negative,
                // e.g. 0x80000017 becomes 23.
                Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7FFFFFFF));
            }
            searchHandle = 0;
            Logger.d(TAG, "--------StopSearchDevices   quit  " + reason);
        }

        if (handler != null) {
            // Passing null removes every pending post, including the timeout and the restart
            // runnable, before the looper is quit.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
    }

    // Restarts the search every 3 seconds until the device is found or the search is stopped
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The match is seen at most one tick (about 3 seconds) after a callback sets the flag.
            if (isSearchFinished()){
                stopSearchWithReason("configWifi success");
                return;
            }

            Logger.d(TAG, "-------------handler---" + searchHandle);
            // Stops the previous multicast search before starting a new one, so at most one handle
            // stays open.
            if (searchHandle != 0) {
                handler.removeCallbacks(searchRunnable);

                Logger.d(TAG, "--------StopSearchDevices");
                boolean ret = INetSDK.StopSearchDevices(searchHandle);
                if (false == ret) {
                    Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7FFFFFFF));
                }
            }
            searchInParam.cbSearchDevices = searchCallbackEx;

            Logger.d(TAG, "--------INetSDK.StartSearchDevicesEx");
            searchHandle = INetSDK.StartSearchDevicesEx(searchInParam, searchOutParam);

            // A failed start leaves the handle at zero, and the reschedule below retries it after
            // 3 seconds.
            if (searchHandle == 0) {
                Logger.e(TAG, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7FFFFFFF));
            }
            handler.postDelayed(this, 3000);

        }
    };

    private void stopSearchWithReason(String s) {
        stopSearch(s);
    }

    private boolean isSearchFinished() {
        return searchFinished;
    }

    /**
     * Returns the value it was given so callers can use it in a condition.
     */
    private boolean setSearchFinished(boolean checkResult) {
        searchFinished = checkResult;
        return checkResult;

    }

    private boolean setStopRequested(boolean checkResult) {
        stopRequested = checkResult;
        return checkResult;
    }


    /**
     * Called from inside the NetSDK search callbacks, so it runs on whichever thread NetSDK
     * invokes them on, not on the main thread.
     */
    public interface ISearchDeviceListener{
        void onDeviceSearched(String deviceSN, DeviceInitInfo deviceInitInfo);
    }
}
