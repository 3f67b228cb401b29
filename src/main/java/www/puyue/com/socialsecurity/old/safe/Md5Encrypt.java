/*
 * Computes an MD5 digest as lowercase hex. The string overloads turn text into bytes, as UTF-8
 * unless a charset name is given, and then end in the byte-array overload, which feeds the content
 * first and the key bytes after it when a key is given.
 */
package www.puyue.com.socialsecurity.old.safe;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要,有key时摘要内容后接key,结果为小写十六进制
 */
public class Md5Encrypt {

    public static String md5(byte[] key, String content) {
        return md5(key, content, null);
    }

    public static String md5(byte[] key, String content, String charset) {
        // An unknown charset name makes Charset.forName throw.
        Charset cs = charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        return md5(key, content.getBytes(cs));
    }

    public static String md5(byte[] key, byte[] content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content);
            if (key != null) {
                digest.update(key);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x gives two lowercase digits per byte, keeping a leading zero: byte 0x0a
                // becomes "0a" and -1 becomes "ff", so the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
