/*
 * A ListView with no added behavior; its two-argument constructor lets layouts inflate it from
 * XML.
 */
package www.puyue.com.socialsecurity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带索引的联系人列表:快速滚动时显示ContactListAdapter给出的索引字母
 */
public class ContactListViewImpl extends ListView {

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
