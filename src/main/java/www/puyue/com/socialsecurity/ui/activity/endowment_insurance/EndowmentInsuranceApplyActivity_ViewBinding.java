/*
 * Connects EndowmentInsuranceApplyActivity's annotated fields to views under a source view and
 * sends clicks on six of those views to the activity's onClick. The constructor looks up each view
 * by resource id and casts it to the field's type. For each clickable view it keeps the view in
 * its own field, so unbind can later remove that view's listener. unbind undoes all of this: it
 * clears the target, nulls every bound field and detaches every listener. It may be called only
 * once.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class EndowmentInsuranceApplyActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second call is detected.
     */
    private EndowmentInsuranceApplyActivity target;

    private View view2131296618;
    private View view2131296729;
    private View view2131296445;
    private View view2131296403;
    private View view2131296419;
    private View view2131296388;

    @UiThread
    public EndowmentInsuranceApplyActivity_ViewBinding(EndowmentInsuranceApplyActivity target) {
        // Searches from the window's decor view, so every view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EndowmentInsuranceApplyActivity_ViewBinding(final EndowmentInsuranceApplyActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field and method, so a missing or wrongly typed view can be
        // reported by name.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        // The back button is both a field and a click target, so it is looked up once, cast for
        // the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
        target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
        view2131296618 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a double tap cannot run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mArchivesNoText = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNoText'", TextView.class);
        target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", TextView.class);
        target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'mRealNameText'", TextView.class);
        target.mCompanyNameText = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyNameText'", EditText.class);
        target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", EditText.class);
        target.mIn = Utils.findRequiredViewAsType(source, R.id.in, "field 'mIn'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.pensionPayDate, "field 'mPensionPayDateText' and method 'onClick'");
        target.mPensionPayDateText = Utils.castView(view, R.id.pensionPayDate, "field 'mPensionPayDateText'", TextView.class);
        view2131296729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_address, "field 'mContactAddress' and method 'onClick'");
        target.mContactAddress = Utils.castView(view, R.id.contact_address, "field 'mContactAddress'", TextView.class);
        view2131296403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetail'", EditText.class);
        // The submit button is bound only for its click, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
        view2131296445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.customer_server, "method 'onClick'");
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose, "method 'onClick'");
        view2131296388 = view;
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
        EndowmentInsuranceApplyActivity target = this.target;
        // Because target is cleared first, a second call fails here instead of touching a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to the views after unbinding.
        target.mTitleView = null;
        target.mLeftButton = null;
        target.mArchivesNoText = null;
        target.mIdCardText = null;
        target.mRealNameText = null;
        target.mCompanyNameText = null;
        target.mTelText = null;
        target.mIn = null;
        target.mPensionPayDateText = null;
        target.mContactAddress = null;
        target.mAddressDetail = null;

        // Each listener refers to the target, so it is removed before the view field is cleared.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296403.setOnClickListener(null);
        view2131296403 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
    }
}
