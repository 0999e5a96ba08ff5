/*
 * Checked exception for failed decryption that keeps the underlying failure as its cause.
 */
package com.privoro.util;

public class DecryptException extends Exception {

    public DecryptException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
