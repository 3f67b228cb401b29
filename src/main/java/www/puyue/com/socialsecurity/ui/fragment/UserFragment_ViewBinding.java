/*
 * Looks up the user tab's views in the given root, stores the title text, settings icon, avatar
 * and login button in the fragment's fields, and sends clicks on ten views to the fragment's
 * single onClick(View). The constructor does every lookup and sets every listener at once, and
 * keeps each clickable view in its own field. unbind() later clears the fragment's fields and
 * removes every listener, and it may run only once per binding.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.customviews.CircleImageView;

/**
 * Binds the user tab: title, settings icon, avatar and login button, and onClick for its entries.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and the clicks; it is null after unbind(), which is how a
   * second unbind() is detected.
   */
  private UserFragment target;

  /**
   * Each of these fields holds one clickable view so that unbind() can remove its listener;
   * nothing else in the class reads them.
   */
  private View view2131297114;

  private View view2131297335;

  private View view2131297336;

  private View view2131297337;

  private View view2131297338;

  private View view2131297410;

  private View view2131297339;

  private View view2131297143;

  private View view2131297340;

  private View view2131297341;

  /**
   * Must run on the main thread after the fragment's layout is inflated into source. A missing
   * view, or one of the wrong type, makes Utils throw with the field or method named in the
   * message.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleText'", TextView.class);
    target.mSettingView = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_right_icon, "field 'mSettingView'", ImageView.class);
    // One lookup serves both the field and the click handler, so the view that gets cast is the
    // same view that gets the listener.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarImage' and method 'onClick'");
    target.mAvatarImage = Utils.castView(view, R.id.avatar, "field 'mAvatarImage'", CircleImageView.class);
    view2131297114 = view;
    // DebouncingOnClickListener shares one static switch across all its instances. After a click,
    // it drops further clicks on any bound view until the main looper runs the reset it posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten views call the same onClick, so the fragment must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "field 'mToLoginButton' and method 'onClick'");
    target.mToLoginButton = Utils.castView(view, R.id.to_login, "field 'mToLoginButton'", Button.class);
    view2131297335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound only for clicks, and the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.my_handle, "method 'onClick'");
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password, "method 'onClick'");
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_manager, "method 'onClick'");
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_title_bar_right_part, "method 'onClick'");
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'onClick'");
    view2131297339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_server, "method 'onClick'");
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view2131297340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_problem, "method 'onClick'");
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws IllegalStateException instead of
   * touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so that it stops pointing at the destroyed layout.
    target.mTitleText = null;
    target.mSettingView = null;
    target.mAvatarImage = null;
    target.mToLoginButton = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // reach the fragment.
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297340.setOnClickListener(null);
    view2131297340 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
  }
}
