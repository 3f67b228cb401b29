/*
 * Result record of String and int fields with a nested MessageForm; both classes are Serializable.
 */
package www.puyue.com.socialsecurity.data.handle;

import java.io.Serializable;

public class SocialSecuritySubsidiesResultObject implements Serializable {
    public MessageForm messageForm;
    public String id;
    public String dabh;
    public String xm;
    public String sfzh;
    public int zt;
    public int sbbtblnc;
    public String bndjnxz;
    public String sbbtdryhzh;
    public String ywh;

    /**
     * MessageForm must be Serializable too, or serializing an outer instance with a non-null
     * messageForm throws NotSerializableException.
     */
    public static class MessageForm implements Serializable {
        public String CheckTime;
        public String finishTime;
        public String SubmitTime;
        public String SubmitMessage;
        public String CheckMessage;
        public String finishTile;
        public String SubmitTile;
        public String CheckTile;
    }

}
