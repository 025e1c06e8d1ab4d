// A stand-in for com.lorreno.opensdk.base.event.IvsInfoEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class IvsInfoEvent {
    private final String context;
    private final String info;

    public IvsInfoEvent(String context, String info, long type, long len, long realLen) {
        this.context = context;
        this.info = info;
    }

    public String getContext() {
        return context;
    }

    public String getInfo() {
        return info;
    }
}
