/*
 * Receives the list adapter, progress toggling and empty state from the controller.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.support.v7.widget.RecyclerView;

public interface ViewModel {

    void setAdapter(RecyclerView.Adapter adapter);
    void showProgress(boolean show);
    void empty();

}
