/*
 * Pairs No5BaseModel with one SbbtsqObject payload, which stays null until assigned.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class SbbtsqModel extends No5BaseModel {

    public SbbtsqObject resultObject;

}
