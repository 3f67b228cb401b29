/*
 * Connects ResetPasswordActivity to its layout. The constructor looks up eleven views, stores them
 * in the activity's fields, and sets listeners on four views that all forward to the activity's
 * single onClick. unbind reverses this, clearing those fields and listeners, and it throws if
 * called a second time.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, which uses the null value to detect a
   * repeated call.
   */
  private ResetPasswordActivity target;

  /**
   * Each of the four view fields keeps a clicked view so unbind can remove its listener without
   * another lookup.
   */
  private View view2131296618;

  private View view2131296492;

  private View view2131296703;

  private View view2131296448;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // A view that is both a field and a click target is found untyped, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131296618 = view;
    // The debouncing listener ignores further clicks on any such listener until the main thread
    // next runs its queue, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.text_tel, "field 'mTelText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn' and method 'onClick'");
    target.mGetSmsCodeBtn = Utils.castView(view, R.id.get_sms_code_btn, "field 'mGetSmsCodeBtn'", Button.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVerifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'mVerifyLayout'", LinearLayout.class);
    target.mResetLayout = Utils.findRequiredViewAsType(source, R.id.reset_layout, "field 'mResetLayout'", LinearLayout.class);
    target.mVerifyCodeText = Utils.findRequiredViewAsType(source, R.id.verify_code_text, "field 'mVerifyCodeText'", EditText.class);
    target.mVerifyCodeCheck = Utils.findRequiredViewAsType(source, R.id.verify_check, "field 'mVerifyCodeCheck'", ImageView.class);
    target.mPassword1Text = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'mPassword1Text'", EditText.class);
    target.mPassword2Text = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'mPassword2Text'", EditText.class);
    target.mPasswordCheck = Utils.findRequiredViewAsType(source, R.id.password_check, "field 'mPasswordCheck'", ImageView.class);
    // next and do_reset are only click targets; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_reset, "method 'onClick'");
    view2131296448 = view;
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
    ResetPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mTelText = null;
    target.mGetSmsCodeBtn = null;
    target.mVerifyLayout = null;
    target.mResetLayout = null;
    target.mVerifyCodeText = null;
    target.mVerifyCodeCheck = null;
    target.mPassword1Text = null;
    target.mPassword2Text = null;
    target.mPasswordCheck = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds through target.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
