/*
 * Turns each IPlayListener callback, which names its source by a context string, into an event
 * object and broadcasts it to the registered java.util.Observer instances. Every callback follows
 * the same pattern: a debug log line, then setChanged() and notifyObservers(event), and
 * onReceiveData alone skips the log. Observers run synchronously, one after another, on whatever
 * thread delivered the callback, and all of them finish before the callback returns. All callbacks
 * share this one Observable, so each observer receives events of every type and is handed the
 * event object to inspect.
 */
package com.lorreno.opensdk.media;

import android.os.Handler;
import android.os.Looper;

import com.lorreno.common.log.Logger;
import com.lorreno.common.play.IPlayListener;
import com.lorreno.opensdk.base.event.BadFileEvent;
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent;
import com.lorreno.opensdk.base.event.FileTimeEvent;
import com.lorreno.opensdk.base.event.FrameLostEvent;
import com.lorreno.opensdk.base.event.IvsInfoEvent;
import com.lorreno.opensdk.base.event.NetworkDisconnectedEvent;
import com.lorreno.opensdk.base.event.PlayBeganEvent;
import com.lorreno.opensdk.base.event.PlayFinishedEvent;
import com.lorreno.opensdk.base.event.PlayerResultEvent;
import com.lorreno.opensdk.base.event.PlayerTimeEvent;
import com.lorreno.opensdk.base.event.ProgressStatusEvent;
import com.lorreno.opensdk.base.event.ReceiveDataEvent;
import com.lorreno.opensdk.base.event.RecordStopEvent;
import com.lorreno.opensdk.base.event.ResolutionChangedEvent;
import com.lorreno.opensdk.base.event.StreamCallbackEvent;
import com.lorreno.opensdk.base.event.StreamLogInfoEvent;

import java.util.Observable;

/**
 * As an Observable it keeps its own observer list, and the inherited addObserver and
 * deleteObserver decide who receives the events built below.
 */
public class LCMediaPlayListener extends Observable implements IPlayListener {

    private static final String TAG = "LCMediaPlayListener";
    /**
     * Bound to the main thread's Looper when the object is created, so a Runnable posted through
     * it runs on the UI thread whichever thread the callbacks arrive on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onBadFile(String context) {
        Logger.d(TAG, "onBadFile context:" + context);

        // setChanged() has to come first because Observable.notifyObservers returns without
        // calling anyone unless the changed flag is set. The flag is cleared again during
        // notification, so every callback sets it anew.
        setChanged();
        notifyObservers(new BadFileEvent(context));
    }

    @Override
    public void onConnectInfoConfig(String context, String requestId, String ip, int localPort, int remotePort) {
        Logger.d(TAG, "onConnectInfoConfig context:" + context + ",requestId:" + requestId +
                ",ip:" + ip + ",localPort:" + localPort + ",remotePort:" + remotePort);

        setChanged();
        notifyObservers(new ConnectInfoConfigEvent(context, requestId, ip, localPort, remotePort));
    }

    @Override
    public void onFileTime(String context, long begineTime, long endTime) {
        Logger.d(TAG, "onFileTime context:" + context + ",begineTime:" + begineTime + ",endTime:" + endTime);

        setChanged();
        notifyObservers(new FileTimeEvent(context, begineTime, endTime));
    }

    @Override
    public void onFrameLost(String context) {
        Logger.d(TAG, "onFrameLost context:" + context);

        setChanged();
        notifyObservers(new FrameLostEvent(context));
    }

    @Override
    public void onIVSInfo(String context, String ivsInfo, long type, long len, long realLen) {
        Logger.d(TAG, "onIVSInfo context:" + context + ",ivsInfo:" + ivsInfo +
                ",type:" + type + ",len:" + len + ",realLen:" + realLen);

        setChanged();
        notifyObservers(new IvsInfoEvent(context, ivsInfo, type, len, realLen));
    }

    @Override
    public void onNetworkDisconnected(String context) {
        Logger.d(TAG, "onNetworkDisconnected context:" + context);

        setChanged();
        notifyObservers(new NetworkDisconnectedEvent(context));
    }

    @Override
    public void onPlayBegan(String context) {
        Logger.d(TAG, "onPlayBegan context:" + context);

        setChanged();
        notifyObservers(new PlayBeganEvent(context));
    }

    @Override
    public void onPlayFinished(String context) {
        Logger.d(TAG, "onPlayFinished context:" + context);

        setChanged();
        notifyObservers(new PlayFinishedEvent(context));
    }

    @Override
    public void onPlayerResult(String context, String code, int resultSource) {
        // The code is passed on as the string received, with no parsing.
        Logger.d(TAG, "onPlayerResult context:" + context + ",code:" + code + ",resultSource:" + resultSource);

        setChanged();
        notifyObservers(new PlayerResultEvent(context, code, resultSource));
    }

    @Override
    public void onPlayerTime(String context, long time) {
        Logger.d(TAG, "onPlayerTime context:" + context + ",time:" + time);

        // Time updates are delivered synchronously like the rest, so a slow observer delays the
        // thread that reported the time.
        setChanged();
        notifyObservers(new PlayerTimeEvent(context, time));
    }

    @Override
    public void onProgressStatus(String context, String logMessage) {
        Logger.d(TAG, "onProgressStatus context:" + context + ",logMessage:" + logMessage);

        setChanged();
        notifyObservers(new ProgressStatusEvent(context, logMessage));
    }

    @Override
    public void onReceiveData(String context, int length) {
        setChanged();
        notifyObservers(new ReceiveDataEvent(context, length));
    }

    @Override
    public void onRecordStop(String context, int error) {
        Logger.d(TAG, "onRecordStop context:" + context + ",error:" + error);

        setChanged();
        notifyObservers(new RecordStopEvent(context, error));
    }

    @Override
    public void onResolutionChanged(String context, int width, int height) {
        Logger.d(TAG, "onResolutionChanged context:" + context + ",width:" + width + ",height:" + height);

        setChanged();
        notifyObservers(new ResolutionChangedEvent(context, width, height));
    }

    @Override
    public void onStreamCallback(String context, byte[] data, int len) {
        // Only the length is logged, and the byte array goes into the event without being printed.
        Logger.d(TAG, "onStreamCallback context:" + context + ",len:" + len);

        setChanged();
        notifyObservers(new StreamCallbackEvent(context, data, len));
    }

    @Override
    public void onStreamLogInfo(String context, String logMessage) {
        Logger.d(TAG, "onStreamLogInfo context:" + context + ",logMessage:" + logMessage);

        setChanged();
        notifyObservers(new StreamLogInfoEvent(logMessage, context));
    }

}
