/*
 * Binds UserAvatarActivity to its layout: the circular avatar view and the title text go into
 * fields. Three views send clicks to the activity's onClick: the title bar's left part, the save
 * button and the pick view. Each clickable view is held in a field so unbind can remove its
 * listener. unbind clears four activity fields and three listeners, and runs only once.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.customviews.CircleImageView;

/**
 * Binds the avatar screen; pick, save and back call onClick.
 */
public class UserAvatarActivity_ViewBinding implements Unbinder {
  private UserAvatarActivity target;

  private View view2131297219;

  private View view2131297166;

  private View view2131297173;

  @UiThread
  public UserAvatarActivity_ViewBinding(UserAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAvatarActivity_ViewBinding(final UserAvatarActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CircleImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftBtn' and method 'onClick'");
    // mLeftBtn takes the left part as a plain View, so no cast is needed and any view type at this
    // ID is accepted.
    target.mLeftBtn = view;
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'onClick'");
    // Save is stored as a Button; if the view at R.id.save is not one, castView throws.
    target.mSaveBtn = Utils.castView(view, R.id.save, "field 'mSaveBtn'", Button.class);
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Pick has no activity field, so onClick reaches it only through its view argument.
    view = Utils.findRequiredView(source, R.id.pick, "method 'onClick'");
    view2131297173 = view;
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
    UserAvatarActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than failing on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mTitleView = null;
    target.mLeftBtn = null;
    target.mSaveBtn = null;

    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
  }
}
