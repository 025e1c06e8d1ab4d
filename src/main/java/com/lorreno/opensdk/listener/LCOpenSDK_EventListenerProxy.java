/*
 * Sits between the playback engine and a window's listener, passing most IPlayerListener callbacks
 * unchanged to the wrapped listener. Two callbacks do more. onPlayBegan first clears the window's
 * stored video parameter. onPlayerResult uses the error code to decide whether to stop the stream
 * and queue a restart through RunnableRest, as a StartPlayRunnable or a ReplayEasy4ipRunnable,
 * instead of reporting the result. The window is reached only through a WeakReference, so once it
 * has been collected the playBegan cleanup is skipped and player results are dropped.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.common.log.Logger;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.IPlayerListener;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.RunnableRest;
import com.lorreno.opensdk.runnable.ReplayEasy4ipRunnable;
import com.lorreno.opensdk.runnable.StartPlayRunnable;

import java.lang.ref.WeakReference;

public class LCOpenSDK_EventListenerProxy implements IPlayerListener {

    /**
     * There is no null check, so a null passed here makes every forwarding method throw
     * NullPointerException.
     */
    private IPlayerListener listener;
    /**
     * Held weakly, so this proxy does not keep the window from being collected, and each use
     * checks get() for null.
     */
    private WeakReference<LCOpenSDK_PlayWindow> playWindowRef;

    public LCOpenSDK_EventListenerProxy(LCOpenSDK_PlayWindow playWindow, IPlayerListener listener) {
        this.listener = listener;
        this.playWindowRef = new WeakReference<>(playWindow);
    }

    @Override
    public void onBadFile(int i) {
        listener.onBadFile(i);
    }

    @Override
    public void onConnectInfoConfig(int i, String s, String s1, int i1, int i2) {
        listener.onConnectInfoConfig(i, s, s1, i1, i2);

    }

    @Override
    public void onFileTime(int i, long l, long l1) {
        listener.onFileTime(i, l, l1);

    }

    @Override
    public void onFrameLost(int i) {
        listener.onFrameLost(i);

    }

    @Override
    public void onIVSInfo(int i, String s, long l, long l1, long l2) {
        listener.onIVSInfo(i, s, l, l1, l2);

    }

    @Override
    public void onNetworkDisconnected(int i) {
        listener.onNetworkDisconnected(i);

    }

    @Override
    public void onPlayBegan(int i) {
        LCOpenSDK_PlayWindow window = playWindowRef.get();
        if (window != null) {
            //开始播放，清空视频参数
            window.setVideoParameter(null);
        }

        listener.onPlayBegan(i);
    }

    @Override
    public void onPlayerResult(int i, String errorCode, int i2) {

        // Logged for every result before the window check, and the first argument is not included.
        Logger.e("33221144", "code:" + errorCode + ", resultSource:" + i2);

        LCOpenSDK_PlayWindow window = playWindowRef.get();
        // Once the window has been collected, the result reaches neither listener.
        if (window == null) {
            return;
        }

        // The Lorreno check runs first, so a code matching both replay rules takes this branch
        // only.
        if(window.isReplayWithLorreno(errorCode)) {
            //停止播放
            window.stopRtspReal(false);
            // A null PlayWindow here leaves the stream stopped, with no replay queued and no
            // result reported.
            PlayWindow playWindow = window.getPlayWindow();
            if (playWindow == null) {
                return;
            }
            //显示播放渲染层
            playWindow.showPlayRander();
            // 重新播放
            RunnableRest.addTask(new StartPlayRunnable(window), playWindow + "PlayWindow", 1, 0);
        }else if(window.isReplayWithEasy4ip(errorCode)){
            //停止播放
            window.stopRtspReal(false);
            PlayWindow playWindow = window.getPlayWindow();
            if (playWindow == null) {
                return;
            }
            //显示播放渲染层
            playWindow.showPlayRander();
            // 重新播放
            RunnableRest.addTask(new ReplayEasy4ipRunnable(window), playWindow + "PlayWindow", 1, 0);
        }else {
            // Results that need no replay go to the window's own listener, so the wrapped listener
            // field never receives onPlayerResult.
            window.getWindowListener().onPlayerResult(i, errorCode, i2);
        }

    }

    @Override
    public void onPlayFinished(int i) {
        listener.onPlayFinished(i);

    }

    @Override
    public void onPlayerTime(int i, long l) {
        listener.onPlayerTime(i, l);

    }

    @Override
    public void onProgressStatus(int i, String s) {
        listener.onProgressStatus(i, s);

    }

    @Override
    public void onReceiveData(int i, int i1) {
        listener.onReceiveData(i, i1);

    }

    @Override
    public void onRecordStop(int i, int i1) {
        listener.onRecordStop(i, i1);

    }

    @Override
    public void onResolutionChanged(int i, int i1, int i2) {
        listener.onResolutionChanged(i, i1, i2);

    }

    @Override
    public void onStreamCallback(int i, byte[] bytes, int i1) {
        listener.onStreamCallback(i, bytes, i1);

    }

    @Override
    public void onStreamLogInfo(int i, String s) {
        listener.onStreamLogInfo(i, s);

    }
}
