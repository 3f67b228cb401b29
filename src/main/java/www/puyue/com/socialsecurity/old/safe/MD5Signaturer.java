package www.puyue.com.socialsecurity.old.safe;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.io.IOUtils;

/**
 * MD5签名算法
 */
public class MD5Signaturer implements Signaturer {

	private byte[] key;

	/**
	 * 验证内容的签名
	 * @param content - 待验证的内容
	 * @param signature - 签名
	 * @param charset - 字符集
	 * @return boolean
	 */
	public boolean check(String content, String signature, String charset) {
		return signatureEquals(signature,Md5Encrypt.md5(key,content,charset));
	}

	private static boolean signatureEquals(String a, String b) {
		if (a == null || b == null) {
			return a == b;
		}
		return MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 验证内容的签名
	 * @param content - 待验证的内容
	 * @param signature - 签名
	 * @return boolean
	 */
	public boolean check(String content, String signature) {
		return this.check(content,signature,null);
	}

	/**
	 * 验证内容的签名
	 * @param content - 待验证的内容
	 * @param signature - 签名
	 * @return boolean
	 */
    public boolean check(byte[] content, String signature) {
		return signatureEquals(signature,Md5Encrypt.md5(key,content));
	}

    @Override
    public boolean check(InputStream is, String signature) {
		boolean isOk = false;
		try{
			isOk = signatureEquals(signature,Md5Encrypt.md5(key, IOUtils.toByteArray(is)));
		}catch (IOException ignored) {}
		return isOk;
	}

	/**
	 * 签名内容
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	public String sign(String content) {
		return Md5Encrypt.md5(key,content);
	}

	/**
	 * 签名内容
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	public String sign(String content, String charset) {
		return Md5Encrypt.md5(key,content,charset);
	}

	/**
	 * 签名内容
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	public String sign(byte[] content) {
		return Md5Encrypt.md5(key,content);
	}

    /**
     * 签名内容
     * @param is - 待签名的内容
     * @return signature - 签名的结果
     */
    public String sign(InputStream is) {
        String signature = null;
        try {
            signature = Md5Encrypt.md5(key, IOUtils.toByteArray(is));
        }
        catch (IOException e) {
            throw new IllegalStateException("failed to read content for signing", e);
        }
        return signature;
    }

	/**
	 * 使用指定的key签名内容
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	public String sign(byte[] key, String content) {
		return Md5Encrypt.md5(key,content);
	}

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}
