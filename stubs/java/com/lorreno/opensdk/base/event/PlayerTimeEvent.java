// A stand-in for com.lorreno.opensdk.base.event.PlayerTimeEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class PlayerTimeEvent {
    private final String context;
    private final long time;

    public PlayerTimeEvent(String context, long time) {
        this.context = context;
        this.time = time;
    }

    public String getContext() {
        return context;
    }

    public String getTime() {
        return String.valueOf(time);
    }

    public long getTimestamp() {
        return time;
    }

    public long getStamp() {
        return time;
    }
}
