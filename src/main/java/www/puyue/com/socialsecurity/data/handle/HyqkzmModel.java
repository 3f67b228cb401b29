/*
 * Response wrapping one HyqkzmObject in resultObject, inside the No5BaseModel envelope.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class HyqkzmModel extends No5BaseModel {

    public HyqkzmObject resultObject;

}
