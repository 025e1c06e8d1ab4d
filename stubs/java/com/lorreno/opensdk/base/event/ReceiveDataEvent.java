// A stand-in for com.lorreno.opensdk.base.event.ReceiveDataEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class ReceiveDataEvent {
    private final String context;
    private final int length;

    public ReceiveDataEvent(String context, int length) {
        this.context = context;
        this.length = length;
    }

    public String getData() {
        return context;
    }

    public int getLength() {
        return length;
    }
}
