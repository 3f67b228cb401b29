/*
 * Connects DeclareEntranceActivity to its layout: the left title-bar view, the title text, the web
 * view and the service text become fields. The left part, the service text and the apply view all
 * send clicks to the same onClick through debouncing listeners. Each clickable view is held in its
 * own view… field so unbind can remove its listener after clearing the four fields. The apply view
 * has no activity field.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Binds the declaration entrance: back, title, notice, hotline and the apply button.
 */
public class DeclareEntranceActivity_ViewBinding implements Unbinder {
  private DeclareEntranceActivity target;

  private View view2131297406;

  private View view2131297143;

  private View view2131297167;

  @UiThread
  public DeclareEntranceActivity_ViewBinding(DeclareEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclareEntranceActivity_ViewBinding(final DeclareEntranceActivity target, View source) {
    this.target = target;

    View view;
    // mLeftIcon is typed as a plain View, so no type check or cast happens for it.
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
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // The service text is both a field and a click source; castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.customer_server, "field 'mCustomerServer' and method 'onClick'");
    target.mCustomerServer = Utils.castView(view, R.id.customer_server, "field 'mCustomerServer'", TextView.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found only for its click, so onClick must tell it apart from the other sources by the view
    // passed in, e.g. by its id.
    view = Utils.findRequiredView(source, R.id.apply, "method 'onClick'");
    view2131297167 = view;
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
    DeclareEntranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIcon = null;
    target.mTitleView = null;
    target.mWebView = null;
    target.mCustomerServer = null;

    // Listeners come off the kept views, not the activity's fields, which were already set to null
    // above.
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
  }
}
