package com.lorreno.opensdk.media.dev.listener;

import androidx.annotation.NonNull;

import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord;

public interface IPlayDevProxy {
    void setPlaySpeed(int playSpeed);

    /**
     * pause, resume and seek all take the same boolean syn flag, so keep its meaning the same
     * across the three.
     */
    void pause(boolean syn);

    void resume(boolean syn);

    void seek(long time, boolean syn);

    /**
     * Stops the device-recording stream; isKeepLastFrame leaves the last picture on screen.
     */
    void stopDevRecord(boolean isKeepLastFrame);

    /**
     * 是否是P2P播放
     */
    boolean isP2P();

    /**
     * deviceRecord must not be null.
     */
    void startRecord2(@NonNull LCOpenSDK_ParamDeviceRecord deviceRecord, final String recordFile);
}
