// A stand-in for com.lorreno.common.play.IPlayListener, the callbacks of the camera SDK's native player (not served).
package com.lorreno.common.play;

public interface IPlayListener {
    void onBadFile(String context);

    void onConnectInfoConfig(String context, String requestId, String ip, int localPort, int remotePort);

    void onFileTime(String context, long beginTime, long endTime);

    void onFrameLost(String context);

    void onIVSInfo(String context, String ivsInfo, long type, long len, long realLen);

    void onNetworkDisconnected(String context);

    void onPlayBegan(String context);

    void onPlayFinished(String context);

    void onPlayerResult(String context, String code, int resultSource);

    void onPlayerTime(String context, long time);

    void onProgressStatus(String context, String logMessage);

    void onReceiveData(String context, int length);

    void onRecordStop(String context, int error);

    void onResolutionChanged(String context, int width, int height);

    void onStreamCallback(String context, byte[] data, int len);

    void onStreamLogInfo(String context, String logMessage);
}
