/*
 * A page of SocialSecuritySubsidiesDataModel rows together with paging counters.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class SocialSecuritySubsidiesListModel extends No5BaseModel {
    public List<SocialSecuritySubsidiesDataModel> resultList;

    /**
     * These counters are stored as given and are never derived or checked against the resultList
     * size.
     */
    public int currentPage;

    public int totalPages;

    public int totalItems;

    public int itemsPerPage;

}
