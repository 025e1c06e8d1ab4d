// A stand-in for the camera SDK's AudioConfig, the sound-wave Wi-Fi provisioning player (not served).
package com.lorreno.opensdk.configwifi;

import android.util.Log;

public class AudioConfig {
    public void start(String wavPath) {
        Log.i("AudioConfig", "play " + wavPath);
    }

    public void stop() {
        Log.i("AudioConfig", "stop");
    }
}
