/*
 * Record with string fields and an int xb that reads 0 when the JSON omits it.
 */
package www.puyue.com.socialsecurity.data.handle;

public class HyqkzmObject {

    public String id;
    public String ywh;
    public String xm;
    public int xb;
    public String csny;
    public String xzqdm;
    public String sfzh;
    public String hjdz;
    public String xjzdz;

}
