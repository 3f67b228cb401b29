/*
 * Wires the result activity's view fields to the views under a given root, and routes taps on the
 * back area, the cancel button, the receipt link and the table to its onClick. Each lookup throws
 * an exception naming the field when a required view is missing or has the wrong type. The four
 * clickable views are also held here, so unbind can detach their listeners after nulling every
 * field; a binding can be unbound only once.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class SocialSecuritySubsidiesResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that unbinding has already happened.
   */
  private SocialSecuritySubsidiesResultActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View view2131296618;
  private View view2131296373;
  private View view2131296503;
  private View view2131296869;

  @UiThread
  public SocialSecuritySubsidiesResultActivity_ViewBinding(SocialSecuritySubsidiesResultActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocialSecuritySubsidiesResultActivity_ViewBinding(final SocialSecuritySubsidiesResultActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the exception message when the view is absent or is not a
    // TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131296618 = view;
    // Debounced listener: a tap arriving right after another is ignored rather than forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPreViewLabel = Utils.findRequiredViewAsType(source, R.id.preview_label, "field 'mPreViewLabel'", TextView.class);
    target.mArchivesNo = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNo'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mIdNoText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdNoText'", TextView.class);
    target.mBtblnxText = Utils.findRequiredViewAsType(source, R.id.btblnx, "field 'mBtblnxText'", TextView.class);
    target.mBndjnxzText = Utils.findRequiredViewAsType(source, R.id.bndjnxz, "field 'mBndjnxzText'", TextView.class);
    target.mBtdryhzhText = Utils.findRequiredViewAsType(source, R.id.btdryhzh, "field 'mBtdryhzhText'", TextView.class);
    target.mSubmitTime = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'mSubmitTime'", TextView.class);
    target.mStatusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'mStatusMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onClick'");
    // castView checks the type of the view already found, so one View instance serves both the
    // field and the listener.
    target.mCancelBtn = Utils.castView(view, R.id.cancel, "field 'mCancelBtn'", Button.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReviewResult = Utils.findRequiredViewAsType(source, R.id.review_result, "field 'mReviewResult'", TextView.class);
    target.mAuditTime = Utils.findRequiredViewAsType(source, R.id.audit_time, "field 'mAuditTime'", TextView.class);
    target.mReasonText = Utils.findRequiredViewAsType(source, R.id.reason, "field 'mReasonText'", TextView.class);
    // Bound as a plain View because the activity declares the field that way, so no cast is
    // needed.
    target.mReviewContentLayout = Utils.findRequiredView(source, R.id.review_content_layout, "field 'mReviewContentLayout'");
    target.mCompletedTime = Utils.findRequiredViewAsType(source, R.id.completed_time, "field 'mCompletedTime'", TextView.class);
    target.mContent1layout = Utils.findRequiredViewAsType(source, R.id.content1, "field 'mContent1layout'", LinearLayout.class);
    target.mContent2layout = Utils.findRequiredViewAsType(source, R.id.content2, "field 'mContent2layout'", LinearLayout.class);
    target.mStep2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'mStep2'", ImageView.class);
    target.mContent3layout = Utils.findRequiredViewAsType(source, R.id.content3, "field 'mContent3layout'", LinearLayout.class);
    target.mStep3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'mStep3'", ImageView.class);
    target.mStep2Line = Utils.findRequiredView(source, R.id.step2_line, "field 'mStep2Line'");
    target.mCompletedTitle = Utils.findRequiredViewAsType(source, R.id.completed_title, "field 'mCompletedTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huizhidan, "field 'mHuiZhiDanText' and method 'onClick'");
    target.mHuiZhiDanText = Utils.castView(view, R.id.huizhidan, "field 'mHuiZhiDanText'", TextView.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The table view is bound only for its click, so the reference stored below is the only handle
    // to it.
    view = Utils.findRequiredView(source, R.id.table, "method 'onClick'");
    view2131296869 = view;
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
    SocialSecuritySubsidiesResultActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.mTitleView = null;
    target.mLeftIcon = null;
    target.mPreViewLabel = null;
    target.mArchivesNo = null;
    target.mRealNameText = null;
    target.mIdNoText = null;
    target.mBtblnxText = null;
    target.mBndjnxzText = null;
    target.mBtdryhzhText = null;
    target.mSubmitTime = null;
    target.mStatusMessage = null;
    target.mCancelBtn = null;
    target.mReviewResult = null;
    target.mAuditTime = null;
    target.mReasonText = null;
    target.mReviewContentLayout = null;
    target.mCompletedTime = null;
    target.mContent1layout = null;
    target.mContent2layout = null;
    target.mStep2 = null;
    target.mContent3layout = null;
    target.mStep3 = null;
    target.mStep2Line = null;
    target.mCompletedTitle = null;
    target.mHuiZhiDanText = null;

    // The listeners capture target, so leaving them attached would keep the activity reachable
    // from these views.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
  }
}
