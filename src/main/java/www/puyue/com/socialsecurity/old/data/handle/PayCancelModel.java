package www.puyue.com.socialsecurity.old.data.handle;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 */
public class PayCancelModel extends BaseModel{

}
