/*
 * Response to binding an archive, carrying the bound record in resultObject.
 */
package www.puyue.com.socialsecurity.data.account;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class BindArchivesModel extends No5BaseModel {

    public ArchivesObject resultObject;

}
