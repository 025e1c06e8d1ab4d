// A stand-in for com.lorreno.opensdk.media.IPlayerListener, the camera SDK's window-indexed player callbacks (not served).
package com.lorreno.opensdk.media;

public interface IPlayerListener {
    void onBadFile(int index);

    void onConnectInfoConfig(int index, String requestId, String ip, int localPort, int remotePort);

    void onFileTime(int index, long beginTime, long endTime);

    void onFrameLost(int index);

    void onIVSInfo(int index, String ivsInfo, long type, long len, long realLen);

    void onNetworkDisconnected(int index);

    void onPlayBegan(int index);

    void onPlayerResult(int index, String code, int resultSource);

    void onPlayFinished(int index);

    void onPlayerTime(int index, long time);

    void onProgressStatus(int index, String status);

    void onReceiveData(int index, int length);

    void onRecordStop(int index, int error);

    void onResolutionChanged(int index, int width, int height);

    void onStreamCallback(int index, byte[] data, int length);

    void onStreamLogInfo(int index, String message);
}
