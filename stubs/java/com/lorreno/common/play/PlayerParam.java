// A stand-in for com.lorreno.common.play.PlayerParam, the play request of the camera SDK's native player (not served).
package com.lorreno.common.play;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the play request as JSON, in the shape PlayWindow.play reads: the stream address (or
 * file / LAN session), the key material and the play context.
 */
public class PlayerParam {
    private final JSONObject json = new JSONObject();
    private String context;

    /** A stream from the camera cloud (MTS) or a P2P address. */
    public PlayerParam(boolean isPlayback, String address, int encryptMode, String decryptKey, double offsetTime) {
        put("isPlayback", isPlayback);
        put("address", address);
        put("encryptMode", encryptMode);
        put("psk", decryptKey);
        put("offsetTime", offsetTime);
    }

    /** A local video file. */
    public PlayerParam(String filePath) {
        put("filePath", filePath);
    }

    /** A stream that logs in to the device with its own account. */
    public PlayerParam(boolean isPlayback, String address, String userName, String password, int encryptMode,
                       String decryptKey, double offsetTime) {
        this(isPlayback, address, encryptMode, decryptKey, offsetTime);
        put("userName", userName);
        put("password", password);
    }

    /** A private-protocol stream (RTSV / PBSV). */
    public PlayerParam(boolean isPlayback, String address, String userName, String password, int encryptMode,
                       String decryptKey, double offsetTime, String deviceId, String productId, int linkType,
                       String shareKey, boolean isTls) {
        this(isPlayback, address, userName, password, encryptMode, decryptKey, offsetTime);
        put("deviceId", deviceId);
        put("productId", productId);
        put("linkType", linkType);
        put("shareKey", shareKey);
        put("isTls", isTls);
    }

    /** A cloud recording: the first slice and the prefix of the following ones. */
    public PlayerParam(String address, String slicePrefix, String decryptKey, int encryptMode, int offsetTime,
                       int timeout, int speed, String userName, String password, String deviceId) {
        put("address", address);
        put("slicePrefix", slicePrefix);
        put("psk", decryptKey);
        put("encryptMode", encryptMode);
        put("offsetTime", offsetTime);
        put("timeout", timeout);
        put("speed", speed);
        put("userName", userName);
        put("password", password);
        put("deviceId", deviceId);
    }

    /** A stream over a LAN (netsdk) session. */
    public PlayerParam(int channelId, int streamType, long netsdkHandle) {
        put("channelId", channelId);
        put("streamType", streamType);
        put("netsdk", netsdkHandle);
    }

    /** A device recording over a LAN (netsdk) session, between two times in seconds. */
    public PlayerParam(int channelId, int streamType, long netsdkHandle, long beginTime, long endTime, int recordType) {
        this(channelId, streamType, netsdkHandle);
        put("beginTime", beginTime);
        put("endTime", endTime);
        put("recordType", recordType);
    }

    public void setContext(String context) {
        this.context = context;
        put("context", context);
    }

    public String getContext() {
        return context;
    }

    public String toJsonString() {
        return json.toString();
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
