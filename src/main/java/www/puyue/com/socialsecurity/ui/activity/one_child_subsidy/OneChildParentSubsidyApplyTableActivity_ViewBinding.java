/*
 * Connects OneChildParentSubsidyApplyTableActivity to its layout. The constructor looks up every
 * required view by id, fills the activity's @BindView fields and sends clicks on the title-bar
 * left part, the child birth field and the apply button to the activity's onClick. unbind nulls
 * the same fields and detaches all three listeners. The binding keeps its target until unbind
 * clears it, so unbind can succeed only once per binding.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class OneChildParentSubsidyApplyTableActivity_ViewBinding implements Unbinder {
  private OneChildParentSubsidyApplyTableActivity target;

  /**
   * These three view references exist only so unbind can detach the click listeners it registered.
   */
  private View layoutTitleBarLeftPartView;

  private View childBirthView;

  private View doApplyView;

  @UiThread
  public OneChildParentSubsidyApplyTableActivity_ViewBinding(
      OneChildParentSubsidyApplyTableActivity target) {
    // Searches from the window's decor view, so the layout must already be set before binding, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneChildParentSubsidyApplyTableActivity_ViewBinding(
      OneChildParentSubsidyApplyTableActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    View view;
    // One lookup serves both the mLeftButton field and the click listener.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    layoutTitleBarLeftPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRealnameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealnameText'", TextView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressText'", EditText.class);
    target.mBirthText = Utils.findRequiredViewAsType(source, R.id.birth, "field 'mBirthText'", TextView.class);
    target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", TextView.class);
    target.mDszngrzText = Utils.findRequiredViewAsType(source, R.id.dszngrz, "field 'mDszngrzText'", EditText.class);
    target.mGzdwText = Utils.findRequiredViewAsType(source, R.id.gzdw, "field 'mGzdwText'", EditText.class);
    target.mRetireRadio = Utils.findRequiredViewAsType(source, R.id.check_retire, "field 'mRetireRadio'", CheckBox.class);
    target.mEndowmentAgent = Utils.findRequiredViewAsType(source, R.id.endowment_agent, "field 'mEndowmentAgent'", EditText.class);
    target.mChildNameText = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'mChildNameText'", EditText.class);
    // child_birth is both a field and a click target, so it is found once as a plain View for the
    // listener and then cast to a TextView for the field; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.child_birth, "field 'mChildBirthText' and method 'onClick'");
    target.mChildBirthText = Utils.castView(view, R.id.child_birth, "field 'mChildBirthText'", TextView.class);
    childBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The apply button is only a click target, so it gets no activity field.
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
    OneChildParentSubsidyApplyTableActivity target = this.target;
    // A repeated unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mRealnameText = null;
    target.mSexText = null;
    target.mAddressText = null;
    target.mBirthText = null;
    target.mIdCardText = null;
    target.mDszngrzText = null;
    target.mGzdwText = null;
    target.mRetireRadio = null;
    target.mEndowmentAgent = null;
    target.mChildNameText = null;
    target.mChildBirthText = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener instances.
    layoutTitleBarLeftPartView.setOnClickListener(null);
    layoutTitleBarLeftPartView = null;
    childBirthView.setOnClickListener(null);
    childBirthView = null;
    doApplyView.setOnClickListener(null);
    doApplyView = null;
  }
}
