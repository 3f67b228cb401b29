/*
 * Alternative result shape with the status text beside a Record instead of inside it.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

public class OneChildSubsidyApplyResultObject2 implements Serializable {

    public OneChildSubsidyApplyResultObject.MessageForm messageForm;
    public Record record;

    /**
     * Same fields as OneChildSubsidyApplyResultObject except dsznzFzjg and messageForm.
     */
    public static class Record implements Serializable {
        public String id;
        public String ywh;
        public int zt;
        public String xm;
        public String sfzh;
        public String lxdh;
        public String dsznz;
        public String sfzZm;
        public String sfzFm;
        public String hkbBry;
    }
}
