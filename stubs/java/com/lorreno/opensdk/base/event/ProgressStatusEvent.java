// A stand-in for com.lorreno.opensdk.base.event.ProgressStatusEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class ProgressStatusEvent {
    private final String context;
    private final String status;

    public ProgressStatusEvent(String context, String status) {
        this.context = context;
        this.status = status;
    }

    public String getRequestId() {
        return context;
    }

    public String getStatus() {
        return status;
    }
}
