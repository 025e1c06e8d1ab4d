// A stand-in for com.company.NetSDK.CFG_CAP_SCENE, a scene structure of the camera vendor's native NetSDK (not served).
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_CAP_SCENE implements Serializable {
    private static final long serialVersionUID = 1L;
}
