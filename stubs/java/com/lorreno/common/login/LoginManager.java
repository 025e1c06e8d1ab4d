// A stand-in for com.lorreno.common.login.LoginManager, the camera SDK's native device login (not served).
package com.lorreno.common.login;

/**
 * No device is ever logged in over the LAN here, so there is no login error to report.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void configCPacket() {
        // the native side prepares its packet buffers here
    }

    public int getErrNo(String deviceId) {
        return 0;
    }

    public boolean InitAHEncryptService(String terminalId, String host, String path) {
        return terminalId != null && !terminalId.isEmpty();
    }
}
