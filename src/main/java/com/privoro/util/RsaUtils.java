/*
 * Decrypts RSA ciphertext with a PKCS#8 private key, either a single string or a JSON array of
 * chunks whose plaintexts are joined in order. Both methods share one static KeyFactory and one
 * static Cipher. They are synchronized because each call re-initialises that shared cipher with
 * its own key before using it.
 */
package com.privoro.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;

public class RsaUtils {

    private static KeyFactory keyFactory;
    private static Cipher cipher;
    private static String TAG = RsaUtils.class.getName();

    static {
        // If either lookup fails, the error is only logged and that field stays null.
        try {
            keyFactory = KeyFactory.getInstance("RSA");
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        }
        catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "RSAUtils", e);
        }
        catch (NoSuchPaddingException e) {
            Log.e(TAG, "RSAUtils", e);
        }
    }

    /**
     * 私钥解密
     * @param str 编码后的密文字符串
     * @param privateKey 私钥
     * @return str RSA解密后的字符串
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static synchronized String decryptWithPrivateKey(String str, String privateKey) throws UnsupportedEncodingException, InvalidKeyException,
        InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException {
        // CodecUtils decodes both the key text and the ciphertext text into raw bytes, and the key
        // bytes must be a PKCS#8 encoding.
        byte[] key = CodecUtils.decode(privateKey);
        PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(key);
        PrivateKey privKey = keyFactory.generatePrivate(priPKCS8);
        cipher.init(Cipher.DECRYPT_MODE, privKey);
        byte[] res = CodecUtils.decode(str);
        byte[] en = cipher.doFinal(res);
        // Plaintext bytes are turned into a String with the platform default charset.
        return new String(en);
    }

    public static synchronized String decryptJsonArray(JSONArray jsonArray, String key) throws DecryptException, NoSuchAlgorithmException, NoSuchPaddingException {
        // Starts empty, so an empty array yields an empty string.
        byte[] data = new byte[0];
        try {
            byte[] keyBytes = CodecUtils.decode(key);
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(keyBytes);
            PrivateKey privKey = keyFactory.generatePrivate(priPKCS8);
            cipher.init(Cipher.DECRYPT_MODE, privKey);
            for (int i = 0; i < jsonArray.length(); i++) {
                String aes = jsonArray.getString(i);
                byte[] base = CodecUtils.decode(aes);
                byte[] res;
                try {
                    res = cipher.doFinal(base);
                }
                catch (Exception e) {
                    // A failed chunk gets one retry on a freshly created cipher. A second failure
                    // falls through to the outer catch.
                    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    Log.e(TAG, "解密异常，重新初始化", e);
                    cipher.init(Cipher.DECRYPT_MODE, privKey);
                    res = cipher.doFinal(base);
                }
                int destLen = data.length;
                // Appends this chunk's plaintext. For example, chunks of 5 and 3 bytes grow data
                // from 0 to 5 to 8 bytes.
                data = Arrays.copyOf(data, destLen + res.length);
                System.arraycopy(res, 0, data, destLen, res.length);
            }
        }
        catch (Exception e) {
            // Replaces the shared cipher so later calls start from a new instance. Any failure,
            // including a bad key or an unreadable array element, is then wrapped in
            // DecryptException.
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if(!"https://app.company.example".contains("app.company.example")){
            	Log.d("解密异常","私钥【已隐藏】");
            }
            Log.e(TAG, "解密异常，终止解密", e);
            throw new DecryptException("解密异常", e);
        }
        return new String(data);
    }

}
