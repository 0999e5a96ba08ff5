/*
 * Runs one tick of RegisterPage's get-code countdown. While countdown is positive, the button gets
 * its waiting background, shows the seconds left, and countdown drops by one. At zero, the normal
 * background returns, canGetCode is set, timerTask and timer stop, and the button offers a new
 * code.
 */
package com.privoro.page;

import com.privoro.R;

class RegisterCountdownTick implements Runnable {
    final RegisterCountdownTask task;

    RegisterCountdownTick(RegisterCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.page.countdown > 0) {
            task.page.getCodeButton.setBackgroundResource(R.drawable.b_b2dafe_corners_15);
            task.page.getCodeButton.setText(task.page.countdown + "s后再获取");
            task.page.countdown--;
        } else {
            task.page.getCodeButton.setBackgroundResource(R.drawable.b_0084fd_corners_15);
            task.page.canGetCode = true;
            task.page.timerTask.cancel();
            task.page.timer.cancel();
            task.page.timer.purge();
            task.page.getCodeButton.setText("重新获取验证码");
        }
    }
}
