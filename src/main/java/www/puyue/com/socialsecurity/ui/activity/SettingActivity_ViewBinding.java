/*
 * Connects the settings layout to its activity. It stores the back area, title, cache and version
 * texts, and logout button as typed fields. Clicks on back, logout, clear cache, about us and
 * guide all go to the activity's one onClick. Lookups run in the constructor, and unbind, which
 * may be called once, clears the fields and removes the five listeners.
 */
package www.puyue.com.socialsecurity.ui.activity;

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

/**
 * Binds the settings screen; every clickable row calls onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each view field holds a clickable view so unbind can remove its listener; these views are not
   * on the activity unless a target field is also assigned.
   */
  private View view2131297219;

  private View view2131297172;

  private View view2131297167;

  private View view2131297169;

  private View view2131297170;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Resolves views from the decor view, so the content layout has to be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    // castView checks the found view against LinearLayout and throws IllegalStateException naming
    // mLeftButton if the layout uses another type.
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // The cache and version texts get fields but no listener; a wrong view type here throws in
    // findRequiredViewAsType.
    target.mCacheText = Utils.findRequiredViewAsType(source, R.id.cache, "field 'mCacheText'", TextView.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'mVersionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'mLogoutButton' and method 'onClick'");
    // Logout is both stored as a Button and routed to onClick, so the same view object is in the
    // activity field and in view2131297172.
    target.mLogoutButton = Utils.castView(view, R.id.logout, "field 'mLogoutButton'", Button.class);
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clear cache, about us and guide are click-only; only this binding keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide, "method 'onClick'");
    view2131297170 = view;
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
    SettingActivity target = this.target;
    // A second unbind fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five activity fields are nulled, so the activity must not use them after unbind.
    target.mLeftButton = null;
    target.mTitleView = null;
    target.mCacheText = null;
    target.mVersionText = null;
    target.mLogoutButton = null;

    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131297170.setOnClickListener(null);
    view2131297170 = null;
  }
}
