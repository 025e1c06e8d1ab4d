// A stand-in for com.lorreno.opensdk.base.PlayListener, the camera SDK's player callbacks for an app (not served).
package com.lorreno.opensdk.base;

public interface PlayListener {
    void onConnectInfoConfig(int index, String requestId, String connectType, String address, int port, int state);

    void onStreamCallback(int index, String dataType, byte[] data, int length);

    void onPlayBegin(int index, String msg);

    void onPlayFail(int index, String msg, int errorCode);

    void onPlayLoading(int index);

    void onProgressStatus(int index, String tag, String info);

    void onStreamLogInfo(int index, String tag, String info);

    void onResolutionChanged(int index, int width, int height);

    void onReceiveData(int index, String tag, int receivedLength);

    void onRecordStop(int index, String tag, int type);
}
