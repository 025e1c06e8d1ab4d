// A stand-in for org.easydarwin.video.EasyPlayerClient, the native RTSP player of EasyPlayer (not served).
package org.easydarwin.video;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.TextureView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Map;

/**
 * Reports through the ResultReceiver as the native player does: code 1 once a stream is playing
 * (its camera answers at the link's address), code 3 for a URL it cannot open. No video is decoded; every call is written to logcat under
 * "EasyPlayerClient".
 */
public class EasyPlayerClient {
    private static final String TAG = "EasyPlayerClient";
    public static final int RESULT_VIDEO_DISPLAYED = 1;
    public static final int RESULT_UNSUPPORTED_VIDEO = 3;

    /** Receives the decoded frames; the stand-in decodes nothing. */
    public interface I420DataCallback {
        void onI420Data(java.nio.ByteBuffer buffer);
    }

    private static final Map<String, Integer> DEFAULT_PORTS = Map.of("rtsp", 554, "rtmp", 1935, "http", 80);

    private final ResultReceiver receiver;

    public EasyPlayerClient(Context context, TextureView view, ResultReceiver receiver, I420DataCallback callback) {
        this.receiver = receiver;
    }

    public void play(String url) {
        Log.i(TAG, "play " + url);
        // The stream opens once the camera answers at the link's host and port; a link of another
        // kind is refused at once, and a camera that does not answer leaves the player waiting.
        new Thread(() -> {
            try {
                URI uri = URI.create(url);
                Integer port = uri.getPort() >= 0 ? Integer.valueOf(uri.getPort()) : DEFAULT_PORTS.get(String.valueOf(uri.getScheme()));
                if (port == null || uri.getHost() == null) {
                    report(RESULT_UNSUPPORTED_VIDEO, url);
                    return;
                }
                try (Socket camera = new Socket()) {
                    camera.connect(new InetSocketAddress(uri.getHost(), port), 2000);
                }
                report(RESULT_VIDEO_DISPLAYED, url);
            } catch (IllegalArgumentException e) {
                report(RESULT_UNSUPPORTED_VIDEO, url);
            } catch (IOException e) {
                Log.i(TAG, "no answer from " + url);
            }
        }).start();
    }

    private void report(int code, String url) {
        Log.i(TAG, "result " + code + " for " + url);
        if (receiver != null) {
            Bundle data = new Bundle();
            data.putString("url", url);
            receiver.send(code, data);
        }
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void stop() {
        Log.i(TAG, "stop");
    }
}
