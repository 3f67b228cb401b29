/*
 * Detail response whose resultObject holds one entry's id, title, type, release_time, state, read
 * count and URL.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class PoliciesRegulationModel extends No5BaseModel
{
    public RegulatioDatan resultObject;

    public static class RegulatioDatan
    {
        public long id;
        public String title;
        public String type;
        /**
         * The field name matches the JSON key directly.
         */
        public String release_time;
        public int state;
        public String readNumber;
        public String url;
    }
}
