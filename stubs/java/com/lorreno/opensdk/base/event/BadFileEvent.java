// A stand-in for com.lorreno.opensdk.base.event.BadFileEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class BadFileEvent {
    private final String context;

    public BadFileEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
