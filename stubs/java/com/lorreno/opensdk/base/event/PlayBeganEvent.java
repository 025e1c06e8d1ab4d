// A stand-in for com.lorreno.opensdk.base.event.PlayBeganEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class PlayBeganEvent {
    private final String context;

    public PlayBeganEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
