// A stand-in for com.lorreno.opensdk.base.event.StreamLogInfoEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class StreamLogInfoEvent {
    private final String message;
    private final String context;

    public StreamLogInfoEvent(String message, String context) {
        this.message = message;
        this.context = context;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return context;
    }

    public String getInfo() {
        return message;
    }

    public String getLevel() {
        return context;
    }
}
