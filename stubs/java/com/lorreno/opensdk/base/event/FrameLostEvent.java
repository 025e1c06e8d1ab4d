// A stand-in for com.lorreno.opensdk.base.event.FrameLostEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class FrameLostEvent {
    private final String context;

    public FrameLostEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
