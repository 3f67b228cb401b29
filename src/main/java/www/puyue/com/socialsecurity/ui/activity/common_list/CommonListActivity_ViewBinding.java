/*
 * Connects the common list screen to its activity. It stores the back area, the title text and a
 * SuperRecyclerView list, and sends clicks on back and search to the activity's onClick. unbind
 * clears the three fields and detaches both listeners, and it is allowed once.
 */
package www.puyue.com.socialsecurity.ui.activity.common_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import www.puyue.com.socialsecurity.R;

public class CommonListActivity_ViewBinding implements Unbinder {
  private CommonListActivity target;

  /**
   * These two fields let unbind reach the clickable views, which the activity may not hold itself,
   * such as the search button.
   */
  private View view2131230923;
  private View view2131230851;

  @UiThread
  public CommonListActivity_ViewBinding(CommonListActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonListActivity_ViewBinding(final CommonListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // The list view must be a SuperRecyclerView; any other type makes the lookup throw with the
    // field name.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", SuperRecyclerView.class);
    // Search is click-only; the activity has no field for it, and clicks reach the same onClick as
    // back.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view2131230851 = view;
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
    CommonListActivity target = this.target;
    // Fails on a repeated call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIcon = null;
    target.mTitleView = null;
    target.mList = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
  }
}
