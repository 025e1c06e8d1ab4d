// A stand-in for com.lorreno.opensdk.media.LoginListener, the camera SDK's LAN (netsdk) login events (not served).
package com.lorreno.opensdk.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the observers per device. No LAN session is ever opened here, so no login result or
 * disconnect is reported to them.
 */
public class LoginListener {
    public interface ILoginObserver {
        void onLoginResult(int errorStatus, String deviceID, int errorNo);

        void onNetSDKDisconnect(String deviceID);
    }

    private static final LoginListener INSTANCE = new LoginListener();
    private final Map<ILoginObserver, String> observers = new ConcurrentHashMap<>();

    public static LoginListener getInstance() {
        return INSTANCE;
    }

    public void addObserver(ILoginObserver observer, String deviceId) {
        if (observer != null) observers.put(observer, deviceId == null ? "" : deviceId);
    }

    public void addLoginObserver(ILoginObserver observer, String deviceId) {
        addObserver(observer, deviceId);
    }

    public void removeObserver(ILoginObserver observer) {
        if (observer != null) observers.remove(observer);
    }
}
