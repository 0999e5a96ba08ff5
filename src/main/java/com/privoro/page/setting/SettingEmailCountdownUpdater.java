/*
 * Main-thread step of the SettingEmail countdown that shows and then lowers the page's counter. At
 * zero it resets the button and stops the timer.
 */
package com.privoro.page.setting;

import com.privoro.R;

class SettingEmailCountdownUpdater implements Runnable
{
    /**
     * The enclosing object.
     */
    final SettingEmailCountdownTask countdownTask;

    SettingEmailCountdownUpdater(SettingEmailCountdownTask countdownTask)
    {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run()
    {
        // The text is shown before decrementing. With a counter of 60, "60s后再获取" appears first,
        // and the reset happens on the tick after 1 has been shown.
        if (countdownTask.emailPage.countdown > 0)
        {
            countdownTask.emailPage.codeButton.setText(countdownTask.emailPage.countdown + "s后再获取");
            countdownTask.emailPage.countdown--;
        }
        else
        {
            countdownTask.emailPage.codeButton.setBackgroundResource(R.drawable.b_0084fd_corners_5);
            // Setting canRequestCode lets the page accept a new code request. The task and timer
            // are then cancelled and the timer's queue purged.
            countdownTask.emailPage.canRequestCode = true;
            countdownTask.emailPage.timerTask.cancel();
            countdownTask.emailPage.timer.cancel();
            countdownTask.emailPage.timer.purge();
            countdownTask.emailPage.codeButton.setText("重新获取验证码");
        }
    }
}
