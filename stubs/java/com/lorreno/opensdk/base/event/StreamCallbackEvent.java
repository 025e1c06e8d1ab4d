// A stand-in for com.lorreno.opensdk.base.event.StreamCallbackEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class StreamCallbackEvent {
    private final String context;
    private final byte[] data;
    private final int length;

    public StreamCallbackEvent(String context, byte[] data, int length) {
        this.context = context;
        this.data = data;
        this.length = length;
    }

    public String getType() {
        return context;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }
}
