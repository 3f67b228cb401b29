/*
 * Connects OneChildSubsidyResultActivity to its layout. The constructor looks up by id every view
 * the activity reads, stores it in the matching field, and gives five views a click listener that
 * forwards to the activity's onClick. Those five views are also kept here so unbind can detach
 * their listeners. unbind nulls the activity's fields and the kept views, and a second call throws
 * because target is already cleared.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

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

public class OneChildSubsidyResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private OneChildSubsidyResultActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove them. table1 and table2 have no
   * field in the activity and are reachable only here.
   */
  private View mLeftIconView;
  private View mCancelView;
  private View mHuiZhiDanView;
  private View mTable1View;
  private View mTable2View;

  @UiThread
  public OneChildSubsidyResultActivity_ViewBinding(OneChildSubsidyResultActivity target) {
    // Without an explicit root, the search starts at the window's decor view, so the layout must
    // already be set on the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneChildSubsidyResultActivity_ViewBinding(final OneChildSubsidyResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // The left title-bar part is kept as a plain View and also wired to onClick.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    mLeftIconView = view;
    // DebouncingOnClickListener ignores further clicks until the next main-thread frame, so a fast
    // double tap reaches onClick once and starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTableLabel1 = Utils.findRequiredViewAsType(source, R.id.table_label1, "field 'mTableLabel1'", TextView.class);
    target.mTableLabel2 = Utils.findRequiredViewAsType(source, R.id.table_label2, "field 'mTableLabel2'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mIdNoText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdNoText'", TextView.class);
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", TextView.class);
    target.mSubmitTitleText = Utils.findRequiredViewAsType(source, R.id.submit_title, "field 'mSubmitTitleText'", TextView.class);
    target.mSubmitTimeText = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'mSubmitTimeText'", TextView.class);
    target.mStatusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'mStatusMessage'", TextView.class);
    // findRequiredView is followed by castView. The same view serves both as the mCancelBtn field
    // and as a click source, and castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel, "field 'mCancelBtn'", Button.class);
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReviewResult = Utils.findRequiredViewAsType(source, R.id.review_result, "field 'mReviewResult'", TextView.class);
    target.mAuditTime = Utils.findRequiredViewAsType(source, R.id.audit_time, "field 'mAuditTime'", TextView.class);
    target.mReasonText = Utils.findRequiredViewAsType(source, R.id.reason, "field 'mReasonText'", TextView.class);
    // These two are bound as plain View, so any view type in the layout is accepted.
    target.mReviewContentLayout = Utils.findRequiredView(source, R.id.review_content_layout, "field 'mReviewContentLayout'");
    target.mContent1layout = Utils.findRequiredViewAsType(source, R.id.content1, "field 'mContent1layout'", LinearLayout.class);
    target.mContent2layout = Utils.findRequiredViewAsType(source, R.id.content2, "field 'mContent2layout'", LinearLayout.class);
    target.mStep2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'mStep2'", ImageView.class);
    target.mContent3layout = Utils.findRequiredViewAsType(source, R.id.content3, "field 'mContent3layout'", LinearLayout.class);
    target.mStep3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'mStep3'", ImageView.class);
    target.mStep2Line = Utils.findRequiredView(source, R.id.step2_line, "field 'mStep2Line'");
    target.mCompletedTitle = Utils.findRequiredViewAsType(source, R.id.completed_title, "field 'mCompletedTitle'", TextView.class);
    target.mCompletedTime = Utils.findRequiredViewAsType(source, R.id.completed_time, "field 'mCompletedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huizhidan, "field 'mHuiZhiDanText' and method 'onClick'");
    target.mHuiZhiDanText = Utils.castView(view, R.id.huizhidan, "field 'mHuiZhiDanText'", TextView.class);
    mHuiZhiDanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageView0 = Utils.findRequiredViewAsType(source, R.id.image0, "field 'mImageView0'", ImageView.class);
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImageView1'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImageView2'", ImageView.class);
    target.mImageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImageView3'", ImageView.class);
    target.mImageView4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'mImageView4'", ImageView.class);
    // table1 and table2 get only a click listener. The underlined labels are the separate
    // table_label ids.
    view = Utils.findRequiredView(source, R.id.table1, "method 'onClick'");
    mTable1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.table2, "method 'onClick'");
    mTable2View = view;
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
    OneChildSubsidyResultActivity target = this.target;
    // Guards against unbinding twice. target is cleared right after this check, so a second call
    // finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mTitleView = null;
    target.mLeftIcon = null;
    target.mTableLabel1 = null;
    target.mTableLabel2 = null;
    target.mRealNameText = null;
    target.mIdNoText = null;
    target.mTelText = null;
    target.mSubmitTitleText = null;
    target.mSubmitTimeText = null;
    target.mStatusMessage = null;
    target.mCancelBtn = null;
    target.mReviewResult = null;
    target.mAuditTime = null;
    target.mReasonText = null;
    target.mReviewContentLayout = null;
    target.mContent1layout = null;
    target.mContent2layout = null;
    target.mStep2 = null;
    target.mContent3layout = null;
    target.mStep3 = null;
    target.mStep2Line = null;
    target.mCompletedTitle = null;
    target.mCompletedTime = null;
    target.mHuiZhiDanText = null;
    target.mImageView0 = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;
    target.mImageView4 = null;

    // Removing each listener breaks the link from that view back to target through the anonymous
    // listener.
    mLeftIconView.setOnClickListener(null);
    mLeftIconView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mHuiZhiDanView.setOnClickListener(null);
    mHuiZhiDanView = null;
    mTable1View.setOnClickListener(null);
    mTable1View = null;
    mTable2View.setOnClickListener(null);
    mTable2View = null;
  }
}
