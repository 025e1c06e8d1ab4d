/*
 * Starts play on a window as a background task. It checks device status, builds a strategy path
 * from the play type and the device's encrypt flag and ability string, requests a play address for
 * that path, then starts the player with a JSON parameter. A break point check follows each
 * blocking step, and an error code other than "0" or a missing address goes to the window
 * listener.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;


import java.lang.ref.WeakReference;

/**
 * 启动播放的runnable
 */
public class StartPlayRunnable extends RunnableRest {
    private WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public StartPlayRunnable(LCOpenSDK_PlayWindow playWindow){
        windowRef = new WeakReference<>(playWindow);
    }

    @Override
    public void run(long locTimestamp) {
        // The video parameter is used below without a null check, so it must be set on the window
        // before the task runs.
        LCOpenSDK_PlayWindow window = windowRef.get();
        if (window == null) {
            return;
        }

        //以同步的方式获取设备状态
        Device device = getDeviceStatus(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), "");

        // A true break point ends the task silently, before any error is reported.
        if (getBreakPoint(locTimestamp)) {
            return;
        }
        if (!mErrorCode.equals("0")) {
            window.getWindowListener().onPlayerResult(
                    window.getIndex(),
                    mErrorCode,
                    99);
            return;
        }

        String playStrategy = "";
        String playServer;
        String playBackRange = "";

        // Example: channel 0, stream 1, and an encrypted device whose ability contains RTSV2 and
        // TCM give /real/0/1/encrypt/RTSV1/TCM. RTSV2 also appends /RTSV1, and the suffixes always
        // come in the order encrypt, protocol, TCM.
        if (window.getVideoParameter().getPlayType() == 1) {
            //实时播放
            playStrategy = "/real/" + window.getVideoParameter().getChannelId() + "/" + window.getVideoParameter().getStreamId();
            if (device.isEncrypt()) {
                playStrategy = playStrategy + "/encrypt";
            }
            if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                playStrategy = playStrategy + "/RTSV1";
            }
            //增加tcm新协议
            if (device.getAbility().contains("TCM")){
                playStrategy = playStrategy + "/TCM";
            }
        } else if (window.getVideoParameter().getPlayType() == 3) {
            //录像回放
            String startTime = "", endTime;
            // Integer division by 1000, so a start of 1000500 and an end of 1060000 give the range
            // 1000-1060.
            startTime = window.getVideoParameter().getStartTime() / 1000 + "";
            endTime = window.getVideoParameter().getEndTime() / 1000 + "";
            playBackRange = startTime + "-" + endTime;
            playStrategy = "/playback/" + window.getVideoParameter().getChannelId() + "/" + playBackRange;

            if (device.isEncrypt()) {
                playStrategy = playStrategy + "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                playStrategy = playStrategy + "/PBSV1";
            }
            //增加tcm新协议
            if (device.getAbility().contains("TCM")){
                playStrategy = playStrategy + "/TCM";
            }
        } else {
            //云存储回放
            playStrategy = "/playback/" + window.getVideoParameter().getRecordId();
            if (device.isEncrypt()) {
                playStrategy = playStrategy + "/encrypt";
            }
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("PBSV2")) {
                playStrategy = playStrategy + "/PBSV1";
            }
            //增加tcm新协议
            if (device.getAbility().contains("TCM")){
                playStrategy = playStrategy + "/TCM";
            }
        }

        //根据透传给底层的数据，得到URL
        playServer = "first";
        // Passes the constant server label "first", false and -1 together with the device's
        // product id; a null url is treated as failure below.
        String url = getPlayAddress(
                playStrategy,
                window.getVideoParameter().getToken(),
                window.getVideoParameter().getDeviceId(),
                false,
                playServer,
                -1,
                device.getProductId());

        if (getBreakPoint(locTimestamp)) {
            return;
        }
        if (url != null) {
            //底层播放
            int flags = 0;
            //加密标记
            if (device.isEncrypt()) {
                // TCM overwrites the value instead of adding a bit. A TCM device gets 0x03 whether
                // or not it is encrypted, an encrypted non-TCM device gets 0x01, and all others
                // get 0.
                flags= 0x01;
            }

            //使用tcm时的标记
            if (device.getAbility().contains("TCM")) {
                flags = 0x03;
            }

            PlayerParam playerParam;
            // Any V1 or V2 protocol ability selects the longer constructor; the first argument is
            // true for every play type except 1.
            if (device.getAbility().contains("PBSV1") || device.getAbility().contains("RTSV1") || device.getAbility().contains("PBSV2") || device.getAbility().contains("RTSV2") ){
                playerParam = new PlayerParam(
                        (window.getVideoParameter().getPlayType() != 1),
                        url,
                        "",
                        "",
                        flags,
                        window.getVideoParameter().getDeviceId(),
                        0.0,
                        window.getVideoParameter().getDeviceId(),
                        "",
                        0,
                        "",
                        false);
            }else {
                playerParam = new PlayerParam(
                        (window.getVideoParameter().getPlayType() != 1),
                        url,
                        flags,
                        window.getVideoParameter().getDeviceId(),
                        0.0);
            }

            playerParam.setContext(window.getCustomContext());
            window.getPlayWindow().play(playerParam.toJsonString());
        } else {
            //输出错误!
            window.getWindowListener().onPlayerResult(
                    window.getIndex(),
                    mErrorCode,
                    99);
        }

        // Runs after either a play attempt or an address failure, so the parameter is cleared in
        // both cases. The early returns above skip this line and leave it set.
        window.setVideoParameter(null);
    }

}
