/*
 * Connects the receipt activity's fields to views found by id under a source view, and wires the
 * title bar's left part to the activity's onClick. unbind() reverses this by clearing every field
 * and the listener, and it may run only once.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class DszvHuizhiDanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DszvHuizhiDanActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View mLeftButtonView;

  @UiThread
  public DszvHuizhiDanActivity_ViewBinding(DszvHuizhiDanActivity target) {
    // Binding to an activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DszvHuizhiDanActivity_ViewBinding(final DszvHuizhiDanActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // One lookup serves both the field and the click listener, so the view is fetched untyped and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    mLeftButtonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and passes the rest to doClick, which
    // forwards them to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mSexView = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexView'", TextView.class);
    target.mArchivesNoView = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNoView'", TextView.class);
    target.mIdCardView = Utils.findRequiredViewAsType(source, R.id.idcard_no, "field 'mIdCardView'", TextView.class);
    target.mApplyTimeView = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mApplyTimeView'", TextView.class);
    target.mQvdanTimeView = Utils.findRequiredViewAsType(source, R.id.qvdan_time, "field 'mQvdanTimeView'", TextView.class);
    target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DszvHuizhiDanActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mNameView = null;
    target.mSexView = null;
    target.mArchivesNoView = null;
    target.mIdCardView = null;
    target.mApplyTimeView = null;
    target.mQvdanTimeView = null;
    target.mRemarkView = null;

    mLeftButtonView.setOnClickListener(null);
    mLeftButtonView = null;
  }
}
