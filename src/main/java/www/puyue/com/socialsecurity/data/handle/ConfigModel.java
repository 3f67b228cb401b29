/*
 * Response wrapping the app configuration object in resultObject.
 */
package www.puyue.com.socialsecurity.data.handle;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class ConfigModel extends No5BaseModel {

    public ConfigObject resultObject;

}
