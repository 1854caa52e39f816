/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, exchanging Base64 text.
 * encrypt draws a fresh random 16-byte IV on each call, puts it in front of the ciphertext and
 * Base64-encodes both; decrypt reads the first 16 bytes back as the IV and decrypts the rest. Both
 * return null when key or text is null or empty and otherwise let cipher exceptions propagate to
 * the caller.
 */
package com.moengage.core.security.internal;

import android.util.Base64;

import com.moengage.core.internal.logger.Logger;
import com.moengage.core.internal.utils.CoreUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHandler {

    private static final String TAG = "Security_2.2.0_AESHandler";
    private static final int BLOCK_SIZE = 16;
    private static final String CHARSET_NAME = "UTF-8";

    public static String encrypt(String key, String text) throws Exception {
        if (CoreUtils.isNullOrEmpty(key) || CoreUtils.isNullOrEmpty(text)) {
            Logger.print(() -> TAG + " encrypt() : key/text is null.");
            return null;
        }

        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // The key's bytes are used directly as the AES key, so they must be 16, 24 or 32 bytes
        // long or cipher.init throws.
        final SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        final IvParameterSpec ivParameterSpec = generateIvParameterSpec();
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
        // The output layout is IV then ciphertext; for example, the 5-byte text "hello" pads to 16
        // bytes, giving 32 bytes that encode to 44 Base64 characters plus the line break that
        // Base64.DEFAULT adds.
        byte[] encryptedDataWithIV = addIV(cipher.doFinal(text.getBytes(CHARSET_NAME)), ivParameterSpec.getIV());
        return Base64.encodeToString(encryptedDataWithIV, Base64.DEFAULT);
    }

    public static String decrypt(String key, String text) throws Exception {
        if (CoreUtils.isNullOrEmpty(key) || CoreUtils.isNullOrEmpty(text)) {
            Logger.print(() -> TAG + " decrypt() : key/text is null.");
            return null;
        }

        byte[] encryptedDataWithIV = Base64.decode(text.getBytes(CHARSET_NAME), Base64.DEFAULT);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        final SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        // The IV must be read from the decoded bytes before removeIV drops them, since both rely
        // on the same first 16 bytes.
        final IvParameterSpec ivParameterSpec = getIvParameterSpec(encryptedDataWithIV);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        byte[] encryptedData = removeIV(encryptedDataWithIV);
        return new String(cipher.doFinal(encryptedData));
    }

    private static IvParameterSpec generateIvParameterSpec() {
        byte[] iv = new byte[BLOCK_SIZE];
        new SecureRandom().nextBytes(iv);
        return new IvParameterSpec(iv);
    }

    private static IvParameterSpec getIvParameterSpec(byte[] encryptedDataWithIV) {
        byte[] iv = new byte[BLOCK_SIZE];
        // Decoded input shorter than 16 bytes makes this copy throw an index exception.
        System.arraycopy(encryptedDataWithIV, 0, iv, 0, BLOCK_SIZE);
        return new IvParameterSpec(iv);
    }

    private static byte[] addIV(byte[] encryptedData, byte[] iv) {
        final int ivLen = iv.length;
        final int dataLen = encryptedData.length;
        byte[] encryptedDataWithIV = new byte[iv.length + encryptedData.length];
        System.arraycopy(iv, 0, encryptedDataWithIV, 0, ivLen);
        System.arraycopy(encryptedData, 0, encryptedDataWithIV, ivLen, dataLen);
        return encryptedDataWithIV;
    }

    private static byte[] removeIV(byte[] encryptedDataWithIV) {
        // For 32 decoded bytes this leaves 16 ciphertext bytes; input of exactly 16 bytes leaves
        // none for doFinal.
        byte[] encryptedData = new byte[encryptedDataWithIV.length - BLOCK_SIZE];
        System.arraycopy(encryptedDataWithIV, BLOCK_SIZE, encryptedData, 0, encryptedData.length);
        return encryptedData;
    }
}
