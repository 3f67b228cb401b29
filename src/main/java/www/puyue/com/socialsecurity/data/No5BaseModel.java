/*
 * Minimal response envelope with success, message and code; unlike BaseModel it has no bizSucc
 * flag and no helper methods.
 */
package www.puyue.com.socialsecurity.data;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class No5BaseModel implements Serializable {

    @Expose
    public boolean success;
    @Expose
    public String message;
    @Expose
    public String code;
}
