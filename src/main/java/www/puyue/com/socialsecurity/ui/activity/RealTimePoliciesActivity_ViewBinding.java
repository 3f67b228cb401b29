/*
 * Connects the real-time policies screen to its activity. The back area is stored as mLeftIcon and
 * the centre title as mTitleView. Seven controls send their clicks to the activity's single
 * onClick: back, search, hot, outer news, inner news, notice and the jcdt button. Five of these
 * are bound only for clicks and never stored on the activity, so the clicked View passed to
 * onClick is the only thing that tells them apart. unbind clears the fields and detaches every
 * listener exactly once.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class RealTimePoliciesActivity_ViewBinding implements Unbinder {
  private RealTimePoliciesActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove the listener that captures the
   * activity.
   */
  private View view2131230923;
  private View view2131230851;
  private View view2131230863;
  private View view2131230865;
  private View view2131230864;
  private View view2131230862;
  private View view2131230866;

  @UiThread
  public RealTimePoliciesActivity_ViewBinding(RealTimePoliciesActivity target) {
    // The lookup root is the decor view, so this form needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimePoliciesActivity_ViewBinding(final RealTimePoliciesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131230923 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has re-enabled clicks on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // Search and the five category buttons below are click-only: the activity gets no field for
    // them, and a missing id still throws.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hot, "method 'onClick'");
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_outer_news, "method 'onClick'");
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inner_news, "method 'onClick'");
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "method 'onClick'");
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jcdt, "method 'onClick'");
    view2131230866 = view;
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
    RealTimePoliciesActivity target = this.target;
    // Guards against a repeated unbind; the first call nulls target, so a second throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIcon = null;
    target.mTitleView = null;

    // Detaching each listener breaks the view-to-activity reference held by the anonymous
    // listener; the field is then nulled so the binding drops the view too.
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
