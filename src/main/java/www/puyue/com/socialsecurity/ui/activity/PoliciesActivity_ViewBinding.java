/*
 * Connects PoliciesActivity to its layout: the title text and the left title-bar view become
 * fields. Eight views — the left part, the search button and six category buttons — send clicks to
 * the one onClick through debouncing listeners. Each of the eight is held in its own view… field
 * from construction until unbind, so every listener can be detached even though only two views are
 * activity fields. onClick receives the clicked view and has to branch on it.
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

public class PoliciesActivity_ViewBinding implements Unbinder {
  private PoliciesActivity target;

  /**
   * The pairing of fields and views is fixed in the constructor, e.g. view2131230851 keeps
   * search_btn.
   */
  private View view2131230923;
  private View view2131230851;
  private View view2131230856;
  private View view2131230857;
  private View view2131230858;
  private View view2131230860;
  private View view2131230859;
  private View view2131230861;

  @UiThread
  public PoliciesActivity_ViewBinding(PoliciesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoliciesActivity_ViewBinding(final PoliciesActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // The left part is both mLeftIcon and a click source; as a plain View it needs no cast.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This and the following buttons have no activity field; the found view serves only to attach
    // the listener and to be kept for unbind.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_endowment, "method 'onClick'");
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_medical, "method 'onClick'");
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_social_subsidy, "method 'onClick'");
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file, "method 'onClick'");
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retire, "method 'onClick'");
    // view2131230859 holds btn_retire and view2131230860 holds btn_file, so match fields to
    // buttons by these assignments, not by the order of the numbers.
    view2131230859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    view2131230861 = view;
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
    PoliciesActivity target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftIcon = null;

    // Every kept view set in the constructor needs its own detach here; one left out would keep a
    // listener that still points at the activity.
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230859.setOnClickListener(null);
    view2131230859 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
