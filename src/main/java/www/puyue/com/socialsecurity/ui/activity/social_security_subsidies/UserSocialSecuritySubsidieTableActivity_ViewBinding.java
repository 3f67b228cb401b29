/*
 * Wires UserSocialSecuritySubsidieTableActivity's web view, back area and title to its fields with
 * ButterKnife, and routes taps on the back area, print and download to the activity's
 * onClick(View). unbind() nulls the three fields, detaches the three listeners, and throws if the
 * binding was already cleared.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class UserSocialSecuritySubsidieTableActivity_ViewBinding implements Unbinder {
  private UserSocialSecuritySubsidieTableActivity target;

  /**
   * The back, print and download views, kept so unbind can detach their listeners; print and
   * download have no other reference here.
   */
  private View view2131297308;
  private View view2131297220;
  private View view2131297221;

  @UiThread
  public UserSocialSecuritySubsidieTableActivity_ViewBinding(UserSocialSecuritySubsidieTableActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSocialSecuritySubsidieTableActivity_ViewBinding(final UserSocialSecuritySubsidieTableActivity target,
      View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    // mLeftButton is typed LinearLayout, so castView throws, naming the field, if the back area is
    // any other class.
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // print and download only take clicks; onClick tells which one was tapped from the view id.
    view = Utils.findRequiredView(source, R.id.print, "method 'onClick'");
    view2131297220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'onClick'");
    view2131297221 = view;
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
    UserSocialSecuritySubsidieTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLeftButton = null;
    target.mTitleView = null;

    // Each listener captured the final target, so it is removed to stop the views keeping the
    // activity reachable.
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
  }
}
