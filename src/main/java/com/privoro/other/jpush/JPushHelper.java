package com.privoro.other.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.privoro.util.StringMasker;

/**
 * Small JPush helpers: the empty check for message extras and the registration id.
 */
public class JPushHelper {

    public static boolean isEmpty(String s) {
        return StringMasker.isEmpty(s);
    }

    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
