/*
 * Orders contact items by their index tag in natural String order. An item whose tag is null sorts
 * before a tagged one, and two null tags compare equal.
 */
package www.puyue.com.socialsecurity.ui.widget;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {
		@Override
		public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
			int result;
			if (null != lhs.getItemForIndex() && null != rhs.getItemForIndex()){
				result = lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
			} else if (null == lhs.getItemForIndex()) {
				// Example: a null tag against "B" gives -1, so the untagged item comes first.
				result = (null == rhs.getItemForIndex()) ? 0 : -1;
			} else {
				result = 1;
			}
			return result;
		}
	}
