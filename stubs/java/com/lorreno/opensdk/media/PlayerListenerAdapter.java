// A stand-in for com.lorreno.opensdk.media.PlayerListenerAdapter, which turns the native player's callbacks into window-indexed ones (not served).
package com.lorreno.opensdk.media;

import com.lorreno.common.play.IPlayListener;

/**
 * Passes every callback of the renderer on to the event listener with the window's index.
 */
public class PlayerListenerAdapter implements IPlayListener {
    private int index;
    private IPlayerListener eventListener;

    /** owner is the play window this adapter reports for. */
    public PlayerListenerAdapter(Object owner) {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEventListener(IPlayerListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onBadFile(String context) {
        if (eventListener != null) eventListener.onBadFile(index);
    }

    @Override
    public void onConnectInfoConfig(String context, String requestId, String ip, int localPort, int remotePort) {
        if (eventListener != null) eventListener.onConnectInfoConfig(index, requestId, ip, localPort, remotePort);
    }

    @Override
    public void onFileTime(String context, long beginTime, long endTime) {
        if (eventListener != null) eventListener.onFileTime(index, beginTime, endTime);
    }

    @Override
    public void onFrameLost(String context) {
        if (eventListener != null) eventListener.onFrameLost(index);
    }

    @Override
    public void onIVSInfo(String context, String ivsInfo, long type, long len, long realLen) {
        if (eventListener != null) eventListener.onIVSInfo(index, ivsInfo, type, len, realLen);
    }

    @Override
    public void onNetworkDisconnected(String context) {
        if (eventListener != null) eventListener.onNetworkDisconnected(index);
    }

    @Override
    public void onPlayBegan(String context) {
        if (eventListener != null) eventListener.onPlayBegan(index);
    }

    @Override
    public void onPlayFinished(String context) {
        if (eventListener != null) eventListener.onPlayFinished(index);
    }

    @Override
    public void onPlayerResult(String context, String code, int resultSource) {
        if (eventListener != null) eventListener.onPlayerResult(index, code, resultSource);
    }

    @Override
    public void onPlayerTime(String context, long time) {
        if (eventListener != null) eventListener.onPlayerTime(index, time);
    }

    @Override
    public void onProgressStatus(String context, String logMessage) {
        if (eventListener != null) eventListener.onProgressStatus(index, logMessage);
    }

    @Override
    public void onReceiveData(String context, int length) {
        if (eventListener != null) eventListener.onReceiveData(index, length);
    }

    @Override
    public void onRecordStop(String context, int error) {
        if (eventListener != null) eventListener.onRecordStop(index, error);
    }

    @Override
    public void onResolutionChanged(String context, int width, int height) {
        if (eventListener != null) eventListener.onResolutionChanged(index, width, height);
    }

    @Override
    public void onStreamCallback(String context, byte[] data, int len) {
        if (eventListener != null) eventListener.onStreamCallback(index, data, len);
    }

    @Override
    public void onStreamLogInfo(String context, String logMessage) {
        if (eventListener != null) eventListener.onStreamLogInfo(index, logMessage);
    }
}
