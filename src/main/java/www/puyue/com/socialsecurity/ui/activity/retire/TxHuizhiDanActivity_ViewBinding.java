/*
 * Connects TxHuizhiDanActivity's eleven @BindView fields to the views in its layout and sends
 * clicks on the back area to its onClick. The constructor looks up each view by id, checks its
 * class and stores it in the activity, keeping the back view in view2131296618 so its listener can
 * be detached later. unbind clears the fields and removes that listener, and a second call throws.
 */
package www.puyue.com.socialsecurity.ui.activity.retire;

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

public class TxHuizhiDanActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which makes a second unbind call detectable.
   */
  private TxHuizhiDanActivity target;

  /**
   * Keeps the clickable back view after mLeftButton is cleared, so unbind can still remove its
   * listener.
   */
  private View view2131296618;

  @UiThread
  public TxHuizhiDanActivity_ViewBinding(TxHuizhiDanActivity target) {
    // Searches the whole decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxHuizhiDanActivity_ViewBinding(final TxHuizhiDanActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    // Here the back area must be a LinearLayout, unlike in RetireResultActivity where it is bound
    // as a plain View.
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131296618 = view;
    // The debouncing listener ignores clicks until its posted re-enable runs, so a double tap
    // finishes the activity once.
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
    target.mTxlxView = Utils.findRequiredViewAsType(source, R.id.txlx, "field 'mTxlxView'", TextView.class);
    target.mTxTimeView = Utils.findRequiredViewAsType(source, R.id.tx_time, "field 'mTxTimeView'", TextView.class);
    target.mTelView = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelView'", TextView.class);
    target.mLcView = Utils.findRequiredViewAsType(source, R.id.lc, "field 'mLcView'", TextView.class);
    // The tips view is checked to be a WebView, because onCreate calls WebView-only methods on it.
    target.mWenxinTipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mWenxinTipsView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TxHuizhiDanActivity target = this.target;
    // Calling unbind a second time fails at this point instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mNameView = null;
    target.mSexView = null;
    target.mArchivesNoView = null;
    target.mIdCardView = null;
    target.mTxlxView = null;
    target.mTxTimeView = null;
    target.mTelView = null;
    target.mLcView = null;
    target.mWenxinTipsView = null;

    // Detaching the listener stops the view from holding the anonymous listener and, through it,
    // the activity.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
