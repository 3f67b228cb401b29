/*
 * Connects MainActivity's ViewPager and tab RadioGroup fields to its layout and clears them on
 * unbind. No click listeners are attached, so the binding keeps no views of its own.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mHomeViewpage = Utils.findRequiredViewAsType(source, R.id.home_viewpage, "field 'mHomeViewpage'", ViewPager.class);
    target.mTabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'mTabRgMenu'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeViewpage = null;
    target.mTabRgMenu = null;
  }
}
