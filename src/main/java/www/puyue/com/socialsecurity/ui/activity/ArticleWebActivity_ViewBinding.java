/*
 * Butter Knife binding for ArticleWebActivity: the constructor looks up each annotated view in the
 * source hierarchy, assigns it to the activity's field, and wires the left title-bar area to the
 * activity's onClick; unbind reverses all of this and may run only once.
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

public class ArticleWebActivity_ViewBinding implements Unbinder {
    private ArticleWebActivity target;

    private View leftPartView;
    @UiThread
    public ArticleWebActivity_ViewBinding(ArticleWebActivity target) {
        // With no source given, views are looked up from the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public ArticleWebActivity_ViewBinding(final ArticleWebActivity target, View source) {
        this.target = target;

        // Each findRequired call throws with the quoted description if the id is missing or the
        // view has the wrong type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");  
        target.mLeftIcon = view;                                                            
        // Kept so unbind can detach the click listener after the activity's own field is cleared.
        leftPartView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mTitleView2 = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView2'", TextView.class);
        target.mReleaseTimeView = Utils.findRequiredViewAsType(source, R.id.release_time, "field 'mReleaseTimeView'", TextView.class);
        target.mReadNumView = Utils.findRequiredViewAsType(source, R.id.read_num, "field 'mReadNumView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleWebActivity target = this.target;
        // A second unbind call fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mLeftIcon = null;
        target.mWebView = null;
        target.mTitleView2 = null;
        target.mReleaseTimeView = null;
        target.mReadNumView = null;

        leftPartView.setOnClickListener(null);
        leftPartView = null;
    }
}
