/*
 * Binds every view field of CjgrzhHuizhiDanActivity by resource id in the constructor, throwing if
 * a required view is missing or of the wrong type. It also routes clicks on the back area to the
 * activity's onClick through a debouncing listener. unbind reverses this by nulling each bound
 * field and detaching the listener. Each instance can be unbound once, and a second unbind throws.
 */
package www.puyue.com.socialsecurity.ui.activity.personal_record;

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

public class CjgrzhHuizhiDanActivity_ViewBinding implements Unbinder {
  private CjgrzhHuizhiDanActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target reference is cleared.
   */
  private View leftButtonView;

  @UiThread
  public CjgrzhHuizhiDanActivity_ViewBinding(CjgrzhHuizhiDanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CjgrzhHuizhiDanActivity_ViewBinding(final CjgrzhHuizhiDanActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // The back area is looked up once as a plain View because it serves both as the mLeftButton
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    leftButtonView = view;
    // The debouncing listener filters rapid repeated taps, so a burst of taps leads to a single
    // onClick and a single finish.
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
    target.mPostalAddressView = Utils.findRequiredViewAsType(source, R.id.postal_address, "field 'mPostalAddressView'", TextView.class);
    target.mWenxinTipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mWenxinTipsView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CjgrzhHuizhiDanActivity target = this.target;
    // The target is nulled on the first call, so any later call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mNameView = null;
    target.mSexView = null;
    target.mArchivesNoView = null;
    target.mIdCardView = null;
    target.mApplyTimeView = null;
    target.mPostalAddressView = null;
    target.mWenxinTipsView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
