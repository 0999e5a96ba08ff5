package com.privoro.storage;

/**
 * Stand-in for the decoder of the hex strings that ConfigDao, LoginStore and DbHelper hide
 * (the local store's SQL and the seed of the built-in key). It decodes nothing: the strings
 * stay hidden, so decrypt always throws, and what rests on it fails where it first calls it.
 */
public class Crypto {

	/**
	 * Decodes nothing; always throws.
	 */
	public static String decrypt(String hex) {
		throw new UnsupportedOperationException("Crypto is a stand-in: the hidden string stays hidden and is not decoded");
	}
}
