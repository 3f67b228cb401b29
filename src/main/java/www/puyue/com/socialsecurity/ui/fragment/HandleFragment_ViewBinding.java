/*
 * Binds HandleFragment to its inflated view: the title text goes into mTitleText. Eight views send
 * clicks to the fragment's single onClick, which tells them apart by the view passed in: rt, lt,
 * rb, lb, btn_file, btn_medical and the two insurance URL views. None of the eight is stored on
 * the fragment, so this binding keeps each one in a field until unbind clears the title field and
 * removes all eight listeners. A second unbind throws.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Binds the handle tab: its title, and onClick for the six declarations and the two payment pages.
 */
public class HandleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here marks a binding that was
   * already cleared.
   */
  private HandleFragment target;

  private View view2131297329;

  private View view2131297328;

  private View view2131297331;

  private View view2131297330;

  private View view2131297230;

  private View view2131297227;

  private View view2131297332;

  private View view2131297333;

  /**
   * Only the view-root constructor exists, so source must be the fragment's inflated view: all
   * nine lookups search under it, and any missing ID throws.
   */
  @UiThread
  public HandleFragment_ViewBinding(final HandleFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleText'", TextView.class);
    // The four short IDs each get their own debouncing listener, so quick repeat taps on one of
    // them reach onClick once.
    view = Utils.findRequiredView(source, R.id.rt, "method 'onClick'");
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lt, "method 'onClick'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb, "method 'onClick'");
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lb, "method 'onClick'");
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file, "method 'onClick'");
    view2131297230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_medical, "method 'onClick'");
    view2131297227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two URL views are wired the same way as the buttons; what a tap opens is decided in
    // onClick.
    view = Utils.findRequiredView(source, R.id.endowment_insurance_url, "method 'onClick'");
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medical_ensurance_url, "method 'onClick'");
    view2131297333 = view;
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
    HandleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;

    // Each listener captures the fragment, so setting all eight to null removes those references
    // from the views.
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
  }
}
