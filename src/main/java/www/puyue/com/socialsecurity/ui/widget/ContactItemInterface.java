/*
 * Contract for a contact entry: the text to display and the index tag that ContactItemComparator
 * sorts by, which may be null.
 */
package www.puyue.com.socialsecurity.ui.widget;

public interface ContactItemInterface {
	public String getDisplayInfo();
	/**
	 * 从字符映射到需要右侧索引展示的tag
	 * @return
	 */
	public String getItemForIndex();
}
