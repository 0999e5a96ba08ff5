/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns uppercase hex. The key
 * spec, IV and cipher are built once in the static initializer and shared by every call.
 */
package com.privoro.storage;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具
 * 
 *
 */
public class AesUtil {

	
	// 加密 :key和iv的长度都为16个字节  128位
    private static IvParameterSpec iv;// 加密算法的参数接口，IvParameterSpec是它的一个实现    
    private static SecretKeySpec keySpec;
    private static Cipher cipher;      
    static {
        try {
            // The IV is fixed rather than random, so the same input always produces the same hex
            // output.
            iv = new IvParameterSpec(new byte[16]);
            String key="fntzs           ";
            keySpec = new SecretKeySpec(key.getBytes(), "AES");
            // If this lookup fails, cipher stays null and every later encrypt call returns null.
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");     
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
        	e.printStackTrace();
        }
    }
    
    public static String encrypt(String content) {
        try {        	
            // The cipher is re-initialised on each call so that it starts from the IV again.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);  
            byte[] cipherText = cipher.doFinal(content.getBytes("utf-8"));
            return  toHex(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Returns null on any failure, including a null content or a missing cipher.
		return null;
       
    }  
    
    public static String toHex(byte[] buf) {  
        StringBuffer result = new StringBuffer();  
        String hex = null;  
        for (int i = 0; i < buf.length; i++) {  
            // Masking with 0xFF maps signed bytes to 0–255: byte -1 becomes "ff" and then "FF".
            // Byte 10 becomes "a", is padded to "0A", so every byte yields exactly two characters.
            hex = Integer.toHexString(buf[i] & 0xFF);  
            if (hex.length() == 1)  
                hex = '0' + hex;  
            result.append(hex.toUpperCase());  
        }  
        return result.toString();  
    }  
    
   
}
