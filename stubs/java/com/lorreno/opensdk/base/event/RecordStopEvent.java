// A stand-in for com.lorreno.opensdk.base.event.RecordStopEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class RecordStopEvent {
    private final String context;
    private final int error;

    public RecordStopEvent(String context, int error) {
        this.context = context;
        this.error = error;
    }

    public String getCode() {
        return context;
    }

    public int getType() {
        return error;
    }

    public int getDescription() {
        return error;
    }
}
