package www.puyue.com.socialsecurity.ui.widget;

import java.util.Comparator;

/**
 * Sorts contacts by their index tag, in String order when both tags are set.
 */
public class ContactItemComparator implements Comparator<ContactItemInterface> {
		@Override
		public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {
			int result;
			if (null != lhs.getItemForIndex() && null != rhs.getItemForIndex()){
				result = lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
			} else {
				result = -1;
			}
			return result;
		}
	}
