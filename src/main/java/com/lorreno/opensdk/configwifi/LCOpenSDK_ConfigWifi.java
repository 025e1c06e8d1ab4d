/*
 * Runs a sound-based Wi-Fi provisioning session and records it in the shared ConfigData and
 * InterfaceStatisticsData singletons for reporting. Each start method passes the credentials and a
 * wav path to LCSmartConfig.startConfig, then starts the AudioConfig singleton on that same path.
 * configWifiStop halts both, stamps the end time, computes consume from the begin time stored
 * earlier, and queues ConfigData for reporting. The context-taking start and the eight-argument
 * start reset ConfigData and set its begin time; the four-argument start does not.
 */
package com.lorreno.opensdk.configwifi;

import android.content.Context;
import android.os.Build;

import com.lorreno.common.configwifi.LCSmartConfig;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LorrenoSdk;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.ConfigData;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.data.InternetUtil;
import com.lorreno.opensdk.media.RunnableRest;

import java.io.File;

public class LCOpenSDK_ConfigWifi {

    private static final String logTag = "LCOpenSDK_ConfigWifi  ";

    /**
     *  config LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL
     *  wav path "/mnt/sdcard/smartConfig.wav"
     *  bgmusic on
     *  freq 11000
     *  txMode 1
     */
    @Deprecated
    public static void configWifiStart(String devId, String ssid, String pwd, String security){
        // Only a fixed mask is printed in place of the password.
        Logger.d(logTag, "configWifiStart  ssid ： " + ssid + "  pwd   :" + "******" + " security : " + security + " devId : " + devId);
        // Unlike the other start methods, this one neither counts a statistics call nor resets
        // ConfigData, so a later configWifiStop measures from whatever begin time is already
        // stored.
        LCSmartConfig.startConfig(devId, ssid, pwd, security,
                LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL
                , "/mnt/sdcard/smartConfig.wav"
                , true
                , 11000
                ,1 );

        // AudioConfig is started on the same path given to startConfig, so both refer to one wav
        // file.
        SingletonHolder.getInstance().start("/mnt/sdcard/smartConfig.wav");
    }

    public static void configWifiStop(){
        LCSmartConfig.stopConfig();

        SingletonHolder.getInstance().stop();

        ConfigData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()));
        // Both times are millisecond strings parsed back to long: a begin time of "1000" and an
        // end time of "4500" give a consume of 3500. With the field's default begin time "0",
        // consume equals the current time in milliseconds.
        final long consume = Long.parseLong(ConfigData.getInstance().getEndTime()) - Long.parseLong(ConfigData.getInstance().getBeginTime());
        ConfigData.getInstance().setConsume(String.valueOf(consume));
        // Queues the completed shared ConfigData with the report list.
        RunnableRest.ReportDataList.getInstance().saveData(ConfigData.getInstance());
    }

    public static void configWifiStart(Context context, String devId, String ssid, String pwd, String security, int freq , int txMode) {
        // Adds one call of the "configWifi" interface to the statistics counts.
        InterfaceStatisticsData.getInstance().setCalls(new Call("configWifi"));
        // Every field is cleared before the new begin time, device id, mode, network type and OS
        // version are set, so nothing from an earlier session remains.
        ConfigData.getInstance().resetConfigData().setBeginTime(String.valueOf(System.currentTimeMillis())).setDid(devId).setConfigMode("SmartConfig").setClientNetwork(InternetUtil.getInstance().getNetworkType()).setMobileVersion(InternetUtil.getInstance().getMobileVersion());
        Logger.d(logTag, "configWifiStart  ssid ： " + ssid + "  pwd   :" + "******" + " security : " + security + " devId : " + devId + " freq: " + freq + " txMode : " + txMode);
        // txMode -1 or 1 becomes 1, 0 turns the background music off, any other value becomes 2
        boolean enableBgMusic = true;
        // For example, txMode 5 is sent as 2 with music on, while 0 is sent unchanged with music
        // off.
        if(txMode == -1 || txMode == 1) {
            txMode = 1;
        }else if(txMode == 0) {
            enableBgMusic = false;
        }else {
            txMode = 2;
        }

        String path;
        // On Android 10 (API 29) and later, with a context whose app-specific external "openSDK"
        // directory is available, the wav goes there; otherwise, including with a null context,
        // the fixed sdcard path is used.
        if (Build.VERSION.SDK_INT >= 29 && context != null && context.getExternalFilesDir("openSDK") != null) {
            path = context.getExternalFilesDir("openSDK").getAbsolutePath() + File.separator + "smartConfig.wav";
        } else {
            path = "/mnt/sdcard/smartConfig.wav";
        }

        LCSmartConfig.startConfig(devId, ssid,
                pwd, security,
                LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL
                ,path
                , enableBgMusic
                , freq
                , txMode );

        SingletonHolder.getInstance().start(path);
        // Set to "Success" once both starts return without throwing; it is not taken from their
        // results.
        ConfigData.getInstance().setCode("Success");
    }


    /**
     * Starts the smart config with the given config type, using the wav path "/mnt/sdcard/smartConfig.wav".
     */
    @Deprecated
    public static void configWifiStart(String devId, String ssid, String pwd, String security, LCSmartConfig.ConfigType cfgType, boolean bgMusic, int freq, int txMode) {
        // Records statistics and resets ConfigData like the context-taking start, but passes
        // cfgType, bgMusic and txMode through without remapping txMode.
        InterfaceStatisticsData.getInstance().setCalls(new Call("configWifi"));
        ConfigData.getInstance().resetConfigData().setBeginTime(String.valueOf(System.currentTimeMillis())).setDid(devId).setConfigMode("SmartConfig").setClientNetwork(InternetUtil.getInstance().getNetworkType()).setMobileVersion(InternetUtil.getInstance().getMobileVersion());
        Logger.d(logTag, "configWifiStart  ssid ： " + ssid + "  pwd   :" + "******" + " security : " + security + " devId : " + devId + "  enableBgMusic: " + bgMusic + " freq: " + freq + " txMode : " + txMode);
        LCSmartConfig.startConfig(devId, ssid,
                pwd, security,
                cfgType
                ,"/mnt/sdcard/smartConfig.wav"
                , bgMusic
                , freq
                , txMode );

        SingletonHolder.getInstance().start("/mnt/sdcard/smartConfig.wav");

        ConfigData.getInstance().setCode("Success");
    }

    /**
     * Holds the one AudioConfig that every start and stop method here shares.
     */
    public static class SingletonHolder{
        /**
         * Static initializers run in textual order, so this AudioConfig is built before
         * LorrenoSdk.init() runs. Both happen on the first getInstance call.
         */
        private static AudioConfig instance = new AudioConfig();

        static{
            LorrenoSdk.init();
        }

        private SingletonHolder() {

        }

        public static AudioConfig getInstance() {
            return instance;
        }
    }
}
