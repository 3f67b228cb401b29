/*
 * Shows history strings, newest first, in the platform's one-line list item layout, and passes
 * taps to one listener that reads the string from the view tag. The constructor copies the given
 * strings into its own list; clean empties it.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryItemHolder> {
    private View.OnClickListener mListener;
    private List<String> mHistoryStringList;
    public HistoryAdapter(List<String> historyStringList, View.OnClickListener listener){
        this.mListener = listener;
        mHistoryStringList = new ArrayList<String>();
        // A null or empty input leaves the list empty instead of failing.
        if(historyStringList != null && historyStringList.size() != 0){
            this.mHistoryStringList.addAll(historyStringList);
        }

    }
    public void clean(){
        mHistoryStringList.clear();
        notifyDataSetChanged();
    }

    public void addItem(String item){
        // Index 0 puts the new entry at the top, above older ones.
        mHistoryStringList.add(0, item);
        notifyDataSetChanged();
    }
    @Override
    public HistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rootView = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        rootView.setOnClickListener(mListener);
        return new HistoryItemHolder(rootView);
    }

    @Override
    public void onBindViewHolder(HistoryItemHolder holder, int position) {
        String string = mHistoryStringList.get(position);
        holder.textView.setText(string);
        // The tag carries the text so the click listener knows which entry was tapped.
        holder.itemView.setTag(string);
    }

    @Override
    public int getItemCount() {
        return mHistoryStringList == null ? 0: mHistoryStringList.size();
    }
}
