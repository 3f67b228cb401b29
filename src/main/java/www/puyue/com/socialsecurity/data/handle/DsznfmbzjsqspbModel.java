/*
 * Response wrapping one DsznfmbzjsqspbObject in resultObject, inside the No5BaseModel envelope.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class DsznfmbzjsqspbModel extends No5BaseModel {


    public DsznfmbzjsqspbObject resultObject;

}
