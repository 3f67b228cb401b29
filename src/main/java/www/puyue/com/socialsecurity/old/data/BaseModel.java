/*
 * Common response base that carries a success flag, an error code and an error message, inherited
 * by every account model.
 */
package www.puyue.com.socialsecurity.old.data;

/**
 * 统一的接口返回数据
 */
public class BaseModel {
    public boolean bizSucc;
    public String  errCode;
    public String  errMsg;
}
