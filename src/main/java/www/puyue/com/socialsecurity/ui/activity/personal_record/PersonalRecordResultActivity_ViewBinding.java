/*
 * Binds the personal record result screen's views to its activity's fields, and sends clicks on
 * the title bar's left part, the cancel button and the huizhidan text to the activity's onClick.
 * The constructor looks up every view once and keeps the three clickable views in fields so unbind
 * can later detach their listeners. unbind clears the activity's fields and those listeners, and
 * may run only once per binding; a second call throws.
 */
package www.puyue.com.socialsecurity.ui.activity.personal_record;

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

public class PersonalRecordResultActivity_ViewBinding implements Unbinder {
    private PersonalRecordResultActivity target;

    /**
     * Each of these three fields holds one clickable view found in the constructor. They are kept
     * only so unbind can remove the listener set on it, and they stay non-null until then.
     */
    private View view2131296618;

    private View view2131296373;

    private View view2131296503;

    /**
     * Convenience form for an activity: the window's decor view is the search root, so views under
     * both the content layout and the title bar can be found. It must run after setContentView, or
     * the required lookups throw.
     */
    @UiThread
    public PersonalRecordResultActivity_ViewBinding(PersonalRecordResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalRecordResultActivity_ViewBinding(final PersonalRecordResultActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws IllegalStateException naming the quoted field when the
        // id is not under source. A layout missing any of these ids therefore fails here rather
        // than later with a null field.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
        target.mLeftIcon = view;
        view2131296618 = view;
        // The anonymous listener captures target, which is why unbind must remove it.
        // DebouncingOnClickListener also drops a repeat click that arrives before the previous one
        // has been handled, so a double tap calls onClick once.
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
        target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", TextView.class);
        target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressText'", TextView.class);
        target.mSubmitTime = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'mSubmitTime'", TextView.class);
        target.mStatusMessage = Utils.findRequiredViewAsType(source, R.id.status_message, "field 'mStatusMessage'", TextView.class);
        // The view is found as a plain View first so that the same object can be kept for unbind
        // and also cast to Button. castView throws if the view under the cancel id is not a
        // Button.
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
        // This field and mStep2Line are kept as plain View, so the layout may use any view type
        // for them.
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

    @Override
    @CallSuper
    public void unbind() {
        PersonalRecordResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind hit the check above and throw
        // instead of running again.
        this.target = null;

        target.mTitleView = null;
        target.mLeftIcon = null;
        target.mArchivesNo = null;
        target.mRealNameText = null;
        target.mIdNoText = null;
        target.mPayDateText = null;
        target.mTelText = null;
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

        // Removing the listeners drops the views' references to the anonymous listeners, and
        // through them to the activity, which would otherwise stay reachable from these views.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
        view2131296503.setOnClickListener(null);
        view2131296503 = null;
    }
}
