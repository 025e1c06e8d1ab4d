/*
 * Serializable holder for one smart-encoding setting, a single flag, with a text form for logging
 * or debugging.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 下发的智能编码配置
 */
public class CFG_SMART_ENCODE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    /*是否智能H264*/
    public boolean bSmartH264;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CFG_SMART_ENCODE_INFO{");
        // Prints the flag as true or false.
        sb.append("bSmartH264=").append(bSmartH264);
        sb.append('}');
        return sb.toString();
    }
}
