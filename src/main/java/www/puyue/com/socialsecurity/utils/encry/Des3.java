/*
 * Encrypts and decrypts UTF-8 text with triple DES in CBC mode with PKCS5 padding, using a key and
 * an 8-byte IV fixed in the class, and carries the ciphertext as Base64. encode and decode each
 * build a new Cipher through cipher(), so calls share no cipher state.
 */
package www.puyue.com.socialsecurity.utils.encry;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密解密,结果以Base64表示
 */
public class Des3 {
    private static final String SECRET_KEY = "puyue@socialsecurity#key";
    private static final String IV = "01234567";

    public static String encode(String plainText) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String encryptText) throws Exception {
        // Malformed Base64 throws IllegalArgumentException, and ciphertext made with another key
        // or IV usually fails the padding check with BadPaddingException; both reach the caller.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key and throws InvalidKeyException if there
        // are fewer.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(spec),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
