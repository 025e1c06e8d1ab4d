/*
 * Restarts play on a window as a background task, for real-time (play type 1) or recorded (play
 * type 3) video. It requires a video parameter and an already obtained P2P port, checks device
 * status, the break point and the error code, then gets a netsdk handle and starts the player with
 * a JSON parameter. After a successful start it registers a login observer, so a later disconnect
 * reports failure through the window.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.Logger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.RunnableRest;

import java.lang.ref.WeakReference;

public class ReplayEasy4ipRunnable extends RunnableRest {
    private static final String TAG = "RePlayEasy4ipRunnable";

    /**
     * Held weakly so a queued task does not keep a closed window alive. Both run and the observer
     * re-read it and stop when it is gone.
     */
    private WeakReference<LCOpenSDK_PlayWindow> windowRef;

    public ReplayEasy4ipRunnable(LCOpenSDK_PlayWindow playWindow){
        windowRef = new WeakReference<>(playWindow);
    }

    @Override
    public void run(long locTimestamp) {
        LCOpenSDK_PlayWindow window = windowRef.get();
        if (window == null) {
            return;
        }

        // Without a video parameter there is no token, device or channel to replay, so the task
        // reports "4" with 99 and stops.
        if (window.getVideoParameter() == null) {
            Logger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]");

            window.onPlayerResult("4", 99);
            return;
        }

        // 还没有获取p2p端口
        if (!window.hasGetP2pPortSuccess()) {
            Logger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]");

            // 通知本地端口失败
            window.onPlayerResult("4", 99);
            return;
        }

        // The returned device is ignored here; only the break point and mErrorCode checks below
        // decide whether to continue.
        getDeviceStatus(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), "");

        if (getBreakPoint(locTimestamp)) {
            return;
        }

        // Any error code other than "0" goes to the window listener with the window index, and no
        // replay is attempted.
        if (!mErrorCode.equals("0")) {
            window.getWindowListener().onPlayerResult(
                    window.getIndex(),
                    mErrorCode,
                    99);
            return;
        }

        long netsdk;

        if (window.getVideoParameter().getPlayType() == 1) {
            // 实时回放

            netsdk = getNetsdk(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), 0);
            // The P2P port flag is cleared right after the handle is fetched, so the next replay
            // fails the port check above until the port is obtained again.
            window.setHasGetP2PPortSuccess(false);
            if (netsdk != 0) {
                PlayerParam playerParam = new PlayerParam(
                        window.getVideoParameter().getChannelId(),
                        window.getVideoParameter().getStreamId(),
                        netsdk);
                playerParam.setContext(window.getCustomContext());

                // A failed play is reported and ends the task, so no disconnect observer is left
                // to report it a second time.
                if (window.getPlayWindow().play(playerParam.toJsonString()) != 0) {
                    Logger.e(TAG, "RePlayEasy4ipRunnable, real rePlay failed");
                    window.onPlayerResult("4", 99);
                    return;
                }

                // The observer is stored on the window first because addLoginObserver reads it
                // back through getLoginObserver; its onLoginResult does nothing.
                window.setLoginObserver(new LoginListener.ILoginObserver() {
                    @Override
                    public void onLoginResult(int result, String errorString, int errorCode) {

                    }

                    @Override
                    public void onNetSDKDisconnect(String unused) {
                        // Looked up again through the weak reference, so a disconnect that arrives
                        // after the window is gone is ignored.
                        LCOpenSDK_PlayWindow window = windowRef.get();
                        if (window == null) {
                            return;
                        }

                        window.onPlayerResult("4", 99);
                    }
                });
                LoginListener.getInstance().addLoginObserver(window.getLoginObserver(),
                        window.getVideoParameter().getDeviceId());
            } else {
                // A zero handle skips play and is reported as "3" instead of "4".
                window.onPlayerResult("3", 99);
            }
        } else if (window.getVideoParameter().getPlayType() == 3) {
            // 录像回放
            netsdk = getNetsdk(window.getVideoParameter().getToken(), window.getVideoParameter().getDeviceId(), 0);
            window.setHasGetP2PPortSuccess(false);
            if (netsdk != 0) {
                // The stream id is 1 here, and both times use integer division by 1000, so a start
                // of 90500 becomes 90 and an end of 150999 becomes 150.
                PlayerParam playerParam = new PlayerParam(
                        window.getVideoParameter().getChannelId(),
                        1,
                        netsdk,
                        window.getVideoParameter().getStartTime()/1000,
                        window.getVideoParameter().getEndTime()/1000,
                        0);
                playerParam.setContext(window.getCustomContext());
                // As in the real-time replay branch, a failed play is reported and ends the task.
                if (window.getPlayWindow().play(playerParam.toJsonString()) != 0) {
                    Logger.e(TAG, "RePlayEasy4ipRunnable, record rePlay failed");
                    window.onPlayerResult("4", 99);
                    return;
                }
                window.setLoginObserver(new LoginListener.ILoginObserver() {
                    @Override
                    public void onLoginResult(int result, String errorString, int errorCode) {

                    }

                    @Override
                    public void onNetSDKDisconnect(String unused) {
                        LCOpenSDK_PlayWindow window = windowRef.get();
                        if (window == null) {
                            return;
                        }
                        window.onPlayerResult("4", 99);
                    }
                });
                // Registered under the device id, as in the real-time branch. A play type other
                // than 1 or 3 ends the task with no play and no report.
                LoginListener.getInstance().addLoginObserver(window.getLoginObserver(),
                        window.getVideoParameter().getDeviceId());
            } else {
                window.onPlayerResult("3", 99);
            }
        }


    }
}
