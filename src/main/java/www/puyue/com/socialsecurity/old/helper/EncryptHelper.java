/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * the key string as the key. Both methods get their Cipher from the factory below. Plaintext is
 * UTF-8, and ciphertext is a single unwrapped Base64 line.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以给定密钥做AES加密解密,密文以Base64表示
 */
public class EncryptHelper {

    public static String encrypt(String key, String content) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String content) throws Exception {
        // A wrong key or damaged ciphertext surfaces as an exception from doFinal, not as garbled
        // text.
        byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 encoding must be 16, 24 or 32 bytes long, or init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
