/*
 * Binds QueryFragment's title text and web view from the source view by id, failing if either is
 * missing or of another type; unbind clears both fields and drops the fragment reference.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class QueryFragment_ViewBinding implements Unbinder {
    private QueryFragment target;

    @UiThread
    public QueryFragment_ViewBinding(QueryFragment target, View source) {
        this.target = target;

        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleText'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.query_webview, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.mWebView = null;
    }
}
