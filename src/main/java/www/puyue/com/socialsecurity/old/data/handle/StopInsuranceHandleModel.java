/*
 * Adds no fields; parsing binds only what BaseModel itself declares.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class StopInsuranceHandleModel extends BaseModel {
}
