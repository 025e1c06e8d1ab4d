// A stand-in for com.lorreno.opensdk.base.event.PlayerResultEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class PlayerResultEvent {
    private final String context;
    private final String code;
    private final int resultSource;

    public PlayerResultEvent(String context, String code, int resultSource) {
        this.context = context;
        this.code = code;
        this.resultSource = resultSource;
    }

    public String getContext() {
        return context;
    }

    public String getCode() {
        return code;
    }

    public int getResultSource() {
        return resultSource;
    }
}
