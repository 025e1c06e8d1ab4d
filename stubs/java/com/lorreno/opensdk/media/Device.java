// A stand-in for com.lorreno.opensdk.media.Device, a camera's description as the camera SDK's REST client returns it (not served).
package com.lorreno.opensdk.media;

public class Device {
    /** Where and how the stream of a play request is fetched. */
    public static class StreamInfo {
        public String streamEntryAddr;
        public String channelId;
        public String streamId;
        public String encrypt;
        public String type;
        public String recordId;
        public String startTime;
        public String endTime;
        public String requestType;

        @Override
        public String toString() {
            return "StreamInfo{" + requestType + " " + streamEntryAddr + " channel " + channelId + "}";
        }
    }

    public int platForm;
    private final String deviceId;
    private final String ability;
    private final String deviceCatalog;
    private boolean encrypt;
    private final int encryptMode;
    private final String devLoginName;
    private String devLoginPassword;
    private final boolean easy4ipDevice;
    private final StreamInfo streamInfo;
    private String productId;

    public Device(String deviceId, String ability, String deviceCatalog, int platForm, boolean encrypt,
                  int encryptMode, String devLoginName, String devLoginPassword, boolean easy4ipDevice,
                  StreamInfo streamInfo) {
        this.deviceId = deviceId;
        this.ability = ability;
        this.deviceCatalog = deviceCatalog;
        this.platForm = platForm;
        this.encrypt = encrypt;
        this.encryptMode = encryptMode;
        this.devLoginName = devLoginName;
        this.devLoginPassword = devLoginPassword;
        this.easy4ipDevice = easy4ipDevice;
        this.streamInfo = streamInfo;
    }

    public String getAbility() {
        return ability;
    }

    public boolean hasOneOfAbilitys(String... abilities) {
        for (String one : abilities) {
            if (ability != null && ability.contains(one)) return true;
        }
        return false;
    }

    public int getPlatForm() {
        return platForm;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public String getDevLoginName() {
        return devLoginName;
    }

    public String getDevLoginPassword() {
        return devLoginPassword;
    }

    public void setDevLoginPassword(String devLoginPassword) {
        this.devLoginPassword = devLoginPassword;
    }

    public String getDeviceCatalog() {
        return deviceCatalog;
    }

    public boolean isEasy4ipDevice() {
        return easy4ipDevice;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "Device{" + deviceId + ", ability " + ability + ", platform " + platForm + "}";
    }
}
