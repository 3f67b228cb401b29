/*
 * Binds WorkFlowActivity to its layout. The constructor stores the title bar's left part in
 * mLeftIcon and the title text in mTitleView. It then routes clicks on the left part and on five
 * views, endowment, medical, lose, work and fertility, to the single onClick, which tells them
 * apart by the view it gets. unbind undoes both steps once: the two fields, then the six
 * listeners.
 */
package www.puyue.com.socialsecurity.ui.activity.work_flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Holds the activity and every clickable view between construction and unbind, so listeners can be
 * detached even from views the activity keeps no field for.
 */
public class WorkFlowActivity_ViewBinding implements Unbinder {
  private WorkFlowActivity target;

  /**
   * There is one field per clickable view, and five of them exist only here because the activity
   * has no field for them.
   */
  private View view2131230923;
  private View view2131230874;
  private View view2131230875;
  private View view2131230876;
  private View view2131230877;
  private View view2131230878;

  @UiThread
  public WorkFlowActivity_ViewBinding(WorkFlowActivity target) {
    // The search root is the decor view, so setContentView must have run first or findRequiredView
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkFlowActivity_ViewBinding(final WorkFlowActivity target, View source) {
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
    // Each of the five views goes through a debouncing listener, which drops quick repeat taps
    // before they reach onClick.
    view = Utils.findRequiredView(source, R.id.endowment, "method 'onClick'");
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medical, "method 'onClick'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lose, "method 'onClick'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work, "method 'onClick'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fertility, "method 'onClick'");
    view2131230878 = view;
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
    WorkFlowActivity target = this.target;
    // A second unbind finds target null and throws, so the binding cannot be reused once cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIcon = null;
    target.mTitleView = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
  }
}
