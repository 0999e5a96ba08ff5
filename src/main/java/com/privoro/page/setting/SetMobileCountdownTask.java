/*
 * Timer tick for the SetMobile resend countdown. It lowers the page's shared secondsLeft, stops
 * itself and the timer at zero, and hands each view update to the main thread.
 */
package com.privoro.page.setting;

import java.util.TimerTask;

class SetMobileCountdownTask extends TimerTask
{
    /**
     * The enclosing object.
     */
    final SetMobile mobilePage;

    SetMobileCountdownTask(SetMobile mobilePage)
    {
        this.mobilePage = mobilePage;
    }

    @Override
    public void run()
    {
        // 减小剩余时间
        mobilePage.secondsLeft--;

        // For example, a value of 1 becomes 0 on this tick, so counting is cleared and both the
        // task and the timer stop.
        if (mobilePage.secondsLeft < 1)
        {
            // 倒计时结束
            mobilePage.counting = false;

            this.cancel();

            // The update is still posted after cancelling, so the button shows its reset state on
            // the final tick.
            mobilePage.countdownTimer.cancel();
        }

        // 更新UI
        mobilePage.mainHandler.post(new SetMobileCountdownUpdater(this));
    }
}
