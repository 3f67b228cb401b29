/*
 * Subsidy application result with its status text nested in messageForm;
 * OneChildSubsidyApplyResultObject2 reuses MessageForm, so changing it affects both shapes.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

public class OneChildSubsidyApplyResultObject implements Serializable {

    public String id;
    public String ywh;
    public int zt;
    public String xm;
    public String sfzh;
    public String lxdh;
    public String dsznz;
    public String dsznzFzjg;
    public String sfzZm;
    public String sfzFm;
    public String hkbBry;
    public MessageForm messageForm;

    public static class MessageForm implements Serializable {
        public String CheckTile;
        public String CheckTime;
        public String SubmitTile;
        public String SubmitTime;
        public String CheckMessage;
        public String SubmitMessage;
        public String finishTile;
        public String finishTime;
    }
}
