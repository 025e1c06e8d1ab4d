// A stand-in for com.lorreno.opensdk.media.RunnableRest, the camera SDK's task queue and REST client (not served).
package com.lorreno.opensdk.media;

import android.util.Log;

import com.lorreno.opensdk.api.client.ServerParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Tasks added under one key run one after another on a worker thread. A task with priority 2 (a
 * stop) breaks the tasks of its key that are still running: getBreakPoint tells them to give up.
 *
 * The SDK's REST lookups answer from the request itself: every device is an online camera of the
 * account without special abilities, whose stream is served at rtsp://&lt;device&gt;&lt;path&gt;;
 * there is no P2P route and no LAN session. Every lookup is written to logcat under "RunnableRest".
 */
public abstract class RunnableRest {
    private static final String TAG = "RunnableRest";
    private static final Map<String, ScheduledExecutorService> QUEUES = new ConcurrentHashMap<>();
    private static final Map<String, Long> STOPS = new ConcurrentHashMap<>();
    private static final ThreadLocal<String> CURRENT_KEY = new ThreadLocal<>();

    /** "0" after a lookup that succeeded, the error code otherwise. */
    public String mErrorCode = "0";

    public abstract void run(long breakPoint);

    public static void addTask(final RunnableRest task, final String key, int priority, int delayMs) {
        final long queuedAt = System.nanoTime();
        if (priority == 2) {
            STOPS.put(key, queuedAt);
        }
        ScheduledExecutorService queue = QUEUES.computeIfAbsent(key, k -> Executors.newSingleThreadScheduledExecutor());
        queue.schedule(() -> {
            CURRENT_KEY.set(key);
            try {
                task.run(queuedAt);
            } catch (RuntimeException e) {
                Log.e(TAG, "task of " + key + " failed", e);
            } finally {
                CURRENT_KEY.remove();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** True when a stop was queued for the running task's key after the task itself. */
    public static boolean getBreakPoint(long breakPoint) {
        String key = CURRENT_KEY.get();
        Long stop = key == null ? null : STOPS.get(key);
        return stop != null && stop > breakPoint;
    }

    /** The key that decodes play tokens comes from the native encrypt service, which is absent here. */
    public static boolean checkPlayTokenKey() {
        return false;
    }

    /** "1" when the device's password changed since the stream key was made, "0" otherwise. */
    public static String verifyDevicePassword(String token, String deviceId, String psk, String productId) {
        Log.i(TAG, "verify password of " + deviceId);
        return "0";
    }

    protected Device getDeviceStatus(String token, String deviceId, String playPath) {
        Log.i(TAG, "device status of " + deviceId + " " + playPath);
        mErrorCode = "0";
        return new Device(deviceId, "", "IPC", 0, false, 0, "", "", false, null);
    }

    protected String getP2PPlayAddress(String token, String deviceId, int channelId, int encrypt, int streamId,
                                       int proto, Device device, String inkType, int imageSize) {
        return null;
    }

    protected String getP2PPlayAddress(String token, String deviceId, int encryptMode, String fileId, int relay,
                                       Device device) {
        return null;
    }

    protected String getP2PPlayAddress(String token, String deviceId, int channelId, boolean encrypt,
                                       boolean assistStream, int definitionMode, String startTime, String endTime,
                                       int relay, Device device) {
        return null;
    }

    protected String getEasy4ipP2PPlayAddress(String token, String deviceId, int channelId, int streamId, Device device) {
        return null;
    }

    protected String getEasy4ipP2pPlayAddress(String token, String deviceId, int channelId, String startTime,
                                              String endTime, Device device) {
        return null;
    }

    protected long getNetsdk(String token, String deviceId, int port) {
        return 0;
    }

    protected String getRtspUrl(Device device, String token, String deviceId, ServerParam server, String inkType,
                                int imageSize) {
        mErrorCode = "0";
        return "rtsp://" + (server == null ? deviceId : server.toString().replaceFirst("^[a-z]+://", "")) + "/" + deviceId;
    }

    protected String getPlayAddress(String playPath, String token, String deviceId, boolean isHttps, String inkType,
                                    int imageSize, String productId) {
        Log.i(TAG, "play address of " + deviceId + playPath);
        mErrorCode = "0";
        return "rtsp://" + deviceId + playPath;
    }

    protected String getCloudPlayAddress(String token, String deviceId, int channelId, String recordRegionId,
                                         int recordType, String productId) {
        mErrorCode = "0";
        return "http://" + deviceId + "/cloud/" + channelId + "/" + recordRegionId;
    }

    protected String getCloudRecordDomain(String token) {
        return "http://cloud-record";
    }

    protected String getCloudRecordEncryptDomain(String token) {
        return "https://cloud-record";
    }

    /** Usage reports of the SDK; the stand-in writes them to logcat instead of uploading them. */
    public static class ReportDataList {
        private static final ReportDataList INSTANCE = new ReportDataList();

        public static ReportDataList getInstance() {
            return INSTANCE;
        }

        public void saveData(Object report) {
            Log.i(TAG, "report " + report);
        }
    }
}
