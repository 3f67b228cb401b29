/*
 * Static helpers for request security: getSTime returns the current epoch time in milliseconds as
 * a decimal string, sign delegates to MD5Signaturer, and encode delegates to Des3 and passes its
 * checked Exception to the caller.
 */
package www.puyue.com.socialsecurity.old.helper;

import java.util.Date;

import www.puyue.com.socialsecurity.utils.encry.Des3;
import www.puyue.com.socialsecurity.old.safe.MD5Signaturer;

/**
 * 网络请求安全处理
 */
public class AppSafeHelper {
	
	// 获取当前时间
	public static String getSTime(){
		Date date = new Date();  
		long time = date.getTime();  
		return time+"";
	}

	public static String sign(String keyDecode){
		MD5Signaturer md5Signaturer = new MD5Signaturer();
		return md5Signaturer.sign(keyDecode);
	}

	public static String encode(String keyDecode) throws Exception {
		String keyEncode = Des3.encode(keyDecode);
		return keyEncode;
	}
}
