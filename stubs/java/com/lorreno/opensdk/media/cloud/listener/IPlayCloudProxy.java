// A stand-in for com.lorreno.opensdk.media.cloud.listener.IPlayCloudProxy, the camera SDK's cloud-recording player (not served).
package com.lorreno.opensdk.media.cloud.listener;

import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord;

public interface IPlayCloudProxy {
    void playCloud(LCOpenSDK_ParamCloudRecord paramCloudRecord, String interfaceName);

    void stopCloud(boolean isKeepLastFrame);

    void pause(boolean isAsync);

    void resume(boolean isAsync);

    void seek(long seekSeconds, boolean isAsync);

    void setPlaySpeed(int playSpeed);
}
