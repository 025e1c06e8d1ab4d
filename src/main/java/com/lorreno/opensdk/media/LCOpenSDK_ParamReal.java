/*
 * Holds the settings for starting a live stream, added to the device, key, channel and token
 * values that LCOpenSDK_Param keeps. The two constructors differ only in productId, which the
 * shorter one leaves null. Every field here has a getter and a setter except isOpenAudio, which
 * can only be set through a constructor.
 */
package com.lorreno.opensdk.media;

/** 播放实时视频参数
 */
public class LCOpenSDK_ParamReal extends LCOpenSDK_Param {
    public static enum DEFINITION_MODE{
        DEFINITION_MODE_HG,        // 高清
        DEFINITION_MODE_SD       //标清
    }

    private int bateMode ;  // 码流
    private boolean isOpt;
    private boolean isOpenAudio;
    private int imageSize;

    private String productId;

    public LCOpenSDK_ParamReal(String deviceId,String secretKey, int channelNo, String decryptKey,String token ,int bateMode,boolean isOpt, boolean isOpenAudio,int imageSize){
        super(deviceId,secretKey, channelNo, decryptKey, token);
        this.bateMode = bateMode;
        this.isOpt = isOpt;
        this.isOpenAudio = isOpenAudio;
        this.imageSize = imageSize;
    }

    /**
     * Same as the nine-argument constructor, with productId stored as well.
     */
    public LCOpenSDK_ParamReal(String deviceId,String secretKey, int channelNo, String decryptKey,String token ,int bateMode,boolean isOpt, boolean isOpenAudio,int imageSize,String productId){
        super(deviceId,secretKey, channelNo, decryptKey, token);
        this.bateMode = bateMode;
        this.isOpt = isOpt;
        this.isOpenAudio = isOpenAudio;
        this.imageSize = imageSize;
        this.productId = productId;
    }
    public int getBateMode() {
        return bateMode;
    }
    public int getImageSize() {
        return imageSize;
    }
    public String getProductId() {
        return productId;
    }
    public boolean isOpenAudio() {
        return isOpenAudio;
    }
    public boolean isOpt() {
        return isOpt;
    }
    public void setBateMode(int bateMode) {
        this.bateMode = bateMode;
    }
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }
    public void setOpt(boolean isOpt) {
        this.isOpt = isOpt;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Lists only this class's own fields, so productId and every inherited value are left out of
     * the output.
     */
    @Override
    public String toString() {
        return "LCOpenSDK_ParamReal{" +
                "bateMode=" + bateMode +
                ", isOpt=" + isOpt +
                ", isOpenAudio=" + isOpenAudio +
                ", imageSize=" + imageSize +
                '}';
    }
}
