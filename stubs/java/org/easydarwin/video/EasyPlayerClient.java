// A stand-in for org.easydarwin.video.EasyPlayerClient, the native RTSP player of EasyPlayer (not served).
package org.easydarwin.video;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.TextureView;

/**
 * Reports through the ResultReceiver as the native player does: code 1 once a stream is playing,
 * code 3 for a URL it cannot open. No video is decoded; every call is written to logcat under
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

    private final ResultReceiver receiver;

    public EasyPlayerClient(Context context, TextureView view, ResultReceiver receiver, I420DataCallback callback) {
        this.receiver = receiver;
    }

    public void play(String url) {
        Log.i(TAG, "play " + url);
        boolean openable = url != null && (url.startsWith("rtsp://") || url.startsWith("rtmp://") || url.startsWith("http"));
        if (receiver != null) {
            Bundle data = new Bundle();
            data.putString("url", url);
            receiver.send(openable ? RESULT_VIDEO_DISPLAYED : RESULT_UNSUPPORTED_VIDEO, data);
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
