/*
 * MediaPlayer completion handler on the capture screen that seeks the player back to 0, so a later
 * start plays the whole clip again.
 */
package com.privoro.page;

import android.media.MediaPlayer;

/** 播放完成后回到开头 */
class ScanBeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final MipcaActivityCapture capture;

    ScanBeepCompletionListener(MipcaActivityCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
