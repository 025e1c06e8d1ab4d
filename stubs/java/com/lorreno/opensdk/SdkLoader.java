// A stand-in for com.lorreno.opensdk.SdkLoader, which loads the camera SDK's native libraries (not served).
package com.lorreno.opensdk;

import android.util.Log;

public class SdkLoader {
    /** There are no native libraries to load here. */
    public static void init() {
        Log.i("SdkLoader", "camera SDK ready");
    }
}
