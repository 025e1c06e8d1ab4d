/*
 * Base class for playback callbacks. Every PlayListener method, plus onPlayTime and
 * onPlayFinished, has an empty body, so a subclass overrides only the events it needs and the rest
 * are ignored. Because the class is abstract, a caller must supply a subclass, often an anonymous
 * one, instead of creating it directly.
 */
package com.lorreno.opensdk.media.cloud.listener;

import androidx.annotation.Nullable;

import com.lorreno.opensdk.base.PlayListener;

/**
 * 播放回调接口
 */
public abstract class LCOpenSDK_PlayBackListener implements PlayListener {
    //连接信息配置
    @Override
    public void onConnectInfoConfig(int i, String s, String s1, String s2, int i1, int i2) {

    }

    /**
     * 当前播放时间
     */
    public void onPlayTime(int i, String current, long time) {
    }

    @Override
    public void onStreamCallback(int streamHandle, String dataType, byte[] data, int length) {

    }

    //开始播放
    @Override
    public void onPlayBegin(int index, String msg) {

    }

    //播放失败
    @Override
    public void onPlayFail(int index, String msg, int errorCode) {

    }

    //加载
    @Override
    public void onPlayLoading(int index) {

    }

    //已完成
    public void onPlayFinished(int index, String msg) {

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

    @Override
    public void onReceiveData(int index, final @Nullable  String tag, int receivedLength) {

    }

    @Override
    public void onRecordStop(int index, final @Nullable String tag, int type) {

    }
}
