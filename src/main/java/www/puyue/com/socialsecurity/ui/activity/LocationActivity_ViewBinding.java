/*
 * Connects LocationActivity to its layout: a ContactListViewImpl city list, the left title-bar
 * layout, the title text and a search field. Only the left layout gets a click listener, which
 * calls onClick through debouncing. It is the one view kept, in view2131230923, for unbind, which
 * clears all four fields and the listener and throws on a second call.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.widget.ContactListViewImpl;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View view2131230923;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Searching from the decor view means the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // The type check happens here, so a listview id that is not a ContactListViewImpl fails when
    // binding, not on first use.
    target.mCityListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mCityListView'", ContactListViewImpl.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityListView = null;
    target.mLeftButton = null;
    target.mTitleView = null;
    target.mSearchText = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;
  }
}
