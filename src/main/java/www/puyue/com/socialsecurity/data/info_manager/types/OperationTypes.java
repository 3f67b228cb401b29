/*
 * Five int codes, each defined as the previous one plus one, starting from zero.
 */
package www.puyue.com.socialsecurity.data.info_manager.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OperationTypes
{
    int ENDOWMENT_INSURANCE = 0;
    /**
     * The chain yields 0, 1, 2, 3, 4; inserting a constant mid-chain shifts every later code up by
     * one.
     */
    int MEDICAL_INSURANCE = ENDOWMENT_INSURANCE + 1;
    int UNEMPLOYMENT_INSURANCE = MEDICAL_INSURANCE + 1;
    int INDUSTRIAL_INSURANCE = UNEMPLOYMENT_INSURANCE + 1;
    int MATERNITY_INSURANCE = INDUSTRIAL_INSURANCE + 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface OperationType
    {
    }
}
