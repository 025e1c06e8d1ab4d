/*
 * Provides a do-nothing listener for real-time play: each PlayListener callback and the added
 * onIVSInfo hook return at once. Since the class is concrete, it can be passed directly when no
 * events matter, or subclassed to override selected ones.
 */
package com.lorreno.opensdk.media.realtime.listener;

import androidx.annotation.Nullable;

import com.lorreno.opensdk.base.PlayListener;

public class LCOpenSDK_PlayRealListener implements PlayListener {

    @Override
    public void onConnectInfoConfig(int i, String s, String s1, String s2, int i1, int i2) {

    }

    /**
     * ivs 信息回调
     */
    public void onIVSInfo(int width, int height) {

    }


    @Override
    public void onStreamCallback(int streamHandle, String dataType, byte[] data, int length) {

    }

    @Override
    public void onPlayBegin(int index, String msg) {
    }

    @Override
    public void onPlayFail(int index, String msg, int errorCode) {
    }

    @Override
    public void onPlayLoading(int index) {
    }


    @Override
    public void onProgressStatus(int index, final @Nullable String tag, final @Nullable String info) {

    }

    @Override
    public void onStreamLogInfo(int index, final @Nullable String tag, final @Nullable String info) {

    }

    @Override
    public void onResolutionChanged(int i, int i1, int i2) {

    }

    /**
     * tag may be null, as its annotation says, so an override must check it before use.
     */
    @Override
    public void onReceiveData(int index, final @Nullable  String tag, int receivedLength) {

    }

    @Override
    public void onRecordStop(int index, final @Nullable String tag, int type) {

    }


}
