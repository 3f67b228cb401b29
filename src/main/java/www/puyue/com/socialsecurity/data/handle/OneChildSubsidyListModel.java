/*
 * Paged list response whose rows sit in resultList, not resultObject, with the paging counts at
 * top level beside the envelope fields.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class OneChildSubsidyListModel extends No5BaseModel {

    public List<OneChildSubsidyDataModel> resultList;
    public int totalItems;
    public int totalPages;
    public int currentPage;
    public int itemsPerPage; // 每页的大小

}
