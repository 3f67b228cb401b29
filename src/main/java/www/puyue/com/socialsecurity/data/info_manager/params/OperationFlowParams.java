/*
 * Request parameters with a text type field and five int codes numbered 0 to 4.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import www.puyue.com.socialsecurity.data.BaseParams;

public class OperationFlowParams extends BaseParams
{
    public String type;

    /**
     * These constants are ints while type is a String, so a code has to be turned into text before
     * it can be assigned.
     */
    public static final int ENDOWMENT_INSURANCE = 0;
    public static final int MEDICAL_INSURANCE = 1;
    public static final int UNEMPLOYED_INSURANCE = 2;
    public static final int INJURY_INSURANCE = 3;
    public static final int BEAR_INSRUANCE = 4;
}
