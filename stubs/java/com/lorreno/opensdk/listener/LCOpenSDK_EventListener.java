// A stand-in for com.lorreno.opensdk.listener.LCOpenSDK_EventListener, the camera SDK's base for an app's play-window listener (not served).
package com.lorreno.opensdk.listener;

import com.lorreno.opensdk.media.IPlayerListener;

/**
 * An app overrides the callbacks it needs; the others do nothing.
 */
public abstract class LCOpenSDK_EventListener implements IPlayerListener {
    /** A tap on the play window. */
    public void onControlClick(int index, float x, float y) {
    }

    @Override
    public void onBadFile(int index) {
    }

    @Override
    public void onConnectInfoConfig(int index, String requestId, String ip, int localPort, int remotePort) {
    }

    @Override
    public void onFileTime(int index, long beginTime, long endTime) {
    }

    @Override
    public void onFrameLost(int index) {
    }

    @Override
    public void onIVSInfo(int index, String ivsInfo, long type, long len, long realLen) {
    }

    @Override
    public void onNetworkDisconnected(int index) {
    }

    @Override
    public void onPlayBegan(int index) {
    }

    @Override
    public void onPlayerResult(int index, String code, int resultSource) {
    }

    @Override
    public void onPlayFinished(int index) {
    }

    @Override
    public void onPlayerTime(int index, long time) {
    }

    @Override
    public void onProgressStatus(int index, String status) {
    }

    @Override
    public void onReceiveData(int index, int length) {
    }

    @Override
    public void onRecordStop(int index, int error) {
    }

    @Override
    public void onResolutionChanged(int index, int width, int height) {
    }

    @Override
    public void onStreamCallback(int index, byte[] data, int length) {
    }

    @Override
    public void onStreamLogInfo(int index, String message) {
    }
}
