// A stand-in for com.lorreno.opensdk.base.event.PlayFinishedEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class PlayFinishedEvent {
    private final String context;

    public PlayFinishedEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
