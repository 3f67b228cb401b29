/*
 * Wires SearchListActivity to its search layout through ButterKnife. The result list, back view,
 * query text, class spinner and history views go into the activity's fields, and taps on back,
 * do_search and clean all reach the activity's onClick(View). unbind() clears the six fields and
 * the three listeners, and throws if run twice.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import www.puyue.com.socialsecurity.R;

/**
 * Holds the activity and its three click views between construction and unbind.
 */
public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  /**
   * The back, do_search and clean views, kept so unbind can detach their listeners.
   */
  private View view2131230867;
  private View view2131230869;
  private View view2131230873;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", SuperRecyclerView.class);
    // The back control here uses the id back, not the title-bar id, and is stored both in
    // mLeftIcon and in view2131230867.
    view = Utils.findRequiredView(source, R.id.back, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchCotentText = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchCotentText'", EditText.class);
    target.mSearchClassSpinner = Utils.findRequiredViewAsType(source, R.id.search_class, "field 'mSearchClassSpinner'", Spinner.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.history, "field 'mHistoryList'", RecyclerView.class);
    // do_search and clean only take clicks, so they get no activity field.
    view = Utils.findRequiredView(source, R.id.do_search, "method 'onClick'");
    view2131230869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean, "method 'onClick'");
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mLeftIcon = null;
    target.mSearchCotentText = null;
    target.mSearchClassSpinner = null;
    target.mHistoryLayout = null;
    target.mHistoryList = null;

    // Removing the listeners releases the activity that each anonymous listener captured.
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
  }
}
