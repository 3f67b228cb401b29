/*
 * Connects the apply activity to its layout. It binds the text, radio and checkbox fields by id
 * and attaches debouncing listeners to five clickable views: back, apply, scan, customer service
 * and choose. All five listeners forward to the activity's single onClick, which dispatches on the
 * view id. unbind nulls the fields, detaches all five listeners, and may run only once.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class SocialSecuritySubsidiesApplyActivity_ViewBinding implements Unbinder {
    private SocialSecuritySubsidiesApplyActivity target;

    /**
     * One field per clickable view, each held only so that unbind can remove the listener from the
     * exact view it was attached to.
     */
    private View view2131296618;
    private View view2131296419;
    private View view2131296388;
    private View view2131296803;
    private View view2131296445;

    @UiThread
    public SocialSecuritySubsidiesApplyActivity_ViewBinding(SocialSecuritySubsidiesApplyActivity target) {
        // Searches from the window's decor view, so every view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SocialSecuritySubsidiesApplyActivity_ViewBinding(final SocialSecuritySubsidiesApplyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from the layout or the view has a different
        // type. The quoted text names the field or method in that exception message.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
        // mLeftButton is declared as a plain View, so the looked-up view is assigned without a
        // cast.
        target.mLeftButton = view;
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mArchivesNoText = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNoText'", TextView.class);
        target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
        target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", TextView.class);
        target.mSecondRadio = Utils.findRequiredViewAsType(source, R.id.second, "field 'mSecondRadio'", RadioButton.class);
        target.mThirdRadio = Utils.findRequiredViewAsType(source, R.id.third, "field 'mThirdRadio'", RadioButton.class);
        target.mEndowmentRadio = Utils.findRequiredViewAsType(source, R.id.endowment, "field 'mEndowmentRadio'", CheckBox.class);
        target.mMedicalRadio = Utils.findRequiredViewAsType(source, R.id.medical, "field 'mMedicalRadio'", CheckBox.class);
        target.mBandNoText = Utils.findRequiredViewAsType(source, R.id.bandNo, "field 'mBandNoText'", EditText.class);
        // The apply, scan, customer-service and choose views have no field in the activity; they
        // are looked up only to receive a click listener.
        view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
        view2131296445 = view;
        // Every listener calls the same onClick, so the activity's switch on the view id, not the
        // listener, decides what a click does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_banId, "method 'onClick'");
        view2131296803 = view;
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
        SocialSecuritySubsidiesApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind fail fast with an IllegalStateException
        // instead of dereferencing the cleared view fields.
        this.target = null;

        target.mTitleView = null;
        target.mLeftButton = null;
        target.mArchivesNoText = null;
        target.mRealNameText = null;
        target.mIdCardText = null;
        target.mSecondRadio = null;
        target.mThirdRadio = null;
        target.mEndowmentRadio = null;
        target.mMedicalRadio = null;
        target.mBandNoText = null;

        // Each listener captures the final target, so every one of the five must be detached or
        // the views would keep the activity reachable after unbinding.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;
        view2131296803.setOnClickListener(null);
        view2131296803 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296388.setOnClickListener(null);
        view2131296388 = null;
    }
}
