/*
 * Connects RetireResultActivity's @BindView fields to the views in its layout and sends clicks on
 * the back area, the cancel button and the receipt link to its onClick. The constructor looks up
 * each view by id, checks its type and stores it in the activity, and it keeps the three clickable
 * views in the view2131… fields. unbind undoes this by clearing the activity's fields and
 * detaching those listeners, and it can run only once per binding.
 */
package www.puyue.com.socialsecurity.ui.activity.retire;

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

public class RetireResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RetireResultActivity target;

  /**
   * These three fields keep the clickable views after the activity's own fields are cleared, so
   * unbind can still remove their listeners.
   */
  private View view2131296618;
  private View view2131296373;
  private View view2131296503;

  @UiThread
  public RetireResultActivity_ViewBinding(RetireResultActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetireResultActivity_ViewBinding(final RetireResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
    // quoted description names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // mLeftButton is declared as a plain View, so no cast is needed. The cancel and receipt views
    // below go through castView.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    view2131296618 = view;
    // Butterknife's DebouncingOnClickListener ignores clicks until a re-enable it posts to the
    // main thread has run. A rapid double tap therefore reaches onClick once, and this matters
    // most for the cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArchivesNo = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNo'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mIdNoText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdNoText'", TextView.class);
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", TextView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexText'", TextView.class);
    target.mRetireType = Utils.findRequiredViewAsType(source, R.id.retire_type, "field 'mRetireType'", TextView.class);
    target.mRetireTime = Utils.findRequiredViewAsType(source, R.id.retire_time, "field 'mRetireTime'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mSubmitTime = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'mSubmitTime'", TextView.class);
    target.mStatusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'mStatusMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onClick'");
    // castView checks that the cancel view really is a Button before it is stored in mCancelBtn.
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
    // mReviewContentLayout and mStep2Line are plain View fields, so they are looked up without a
    // type check.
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
    // The receipt link is stored as a TextView and also keeps its own click listener below.
    target.mHuiZhiDanText = Utils.castView(view, R.id.huizhidan, "field 'mHuiZhiDanText'", TextView.class);
    view2131296503 = view;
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
    RetireResultActivity target = this.target;
    // Calling unbind a second time fails at this point instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the views once it is unbound.
    target.mTitleView = null;
    target.mLeftButton = null;
    target.mArchivesNo = null;
    target.mRealNameText = null;
    target.mIdNoText = null;
    target.mTelText = null;
    target.mSexText = null;
    target.mRetireType = null;
    target.mRetireTime = null;
    target.mImage1 = null;
    target.mImage2 = null;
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

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
