package www.puyue.com.socialsecurity.old.safe;

import java.io.InputStream;

/**
 * 签名器接口
 * 只负责签名和签名的验证,不用指定特定的签名算法实现
 */
public interface Signaturer {
	
	/**
	 * 验证内容的签名
	 * @param content - 待验证的内容
	 * @param signature - 签名
	 * @param charset - 字符集
	 * @return boolean
	 */
	boolean check(String content, String signature, String charset);
	
	/**
	 * 验证内容的签名
	 * @param content - 待验证的内容
	 * @param signature - 签名
	 * @return boolean
	 */
	boolean check(String content, String signature);
	
	/**
	 * 验证内容的签名
	 * @param content - 待验证的内容
	 * @param signature - 签名
	 * @return boolean
	 */
    boolean check(byte[] content, String signature);

    /**
     * 验证内容的签名
     * @param is - 待验证的内容
     * @param signature - 签名
     * @return boolean
     */
    boolean check(InputStream is, String signature);

	/**
	 * 签名内容,使用默认的key
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	String sign(String content);
	
	/**
	 * 签名内容
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	String sign(String content, String charset);
	
	/**
	 * 签名内容
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	String sign(byte[] content);

    /**
     * 签名内容
     * @param is - 待签名的内容
     * @return signature - 签名的结果
     */
    String sign(InputStream is);

	/**
	 * 签名内容
	 * @param key - 自定义的key
	 * @param content - 待签名的内容
	 * @return signature - 签名的结果
	 */
	String sign(byte[] key, String content);
}
