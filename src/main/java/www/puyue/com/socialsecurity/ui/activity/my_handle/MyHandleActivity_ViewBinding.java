/*
 * Connects the my-applications menu to its activity. Only the back area and the title are stored
 * as fields. Seven views send clicks to the activity's onClick: back plus six entries, namely
 * endowment insurance, personal record, retire, social security list, one child subsidies and
 * endowment qualify list. Because the six entries are click-only, onClick has just the clicked
 * View to work with. unbind clears both fields and the seven listeners once.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Binds the menu of my applications: back, title and the six kinds.
 */
public class MyHandleActivity_ViewBinding implements Unbinder {
  private MyHandleActivity target;

  /**
   * One field per clickable view, kept solely so unbind can detach its listener.
   */
  private View view2131297406;

  private View view2131297205;

  private View view2131297206;

  private View view2131297207;

  private View view2131297208;

  private View view2131297210;

  private View view2131297209;

  @UiThread
  public MyHandleActivity_ViewBinding(MyHandleActivity target) {
    // Resolves views from the decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHandleActivity_ViewBinding(final MyHandleActivity target, View source) {
    this.target = target;

    View view;
    // Back is both stored as mLeftIcon and routed to onClick.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131297406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // From here on, each entry is click-only; a missing id throws IllegalStateException and stops
    // the remaining bindings.
    view = Utils.findRequiredView(source, R.id.endowment_insurance, "method 'onClick'");
    view2131297205 = view;
    // Debouncing lets only one click through until the main thread re-enables clicks, so a rapid
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_record, "method 'onClick'");
    view2131297206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retire, "method 'onClick'");
    view2131297207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_security_list_btn, "method 'onClick'");
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_child_subsidies, "method 'onClick'");
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endowment_qualify_list_btn, "method 'onClick'");
    view2131297209 = view;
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
    MyHandleActivity target = this.target;
    // A repeated unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only two activity fields exist to clear; the six entries were never stored on the activity.
    target.mLeftIcon = null;
    target.mTitleView = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131297206.setOnClickListener(null);
    view2131297206 = null;
    view2131297207.setOnClickListener(null);
    view2131297207 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
  }
}
