/*
 * Binds LinkListActivity's title, back-arrow and grid views from a view hierarchy, sends
 * back-arrow clicks to the activity's onClick, and undoes all of it in unbind. The one-argument
 * constructor binds against the activity's decor view. unbind works once; a second call throws.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class LinkListActivity_ViewBinding implements Unbinder {
  private LinkListActivity target;

  /**
   * Kept so unbind can remove the click listener from the back arrow.
   */
  private View view2131296618;

  @UiThread
  public LinkListActivity_ViewBinding(LinkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkListActivity_ViewBinding(final LinkListActivity target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    view2131296618 = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUrlGridView = Utils.findRequiredViewAsType(source, R.id.url_grid, "field 'mUrlGridView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above rejects any later call.
    this.target = null;

    target.mTitleText = null;
    target.mLeftButton = null;
    target.mUrlGridView = null;

    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
