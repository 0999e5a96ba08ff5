package com.privoro.util;

import android.util.Base64;

/**
 * Base64 decoding of key text and ciphertext; line breaks in the input are ignored.
 */
public class CodecUtils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
