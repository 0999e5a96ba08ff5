/*
 * Main-thread view update for the SetMobile countdown, reading secondsLeft from the page reached
 * through the task.
 */
package com.privoro.page.setting;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

class SetMobileCountdownUpdater implements Runnable
{
    /**
     * The enclosing object.
     */
    final SetMobileCountdownTask countdownTask;

    SetMobileCountdownUpdater(SetMobileCountdownTask countdownTask)
    {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run()
    {
        // At zero the button gets a blue background and the retry text, and the cast requires its
        // background to be a GradientDrawable. Otherwise the button shows the remaining seconds,
        // e.g. 42 gives "42s后再获取".
        if (countdownTask.mobilePage.secondsLeft < 1)
        {
            ((GradientDrawable) countdownTask.mobilePage.getCodeButton.getBackground()).setColor(Color.parseColor("#48baff"));
            countdownTask.mobilePage.getCodeButton.setText("重新获取验证码");
        }
        else
        {
            countdownTask.mobilePage.getCodeButton.setText(countdownTask.mobilePage.secondsLeft + "s后再获取");
        }
    }
}
