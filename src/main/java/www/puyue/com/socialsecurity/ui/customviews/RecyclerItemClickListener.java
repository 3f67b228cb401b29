/*
 * Callback for a tapped list item, given its view, position and bound data.
 */
package www.puyue.com.socialsecurity.ui.customviews;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(View view, int pos, Object data);
}
