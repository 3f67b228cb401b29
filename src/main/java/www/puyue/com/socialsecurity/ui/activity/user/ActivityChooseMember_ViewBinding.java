/*
 * Binds ActivityChooseMember's title, back area and list views by id and routes taps on the back
 * area to the activity's onClick; unbind clears all of it. The one-argument constructor binds
 * against the window's decor view, so it has to run after setContentView.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import www.puyue.com.socialsecurity.R;

public class ActivityChooseMember_ViewBinding implements Unbinder {
  private ActivityChooseMember target;

  private View view2131296618;

  @UiThread
  public ActivityChooseMember_ViewBinding(ActivityChooseMember target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChooseMember_ViewBinding(final ActivityChooseMember target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // The same view fills mLeftBtn and gets the click listener. It is also kept in view2131296618
    // so that unbind can detach the listener after the activity's fields are cleared.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftBtn' and method 'onClick'");
    target.mLeftBtn = view;
    view2131296618 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps call
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SuperRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityChooseMember target = this.target;
    // The target is cleared before the fields, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftBtn = null;
    target.mListView = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
