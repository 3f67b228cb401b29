/*
 * Connects MyHandleListActivity's annotated fields and its back-click handler to views found by
 * id, and undoes all of it in unbind().
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import www.puyue.com.socialsecurity.R;

public class MyHandleListActivity_ViewBinding implements Unbinder {
  private MyHandleListActivity target;

  private View mTopBarLeftPartView;

  @UiThread
  public MyHandleListActivity_ViewBinding(MyHandleListActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHandleListActivity_ViewBinding(final MyHandleListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks the id; the view is kept so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mTopBarLeftPart' and method 'onClick'");
    target.mTopBarLeftPart = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mTopBarLeftPart'", LinearLayout.class);
    mTopBarLeftPartView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeat clicks,
    // before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopBarTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTopBarTitleTv'", TextView.class);
    target.mDataListView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mDataListView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHandleListActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLeftPart = null;
    target.mTopBarTitleTv = null;
    target.mDataListView = null;

    // Removing the listener stops the view from holding a reference to the activity.
    mTopBarLeftPartView.setOnClickListener(null);
    mTopBarLeftPartView = null;
  }
}
