/*
 * Request parameters pairing vcode and jumpUrl with the caller's userId and token.
 */
package www.puyue.com.socialsecurity.data.index_page.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class ScanQrcodeAndRedirectParams extends BaseParams
{
	public String vcode;
	public String jumpUrl;
	public String token;
	public String userId;
}
