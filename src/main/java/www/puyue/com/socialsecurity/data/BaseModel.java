/*
 * Response envelope with two success flags and two error texts, which requestSuccess and getErrMsg
 * merge so callers need not know which pair the server filled.
 */
package www.puyue.com.socialsecurity.data;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseModel implements Serializable {

    public String errMsg;
    public String errCode;
    public boolean bizSucc;
    public boolean success;
    public String message;
    public String code;

    public boolean requestSuccess() {
        return success || bizSucc;
    }

    /**
     * Message wins over errMsg. TextUtils.isEmpty treats null and "" alike, so message "" with
     * errMsg "timeout" gives "timeout", and both empty gives "".
     */
    public String getErrMsg() {
        String errContent = "";
        if (!TextUtils.isEmpty(message)) {
            errContent = message;
        } else if (!TextUtils.isEmpty(errMsg)) {
            errContent = errMsg;
        }
        return errContent;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "bizSucc=" + bizSucc +
                ", errMsg='" + errMsg + '\'' +
                ", errCode='" + errCode + '\'' +
                '}';
    }
}
