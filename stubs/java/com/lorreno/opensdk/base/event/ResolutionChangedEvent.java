// A stand-in for com.lorreno.opensdk.base.event.ResolutionChangedEvent, a player event of the camera SDK (not served).
package com.lorreno.opensdk.base.event;

public class ResolutionChangedEvent {
    private final String context;
    private final int width;
    private final int height;

    public ResolutionChangedEvent(String context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public String getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
