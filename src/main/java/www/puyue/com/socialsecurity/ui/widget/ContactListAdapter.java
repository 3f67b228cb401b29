/*
 * Array adapter for contact rows that groups items under a header letter and gives those groups to
 * the list's section index. The constructor sorts the passed list in place with
 * ContactItemComparator, then walks it once to record each section label and the position where it
 * begins. getView shows the label only on a section's first row and leaves the rest of the row to
 * populateDataForRow in subclasses.
 */
package www.puyue.com.socialsecurity.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import www.puyue.com.socialsecurity.R;

/**
 * 按索引排序的联系人列表:每组第一项上方显示该组的索引字母(getItemForIndex的首字母)
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

    private final int mResource;
    private final List<String> mSections = new ArrayList<>();
    private final List<Integer> mSectionStarts = new ArrayList<>();

    public ContactListAdapter(Context _context, int _resource, List<ContactItemInterface> _items) {
        super(_context, _resource, _items);
        mResource = _resource;
        // Sorting the same list the ArrayAdapter holds keeps the shown positions in step with the
        // recorded section starts.
        Collections.sort(_items, new ContactItemComparator());
        for (int i = 0; i < _items.size(); i++) {
            String section = sectionOf(_items.get(i));
            // A section starts wherever an item's label differs from the one before it: labels A,
            // A, B give sections [A, B] with starts [0, 2].
            if (mSections.isEmpty() || !mSections.get(mSections.size() - 1).equals(section)) {
                mSections.add(section);
                mSectionStarts.add(i);
            }
        }
    }

    private static String sectionOf(ContactItemInterface item) {
        String index = item.getItemForIndex();
        // Null or empty index text falls under "#"; otherwise the label is the first character
        // upper-cased with Locale.ROOT, so "bob" gives "B".
        return index == null || index.isEmpty() ? "#" : index.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /**
     * 填充一行的内容
     */
    public abstract void populateDataForRow(View parentView, ContactItemInterface item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old header visibility, which is why both branches below set it.
        // The row layout must contain a TextView with id section.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        ContactItemInterface item = getItem(position);
        TextView sectionView = (TextView) row.findViewById(R.id.section);
        int section = getSectionForPosition(position);
        if (mSectionStarts.get(section) == position) {
            sectionView.setText(mSections.get(section));
            sectionView.setVisibility(View.VISIBLE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
        populateDataForRow(row, item, position);
        return row;
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps the index into range: with four sections, 7 maps to the start of the last section
        // and -1 to the start of the first.
        return mSectionStarts.get(Math.max(0, Math.min(sectionIndex, mSectionStarts.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Scans in order for the last section that starts at or before position: with starts [0,
        // 3, 7], position 5 gives 1 and position 7 gives 2.
        while (section + 1 < mSectionStarts.size() && mSectionStarts.get(section + 1) <= position) {
            section++;
        }
        return section;
    }
}
