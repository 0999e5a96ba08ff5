package com.privoro.rollviewpager;

import android.content.Context;

/**
 * dp to pixel conversion for the pager hints.
 */
public class DisplayUtil {

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
