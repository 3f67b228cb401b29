/*
 * Interface string constants are implicitly public static final and are inlined into callers at
 * compile time.
 */
package www.puyue.com.socialsecurity.data.handle.define;

public interface CancelHandleType {
    String TYPE_SBBTSQ="sbbtsq";
    String TYPE_GRZHD="grzhd";
    String TYPE_TX="tx";
    String TYPE_YLJZGRZ="yljzgrz";
    String TYPE_YLBXZY="ylbxzy";
}
