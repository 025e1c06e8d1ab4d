// A stand-in for com.lorreno.common.play.PlayWindow, the camera SDK's native renderer and player (not served).
package com.lorreno.common.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Puts a plain render view into the given container and answers play requests as the native
 * player does when a stream opens: the listener hears onPlayBegan with the request's context. No
 * video is decoded. Every request is written to logcat under "PlayWindow".
 */
public class PlayWindow {
    private static final String TAG = "PlayWindow";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ViewGroup container;
    private final View renderView;
    private IPlayListener listener;
    private boolean recording;
    private float scale = 1f;
    private float translateX;
    private float translateY;

    public PlayWindow(Context context, ViewGroup container, boolean useSurfaceView) {
        this.container = container;
        this.renderView = new View(context);
        renderView.setBackgroundColor(Color.BLACK);
        container.addView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getId() {
        return id;
    }

    public long getHandle() {
        return id;
    }

    public void setListener(IPlayListener listener) {
        this.listener = listener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        renderView.setOnTouchListener(touchListener);
    }

    public int play(String request) {
        Log.i(TAG, "play " + request);
        String context = contextOf(request);
        if (listener != null) {
            listener.onPlayBegan(context);
        }
        return 0;
    }

    public int playAsync(String request) {
        return play(request);
    }

    public int stop() {
        Log.i(TAG, "stop");
        return 0;
    }

    public int stopAsyncEx(boolean keepLastFrame) {
        Log.i(TAG, "stop, keep last frame " + keepLastFrame);
        return 0;
    }

    public int pause() {
        Log.i(TAG, "pause");
        return 0;
    }

    public int pauseAsync() {
        return pause();
    }

    public int resume() {
        Log.i(TAG, "resume");
        return 0;
    }

    public int resumeAsync() {
        return resume();
    }

    public int seek(long seconds) {
        Log.i(TAG, "seek " + seconds);
        return 0;
    }

    public int seekAsync(long seconds) {
        return seek(seconds);
    }

    public int setPlaySpeed(int speed) {
        Log.i(TAG, "speed " + speed);
        return 0;
    }

    public int playAudio() {
        Log.i(TAG, "audio on");
        return 0;
    }

    public int stopAudio() {
        Log.i(TAG, "audio off");
        return 0;
    }

    public int snapPic(String filePath) {
        Log.i(TAG, "snapshot " + filePath);
        return 0;
    }

    public int startRecord(String filePath, int recordType, long spaceRemain) {
        Log.i(TAG, "record " + filePath);
        recording = true;
        return 0;
    }

    public int stopRecord() {
        recording = false;
        return 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public void showPlayRander() {
        onMain(() -> renderView.setVisibility(View.VISIBLE));
    }

    public void hidePlayRander() {
        onMain(() -> renderView.setVisibility(View.INVISIBLE));
    }

    public void setCleanScreenColor(int red, int green, int blue, int alpha, long handle) {
        onMain(() -> renderView.setBackgroundColor(Color.argb(alpha, red, green, blue)));
    }

    public boolean setSEnhanceMode(int mode) {
        return true;
    }

    public void setStreamCallback(int streamType) {
        Log.i(TAG, "stream callback " + streamType);
    }

    public void releaseSubView() {
        onMain(() -> container.removeView(renderView));
    }

    public void uninit() {
        listener = null;
        onMain(() -> container.removeView(renderView));
    }

    public float getScale() {
        return scale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public int getSurfaceWidth() {
        return Math.max(renderView.getWidth(), 1);
    }

    public int getSurfaceHeight() {
        return Math.max(renderView.getHeight(), 1);
    }

    public void setIdentity() {
        scale = 1f;
        translateX = 0f;
        translateY = 0f;
    }

    public void onEZoomBegin() {
    }

    public void onEZooming(float delta) {
        scale = Math.max(1f, scale * delta);
    }

    public void onEZoomEnd() {
    }

    public boolean onTranslateBegin() {
        return scale > 1f;
    }

    public void onTranslating(float deltaX, float deltaY) {
        translateX += deltaX;
        translateY += deltaY;
    }

    public boolean onTranslateEnd() {
        return true;
    }

    /** The SDK calls in from its task threads; the views are touched on the main thread only. */
    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    private static String contextOf(String request) {
        try {
            return new JSONObject(request).optString("context", "");
        } catch (JSONException e) {
            return "";
        }
    }
}
