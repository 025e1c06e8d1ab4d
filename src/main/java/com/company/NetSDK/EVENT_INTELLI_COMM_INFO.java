/*
 * Serializable pair of plain integer codes, an event class type and a preset number, with a text
 * form for logging.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_INTELLI_COMM_INFO  implements Serializable {
    private static final long serialVersionUID = 1L;
    /*事件类型，取值对应EM_CLASS_TYPE*/
    public int emClassType;
    /*预置点编号*/
    public int nPresetID;

    /**
     * Both fields are printed as raw integers, so the class type appears as its numeric code, not
     * a name.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EVENT_INTELLI_COMM_INFO{");
        sb.append("emClassType=").append(emClassType);
        sb.append(", nPresetID=").append(nPresetID);
        sb.append('}');
        return sb.toString();
    }
}
