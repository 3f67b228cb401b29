/*
 * Connects the result screen's layout to EndowmentInsuranceResultActivity: each annotated field is
 * looked up by id and assigned, and taps on the back, cancel and receipt controls are routed to
 * the activity's single onClick. The lookups fail with an exception naming the field if a view is
 * missing or has another type. unbind reverses the work: it drops every view reference and click
 * listener and marks the binding cleared, so a second call throws.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_insurance;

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

public class EndowmentInsuranceResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its cleared marker.
   */
  private EndowmentInsuranceResultActivity target;

  /**
   * The three clickable views are kept untyped here so unbind can remove their listeners after the
   * activity fields are already nulled.
   */
  private View view2131296618;

  private View view2131296373;

  private View view2131296503;

  @UiThread
  public EndowmentInsuranceResultActivity_ViewBinding(EndowmentInsuranceResultActivity target) {
    // Uses the window's decor view as the search root, so this form only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndowmentInsuranceResultActivity_ViewBinding(final EndowmentInsuranceResultActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description ends up in the exception message if the id is missing or the view is
    // not a TextView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131296618 = view;
    // A debounced listener ignores a further tap that arrives before the main thread has handled
    // the previous one, on this or any other debounced control.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArchivesNo = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNo'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mIdNoText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdNoText'", TextView.class);
    target.mPayDateText = Utils.findRequiredViewAsType(source, R.id.pensionPayDate, "field 'mPayDateText'", TextView.class);
    target.mTransferredText = Utils.findRequiredViewAsType(source, R.id.transferredTo, "field 'mTransferredText'", TextView.class);
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", TextView.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressText'", TextView.class);
    target.mSubmitTime = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'mSubmitTime'", TextView.class);
    target.mStatusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'mStatusMessage'", TextView.class);
    // Looked up untyped first and cast separately, because the same View is also stored for the
    // listener cleanup.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onClick'");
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
    // Kept as a plain View since the activity only toggles its visibility.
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
  }

  /**
   * Nulling the fields stops the activity from holding onto the view tree once it is unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    EndowmentInsuranceResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftIcon = null;
    target.mArchivesNo = null;
    target.mRealNameText = null;
    target.mIdNoText = null;
    target.mPayDateText = null;
    target.mTransferredText = null;
    target.mTelText = null;
    target.mCompanyName = null;
    target.mAddressText = null;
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

    // Listeners are removed last because each one captures the target activity and would otherwise
    // keep it reachable from the views.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
