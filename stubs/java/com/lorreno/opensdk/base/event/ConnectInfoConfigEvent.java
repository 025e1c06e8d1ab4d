// A stand-in for com.lorreno.opensdk.base.event.ConnectInfoConfigEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class ConnectInfoConfigEvent {
    private final String context;
    private final String requestId;
    private final String ip;
    private final int localPort;
    private final int remotePort;

    public ConnectInfoConfigEvent(String context, String requestId, String ip, int localPort, int remotePort) {
        this.context = context;
        this.requestId = requestId;
        this.ip = ip;
        this.localPort = localPort;
        this.remotePort = remotePort;
    }

    public String getContext() {
        return context;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getConnectType() {
        return context;
    }

    public String getInfoType() {
        return context;
    }

    public String getInfo() {
        return requestId;
    }

    public String getAddress() {
        return ip;
    }

    public String getConnectInfo() {
        return ip;
    }

    public int getResultCode() {
        return localPort;
    }

    public int getCostTime() {
        return remotePort;
    }

    public int getPort() {
        return localPort;
    }

    public int getState() {
        return remotePort;
    }

    public int getConfig() {
        return remotePort;
    }

    public int getExtraInfo() {
        return remotePort;
    }
}
