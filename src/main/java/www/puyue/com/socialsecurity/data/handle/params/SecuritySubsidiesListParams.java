/*
 * Holds only token and userId and sends no page number, though SocialSecuritySubsidiesListModel
 * carries paging counters.
 */
package www.puyue.com.socialsecurity.data.handle.params;

import www.puyue.com.socialsecurity.data.BaseParams;

/**
 *电子办理补贴单申请列表
 */

public class SecuritySubsidiesListParams extends BaseParams {

    public String token;
    public String userId;
}
