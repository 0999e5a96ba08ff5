package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK), which no registry serves.
 * It holds only the members this app calls and reaches no network.
 */
public class ShareSDK {

    /** Reads no keys and starts nothing. */
    public static void initSDK(Context context) {
    }

    /** A platform that shares nothing (see Platform). */
    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
