/*
 * Wires RegisterActivity to its registration layout. The title bar, the phone, SMS-code and two
 * password fields, the SMS-code button and two confirm icons become activity fields. Four views
 * all call onViewClicked, which gets the tapped view to tell them apart: the title bar's left
 * part, the get-code button, the register button and the to-login button. The constructor stores
 * those four views so unbind can detach their listeners after clearing the nine fields; the
 * binding is single use.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Binds the registration form and routes its four clickable views to onViewClicked.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131297219;

  private View view2131297149;

  private View view2131297153;

  private View view2131297154;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing or mistyped view
    // produces an error message that points at them.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.tel_edit, "field 'mTelEdit'", EditText.class);
    target.mSmsCodeEdit = Utils.findRequiredViewAsType(source, R.id.sms_code_edit, "field 'mSmsCodeEdit'", EditText.class);
    // The get-code button is kept as a Button field as well as being a click source; castView
    // throws if the view with this ID is another type.
    view = Utils.findRequiredView(source, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn' and method 'onViewClicked'");
    target.mGetSmsCodeBtn = Utils.castView(view, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn'", Button.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both confirm icons are plain ImageView fields with no listeners, so only their lookup can
    // fail.
    target.mSmsCodeConfirmIcon = Utils.findRequiredViewAsType(source, R.id.sms_code_confirm_icon, "field 'mSmsCodeConfirmIcon'", ImageView.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mPasswordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.password_confirm_edit, "field 'mPasswordConfirmEdit'", EditText.class);
    target.mPwdConfirmIcon = Utils.findRequiredViewAsType(source, R.id.pwd_confirm_icon, "field 'mPwdConfirmIcon'", ImageView.class);
    // Register and to-login have no field on the activity, so only the binding keeps them, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login_btn, "method 'onViewClicked'");
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftButton = null;
    target.mTitleView = null;
    target.mTelEdit = null;
    target.mSmsCodeEdit = null;
    target.mGetSmsCodeBtn = null;
    target.mSmsCodeConfirmIcon = null;
    target.mPasswordEdit = null;
    target.mPasswordConfirmEdit = null;
    target.mPwdConfirmIcon = null;

    // Each anonymous listener holds the activity, so setting them to null ends that reference from
    // the four views.
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
  }
}
