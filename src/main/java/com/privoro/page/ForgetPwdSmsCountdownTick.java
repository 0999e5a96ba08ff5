/*
 * Runs one tick of the ForgetPwd code-button countdown. While countdown is positive, the button
 * shows the seconds left in its waiting style and countdown drops by one. At zero, the button gets
 * its normal style and retry text, canGetCode is set, and both timerTask and timer stop.
 */
package com.privoro.page;

import com.privoro.R;

class ForgetPwdSmsCountdownTick implements Runnable {
    final ForgetPwdSmsCountdownTask task;

    ForgetPwdSmsCountdownTick(ForgetPwdSmsCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.page.countdown > 0) {
            task.page.getCodeButton.setBackgroundResource(R.drawable.b_b2dafe_corners_5);
            task.page.getCodeButton.setText(task.page.countdown + "s后再获取");
            task.page.countdown--;
        } else {
            task.page.getCodeButton.setBackgroundResource(R.drawable.b_0084fd_corners_5);
            task.page.canGetCode = true;
            task.page.timerTask.cancel();
            task.page.timer.cancel();
            task.page.timer.purge();
            task.page.getCodeButton.setText("重新获取验证码");
        }
    }
}
