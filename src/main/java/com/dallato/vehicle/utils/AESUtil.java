/*
 * Encrypts and decrypts strings under a passphrase. encrypt and decrypt must be given the same
 * passphrase, because both derive the key through secretKey and decrypt reads the IV back from the
 * first 16 bytes that encrypt wrote. The two differ on failure: encrypt wraps any exception in
 * IllegalStateException, while decrypt prints the error and returns an empty string.
 */
package com.dallato.vehicle.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密:AES/CBC/PKCS5Padding,密钥为口令的SHA-256前16字节,
 * 密文为 Base64(随机IV + 密文)
 */
public class AESUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * 加密;明文为null或空时返回空串
     */
    public static String encrypt(String key, String plainText) {
        if (plainText == null || plainText.length() == 0) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call means encrypting the same text twice gives different output.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
            // The output length is 16 plus the padded ciphertext. For example, a 5-byte plaintext
            // pads to 16 bytes, giving 32 bytes and 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * 解密;密文为空或无法用该口令解开时返回空串
     */
    public static String decrypt(String key, String cipherText) {
        if (cipherText == null || cipherText.length() == 0) {
            return "";
        }
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            // Input of 16 bytes or fewer has no room for both an IV and a cipher block, so it is
            // rejected before the cipher runs.
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A wrong passphrase typically fails the padding check and ends here, giving the same
            // empty string as empty input.
            return "";
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // A null key throws NullPointerException here, which encrypt wraps and decrypt turns into
        // an empty string.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        byte[] keyBytes = new byte[16];
        System.arraycopy(digest, 0, keyBytes, 0, keyBytes.length);
        return new SecretKeySpec(keyBytes, "AES");
    }
}
