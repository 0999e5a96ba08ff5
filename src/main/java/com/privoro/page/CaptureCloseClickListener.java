/*
 * Click handler that closes the MipcaActivityCapture screen by calling finish, whichever view was
 * clicked.
 */
package com.privoro.page;

import android.view.View;

/** 关闭按钮点击监听器 */
class CaptureCloseClickListener implements View.OnClickListener {
    final MipcaActivityCapture capture;

    CaptureCloseClickListener(MipcaActivityCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onClick(View view) {
        capture.finish();
    }
}
