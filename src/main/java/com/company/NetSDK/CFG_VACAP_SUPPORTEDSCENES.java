/*
 * Serializable holder for a scene count plus a fixed array of scene entries, with a text form that
 * prints both.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 当前设备支持的场景
 */
public class CFG_VACAP_SUPPORTEDSCENES implements Serializable {
    private static final long serialVersionUID = 1L;
    /*场景个数*/
    public int nScenes;  
    /*具体信息*/
    public CFG_CAP_SCENE[] stScenes = new CFG_CAP_SCENE[32];

    /**
     * Creates all 32 entries up front so that no element of stScenes is ever null, whatever
     * nScenes holds.
     */
    public CFG_VACAP_SUPPORTEDSCENES(){
        for(int i = 0; i < this.stScenes.length; i++){
            this.stScenes[i] = new CFG_CAP_SCENE();
        }
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CFG_VACAP_SUPPORTEDSCENES{");
        sb.append("nScenes=").append(nScenes);
        // Prints every one of the 32 entries, not just the first nScenes.
        sb.append(", stScenes=").append(Arrays.toString(stScenes));
        sb.append('}');
        return sb.toString();
    }
}
