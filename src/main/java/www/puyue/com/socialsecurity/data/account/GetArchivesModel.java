/*
 * Response listing archive records, each parsed as ArchivesObject.
 */
package www.puyue.com.socialsecurity.data.account;

import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class GetArchivesModel extends No5BaseModel {

    public List<ArchivesObject> resultObject;

}
