/*
 * Wires LoginActivity to its layout. The constructor puts the auto-login checkbox, the phone and
 * password text views, the title and the title bar's left part into the activity's fields. It
 * routes clicks on the left part and on the login, register and reset-password views to the one
 * onClick, which tells them apart by the view it receives. Each clickable view is kept in its own
 * field so unbind can take its listener off, and unbind may run only once.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Binds the login form; the login, register, forgotten-password and back views call onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131297219;

  private View view2131297143;

  private View view2131297144;

  private View view2131297145;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mAutoLogin = Utils.findRequiredViewAsType(source, R.id.auto, "field 'mAutoLogin'", CheckBox.class);
    // The left part is both a field and a click source, so it is looked up once and then cast;
    // castView throws if the view with this ID is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131297219 = view;
    // A debouncing listener drops rapid repeat taps, so a double tap on a view reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields with no click handler are looked up and cast in one call; a missing ID throws with
    // the quoted field name in the message.
    target.mPwdText = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mPwdText'", TextView.class);
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.text_tel, "field 'mTelText'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.do_login, "method 'onClick'");
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_register_btn, "method 'onClick'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_reset_pwd, "method 'onClick'");
    view2131297145 = view;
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
    LoginActivity target = this.target;
    // unbind clears the five fields and then the four listeners, which hold the activity; a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoLogin = null;
    target.mLeftButton = null;
    target.mPwdText = null;
    target.mTelText = null;
    target.mTitleView = null;

    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
  }
}
