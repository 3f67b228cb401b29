/*
 * Connects the receipt screen's layout to YlBxzyHuizhiDanActivity: it looks up each annotated view
 * by id, assigns it to the matching field and checks its type. The back control is the only
 * clickable view, and its taps go to the activity's onClick through a debounced listener. A lookup
 * fails with an exception that names the field if the id is missing or the view has a different
 * type. unbind nulls every field, removes that one listener and marks the binding cleared, so
 * calling it twice throws IllegalStateException.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_insurance;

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

public class YlBxzyHuizhiDanActivity_ViewBinding implements Unbinder {
  private YlBxzyHuizhiDanActivity target;

  /**
   * Only the back control is kept, since it is the single view whose listener unbind must remove.
   */
  private View view2131296618;

  @UiThread
  public YlBxzyHuizhiDanActivity_ViewBinding(YlBxzyHuizhiDanActivity target) {
    // Searches from the decor view, so it must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YlBxzyHuizhiDanActivity_ViewBinding(final YlBxzyHuizhiDanActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    // Cast to LinearLayout; if the layout declares another type under this id, binding throws
    // here.
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131296618 = view;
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
    target.mTransformToView = Utils.findRequiredViewAsType(source, R.id.transform_to, "field 'mTransformToView'", TextView.class);
    target.mApplyTimeView = Utils.findRequiredViewAsType(source, R.id.apply_time, "field 'mApplyTimeView'", TextView.class);
    target.mQvdanTimeView = Utils.findRequiredViewAsType(source, R.id.qvdan_time, "field 'mQvdanTimeView'", TextView.class);
    target.mPostalAddressView = Utils.findRequiredViewAsType(source, R.id.postal_address, "field 'mPostalAddressView'", TextView.class);
    // Bound as a WebView because onCreate loads HTML into it.
    target.mWenxinTipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mWenxinTipsView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing it, so the fields can still be nulled after the
    // cleared marker is set.
    YlBxzyHuizhiDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mNameView = null;
    target.mSexView = null;
    target.mArchivesNoView = null;
    target.mIdCardView = null;
    target.mTransformToView = null;
    target.mApplyTimeView = null;
    target.mQvdanTimeView = null;
    target.mPostalAddressView = null;
    target.mWenxinTipsView = null;

    // Removing the listener breaks the view's reference back to the activity through target.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
