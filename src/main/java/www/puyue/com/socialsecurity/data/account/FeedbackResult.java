/*
 * One feedback entry as the server returns it, with the title and comment, the reply, and their
 * times.
 */
package www.puyue.com.socialsecurity.data.account;

import java.io.Serializable;

public class FeedbackResult implements Serializable {

    public String title;
    public String create_time;
    public String comment;
    public String reply_time;
    public String reply;
    public int state;

}
