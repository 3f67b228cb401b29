/*
 * Response whose resultObject is a plain boolean, false when the JSON omits it.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class QueryOneChildApplyingModel extends No5BaseModel {

    public boolean resultObject;
}
