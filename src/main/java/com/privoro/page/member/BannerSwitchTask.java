/*
 * Timer task that moves a red highlight around a ring of RelativeLayout cells on the member score
 * page. Each timer tick posts a BannerTickRunnable to the page's handler, so advanceDot runs on
 * that handler's thread. advanceDot increments the shared switchCount, greys the old cell and
 * paints the new one.
 */
package com.privoro.page.member;

import android.util.Log;
import android.widget.RelativeLayout;

import com.privoro.R;

import java.util.TimerTask;

class BannerSwitchTask extends TimerTask {
    final MemberSubScore subScore;
    TimerTask selfTask;

    BannerSwitchTask(MemberSubScore subScore) {
        this.subScore = subScore;
    }

    /**
     * Example with six cells: switchCount 5 becomes 6, cell 5 is greyed, 6 wraps to 0, and cell 0
     * is painted red. An empty list or a bad index is logged with the position, not thrown.
     */
    final void advanceDot() {
        subScore.switchCount += 1;
        try {
            final int size = subScore.lastParams.size();
            ((RelativeLayout)subScore.lastParams.get(subScore.switchCount - 1)).setBackgroundResource(R.drawable.img_member_gray);
            if (subScore.switchCount >= size) {
                subScore.switchCount %= size;
            }
            ((RelativeLayout)subScore.lastParams.get(subScore.switchCount)).setBackgroundResource(R.drawable.img_member_red);
        } catch (Exception e) {
            Log.i(subScore.tag, new StringBuilder("position=").append(subScore.switchCount).toString());
            Log.e(subScore.tag, "软换框", e);
        }

    }

    @Override
    public void run() {
        // Keeps a reference to itself so the posted runnable can cancel this task when the draw
        // ends.
        selfTask = this;
        subScore.handler.post(new BannerTickRunnable(this));
    }

}
