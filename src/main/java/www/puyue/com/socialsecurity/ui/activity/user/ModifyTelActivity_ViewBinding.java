/*
 * Binds ModifyTelActivity's views from a source view. Clicks on the left title-bar part, the SMS
 * code button and the save button go through debouncing listeners to the activity's onClick, which
 * tells them apart by id. The three clicked views are kept in fields so that unbind can detach
 * their listeners after clearing the activity's fields.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class ModifyTelActivity_ViewBinding implements Unbinder {
    private ModifyTelActivity target;

    /**
     * These three fields hold the clicked views only so unbind can reach them; the save view has
     * no matching field in the activity.
     */
    private View view2131296618;
    private View view2131296492;
    private View view2131296799;

    @UiThread
    public ModifyTelActivity_ViewBinding(ModifyTelActivity target) {
        // Searches from the activity's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyTelActivity_ViewBinding(final ModifyTelActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
        // castView checks that the found view is a LinearLayout, matching the field's declared
        // type, and fails with an error naming the field if it is not.
        target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn' and method 'onClick'");
        target.mGetSmsCodeBtn = Utils.castView(view, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn'", Button.class);
        view2131296492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", TextView.class);
        target.mNewTelText = Utils.findRequiredViewAsType(source, R.id.new_tel, "field 'mNewTelText'", TextView.class);
        target.mVerifyCodeText = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCodeText'", TextView.class);
        // The save view is looked up only to wire its click; no field of the activity receives it.
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        view2131296799 = view;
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
        ModifyTelActivity target = this.target;
        // Calling unbind a second time throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mLeftButton = null;
        target.mGetSmsCodeBtn = null;
        target.mTelText = null;
        target.mNewTelText = null;
        target.mVerifyCodeText = null;

        // Clearing each listener drops the reference from that view back to the activity.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296492.setOnClickListener(null);
        view2131296492 = null;
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
    }
}
