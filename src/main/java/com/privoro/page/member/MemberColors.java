/*
 * Shared colour constants for the member pages, each parsed once from a hex string when the class
 * loads. The fields are public and non-final, so any code can reassign them.
 */
package com.privoro.page.member;

import android.graphics.Color;

public class MemberColors {
	public static int colorBlue = Color.parseColor("#0084FD");
    public static int colorDarkGray = Color.parseColor("#38404B");
    public static int colorLightRed = Color.parseColor("#FF6363");
    public static int colorRed = Color.parseColor("#FF4A5E");
    public static int colorLightGray = Color.parseColor("#EEEFF3");
    public static int colorWhite = Color.parseColor("#FFFFFF");

    public MemberColors() {
    }
}
