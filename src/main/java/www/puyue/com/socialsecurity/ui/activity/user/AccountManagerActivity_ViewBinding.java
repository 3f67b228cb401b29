/*
 * Binds AccountManagerActivity's title, back area, avatar image and tel text to its fields with
 * ButterKnife, and routes taps on the back area, photo, manager_archives and modify_avatar to the
 * activity's onClick(View). unbind() nulls the four fields, detaches the four listeners, and
 * throws if called again.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.customviews.CircleImageView;

/**
 * Binds the account screen; its phone, archives, avatar and back rows call onClick.
 */
public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, and a later unbind that finds it null throws.
   */
  private AccountManagerActivity target;

  /**
   * The four click sources, held so unbind can clear their listeners; only the back area is also
   * an activity field.
   */
  private View view2131297219;

  private View view2131297115;

  private View view2131297117;

  private View view2131297113;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // Roots the lookup at the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mIconButton' and method 'onClick'");
    target.mIconButton = view;
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar image is bound from avatar but takes no clicks; taps meant for changing it come
    // from modify_avatar.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CircleImageView.class);
    // tel must be a TextView or a subclass of it, or binding throws.
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", TextView.class);
    // photo, manager_archives and modify_avatar only take clicks, so they have no activity field.
    view = Utils.findRequiredView(source, R.id.photo, "method 'onClick'");
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_archives, "method 'onClick'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_avatar, "method 'onClick'");
    view2131297113 = view;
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
    AccountManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIconButton = null;
    target.mAvatarView = null;
    target.mTelText = null;

    // Removing each listener drops the activity it captured, so the views no longer keep it
    // reachable.
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
  }
}
