/*
 * Connects MarriageAndBearingStatusCertActivity to its layout. The constructor looks up each
 * required view by id, stores the views in the activity's fields and sends clicks on the title-bar
 * left part and the apply button to the activity's onClick. unbind undoes this: it nulls the same
 * fields and detaches both listeners. The binding keeps its target until unbind clears it, so
 * unbind can succeed only once per binding.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class MarriageAndBearingStatusCertActivity_ViewBinding implements Unbinder {
  private MarriageAndBearingStatusCertActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, because the activity field alone is
   * not enough to reach it.
   */
  private View layoutTitleBarLeftPartView;

  /**
   * The apply button has no activity field, so this reference is the only way unbind can reach it.
   */
  private View doApplyView;

  @UiThread
  public MarriageAndBearingStatusCertActivity_ViewBinding(
      MarriageAndBearingStatusCertActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // the required lookups below fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarriageAndBearingStatusCertActivity_ViewBinding(MarriageAndBearingStatusCertActivity target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    View view;
    // One lookup serves both the mLeftButton field and the click listener, so the same view is
    // stored in the field and in layoutTitleBarLeftPartView.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    layoutTitleBarLeftPartView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding a click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexText'", TextView.class);
    target.mBirthText = Utils.findRequiredViewAsType(source, R.id.birth, "field 'mBirthText'", TextView.class);
    target.mIdNoText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdNoText'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", EditText.class);
    target.mLiveText = Utils.findRequiredViewAsType(source, R.id.live, "field 'mLiveText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
    doApplyView = view;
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
    MarriageAndBearingStatusCertActivity target = this.target;
    // A second unbind lands here and throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mRealNameText = null;
    target.mSexText = null;
    target.mBirthText = null;
    target.mIdNoText = null;
    target.mLocation = null;
    target.mLiveText = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    layoutTitleBarLeftPartView.setOnClickListener(null);
    layoutTitleBarLeftPartView = null;
    doApplyView.setOnClickListener(null);
    doApplyView = null;
  }
}
