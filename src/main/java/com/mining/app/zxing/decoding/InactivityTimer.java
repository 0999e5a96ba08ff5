package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the capture screen after five minutes without a scan. The count starts when the timer is
 * made; onActivity starts it again and shutdown stops it.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FinishRunnable finishRunnable;

    public InactivityTimer(Activity activity) {
        finishRunnable = new FinishRunnable(activity);
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishRunnable);
    }

    private static final class FinishRunnable implements Runnable {
        private final Activity activity;

        FinishRunnable(Activity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.finish();
        }
    }
}
