// A stand-in for com.lorreno.opensdk.base.event.FileTimeEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class FileTimeEvent {
    private final String context;
    private final long beginTime;
    private final long endTime;

    public FileTimeEvent(String context, long beginTime, long endTime) {
        this.context = context;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getContext() {
        return context;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
