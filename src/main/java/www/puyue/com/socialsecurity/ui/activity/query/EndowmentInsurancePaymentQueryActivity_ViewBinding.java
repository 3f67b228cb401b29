/*
 * Binds EndowmentInsurancePaymentQueryActivity's title text and back area under a root view and
 * forwards back taps to the activity's onClick. unbind() clears both fields and the listener, and
 * throws if the binding was already cleared.
 */
package www.puyue.com.socialsecurity.ui.activity.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Binds the query screen's title and back area.
 */
public class EndowmentInsurancePaymentQueryActivity_ViewBinding implements Unbinder {
  private EndowmentInsurancePaymentQueryActivity target;

  /**
   * Holds the back area so unbind can remove its listener, which keeps a reference to the
   * activity.
   */
  private View view2131297406;

  @UiThread
  public EndowmentInsurancePaymentQueryActivity_ViewBinding(EndowmentInsurancePaymentQueryActivity target) {
    // Looks up views in the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndowmentInsurancePaymentQueryActivity_ViewBinding(final EndowmentInsurancePaymentQueryActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // Fetched as a plain View because it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131297406 = view;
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
    EndowmentInsurancePaymentQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftIcon = null;

    view2131297406.setOnClickListener(null);
    view2131297406 = null;
  }
}
