/*
 * Holds the text1 view of the platform's one-line list item layout, which HistoryAdapter inflates
 * and fills.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class HistoryItemHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public HistoryItemHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(android.R.id.text1);
    }
}
