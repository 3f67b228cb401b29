/*
 * Adds an int resultObject to No5BaseModel; when unset it reads as 0.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class SbbtblnxModel extends No5BaseModel {
    public int resultObject;

}
