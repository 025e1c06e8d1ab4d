/*
 * Local video file controls: playFile starts a file, pause and resume toggle it, and stopFilePlay
 * ends it, alongside the inherited window controls.
 */
package com.lorreno.opensdk.media.local;

import androidx.annotation.NonNull;

import com.lorreno.opensdk.base.PlayWindowController;

/**
 * 本地视频浏览代理
 */
public interface IPlayLocalProxy extends PlayWindowController {
    void pause(boolean b);
    void resume(boolean b);

    /**
     * 停止播放文件。
     */
    void stopFilePlay(boolean bSyn);

    void playFile(@NonNull String videoDate);


}
