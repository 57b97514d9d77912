/*
 * Static AES helpers that turn text into Base64 ciphertext and back. Each call builds a new
 * Cipher, so no state is kept between calls, and every failure is thrown to the caller unchanged.
 */
package com.syrenex.huilife.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密，密文为 Base64 文本，key 取其 UTF-8 字节（16 字节）
 */
public class AesUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String data, String key) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // AES needs a 16, 24 or 32 byte key, otherwise init throws InvalidKeyException; each
        // Chinese character counts as three UTF-8 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // PKCS5 padding always adds 1 to 16 bytes. For example, 5 bytes of text become 16 bytes
        // (24 Base64 characters), and 16 bytes become 32 bytes (44 characters).
        return Base64Utils.encode(cipher.doFinal(data.getBytes("UTF-8")));
    }

    public static String decrypt(String data, String key) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64Utils.decode(data)), "UTF-8");
    }
}
