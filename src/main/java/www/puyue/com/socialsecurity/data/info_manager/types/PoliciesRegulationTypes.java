/*
 * Six int codes, each the previous plus one, with a source-only marker annotation.
 */
package www.puyue.com.socialsecurity.data.info_manager.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PoliciesRegulationTypes
{
    int ENDOWMENT_INSURANCE = 0;
    int MEDICAL_INSURANCE = ENDOWMENT_INSURANCE + 1;
    int UNEMPLOYMENT_INSURANCE = MEDICAL_INSURANCE + 1;
    int RETIRE_HANDLER = UNEMPLOYMENT_INSURANCE + 1;
    int ARCHIVES_MANAGER = RETIRE_HANDLER + 1;
    /**
     * Tracing the chain 0, 1, 2, 3, 4 makes INTEGRATED_SERVICES equal to 5.
     */
    int INTEGRATED_SERVICES = ARCHIVES_MANAGER + 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface PoliciesRegulationType
    {
    }
}
