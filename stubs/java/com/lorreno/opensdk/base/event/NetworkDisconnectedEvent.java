// A stand-in for com.lorreno.opensdk.base.event.NetworkDisconnectedEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class NetworkDisconnectedEvent {
    private final String context;

    public NetworkDisconnectedEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
