/*
 * Serializable record of one entry: id, title, state and type codes, an int read count, release
 * time and content URL.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import java.io.Serializable;

public class OperationFlowModel implements Serializable
{
    public long id;
    public String title;
    public int state;
    public int type;
    public int readNumber;
    public String release_time;
    public String url;
}
