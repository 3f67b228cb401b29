/*
 * Wires the views of EndowmentQualifyResultActivity into its fields and routes clicks on the
 * title-bar back area and the cancel button to the activity's onClick. The constructor looks up
 * each view by id under a root view. unbind later nulls the same fields and detaches both click
 * listeners, and it may run only once per binding.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_qualify;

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

/**
 * Holds the activity only until unbind, so the fields and listeners can be released.
 */
public class EndowmentQualifyResultActivity_ViewBinding implements Unbinder {
    private EndowmentQualifyResultActivity target;

    /**
     * Kept so unbind can remove the click listener from the back area; the next field holds the
     * cancel button for the same reason.
     */
    private View view2131296618;
    private View view2131296373;

    /**
     * Binds against the activity's window decor view, so the content layout must already be set
     * when this runs.
     */
    @UiThread
    public EndowmentQualifyResultActivity_ViewBinding(EndowmentQualifyResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EndowmentQualifyResultActivity_ViewBinding(final EndowmentQualifyResultActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        // Fetched as a plain View because mLeftIcon is declared as View; the listener passes the
        // clicked view to onClick, which switches on its id.
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
        target.mLeftIcon = view;
        view2131296618 = view;
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables, which
        // helps keep a fast double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
        target.mIdNoText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdNoText'", TextView.class);
        target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", TextView.class);
        target.mRetireTime = Utils.findRequiredViewAsType(source, R.id.retire_time, "field 'mRetireTime'", TextView.class);
        target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexText'", TextView.class);
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
        target.mSubmitTime = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'mSubmitTime'", TextView.class);
        target.mStatusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'mStatusMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn' and method 'onClick'");
        // castView throws if the view with this id is not a Button, so the layout type must match
        // the field.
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
        // mReviewContentLayout and mStep2Line are declared as View, so they are looked up without
        // a type check.
        target.mReviewContentLayout = Utils.findRequiredView(source, R.id.review_content_layout, "field 'mReviewContentLayout'");
        target.mContent1layout = Utils.findRequiredViewAsType(source, R.id.content1, "field 'mContent1layout'", LinearLayout.class);
        target.mContent2layout = Utils.findRequiredViewAsType(source, R.id.content2, "field 'mContent2layout'", LinearLayout.class);
        target.mStep2 = Utils.findRequiredViewAsType(source, R.id.step2, "field 'mStep2'", ImageView.class);
        target.mContent3layout = Utils.findRequiredViewAsType(source, R.id.content3, "field 'mContent3layout'", LinearLayout.class);
        target.mStep3 = Utils.findRequiredViewAsType(source, R.id.step3, "field 'mStep3'", ImageView.class);
        target.mStep2Line = Utils.findRequiredView(source, R.id.step2_line, "field 'mStep2Line'");
        target.mCompletedTitle = Utils.findRequiredViewAsType(source, R.id.completed_title, "field 'mCompletedTitle'", TextView.class);
        target.mCompletedTime = Utils.findRequiredViewAsType(source, R.id.completed_time, "field 'mCompletedTime'", TextView.class);
        target.mHuiZhiDanText = Utils.findRequiredViewAsType(source, R.id.huizhidan, "field 'mHuiZhiDanText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The null check turns a second unbind into an IllegalStateException; clearing this.target
        // right after marks this binding as used.
        EndowmentQualifyResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the views, and any later use of them in the activity
        // then throws a NullPointerException.
        target.mTitleView = null;
        target.mLeftIcon = null;
        target.mRealNameText = null;
        target.mIdNoText = null;
        target.mTelText = null;
        target.mRetireTime = null;
        target.mSexText = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mSubmitTime = null;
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

        // Removing the listeners breaks the reference from each view back to the activity through
        // the anonymous listener classes.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
    }
}
