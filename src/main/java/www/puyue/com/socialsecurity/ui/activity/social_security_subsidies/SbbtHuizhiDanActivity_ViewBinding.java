/*
 * Connects the receipt activity to its layout. Each required view is looked up by id under a
 * source view, checked against the field's type and assigned to the activity. The title-bar left
 * part also gets a debouncing listener that forwards clicks to the activity's onClick. unbind
 * undoes all of this: it nulls every view field and detaches the listener, and it may run only
 * once per binding.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class SbbtHuizhiDanActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private SbbtHuizhiDanActivity target;

    /**
     * Kept only so that unbind can remove the click listener from the same view it was attached
     * to.
     */
    private View view2131296618;

    @UiThread
    public SbbtHuizhiDanActivity_ViewBinding(SbbtHuizhiDanActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SbbtHuizhiDanActivity_ViewBinding(final SbbtHuizhiDanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type. The
        // quoted description names the field in that exception message.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        // The view is fetched untyped first because it serves two roles: it is cast into
        // mLeftButton and it is also the click source registered below.
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
        target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
        view2131296618 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onClick, and thus finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mSexView = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexView'", TextView.class);
        target.mArchivesNoView = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNoView'", TextView.class);
        target.mLsbtnfjlView = Utils.findRequiredViewAsType(source, R.id.lsbtnfjl, "field 'mLsbtnfjlView'", TextView.class);
        target.mYanglbxjfjeView = Utils.findRequiredViewAsType(source, R.id.yanglbxjfje, "field 'mYanglbxjfjeView'", TextView.class);
        target.mYanglbxjfbtView = Utils.findRequiredViewAsType(source, R.id.yanglbxbtje, "field 'mYanglbxjfbtView'", TextView.class);
        target.mYilbxjfjeView = Utils.findRequiredViewAsType(source, R.id.yilbxjfje, "field 'mYilbxjfjeView'", TextView.class);
        target.mYilbxbtjeView = Utils.findRequiredViewAsType(source, R.id.yilbxbtje, "field 'mYilbxbtjeView'", TextView.class);
        target.mXsbtblView = Utils.findRequiredViewAsType(source, R.id.xsbtbl, "field 'mXsbtblView'", TextView.class);
        target.mHjbtjeView = Utils.findRequiredViewAsType(source, R.id.hjbtje, "field 'mHjbtjeView'", TextView.class);
        target.mBlztView = Utils.findRequiredViewAsType(source, R.id.blzt, "field 'mBlztView'", TextView.class);
        target.mBlcsView = Utils.findRequiredViewAsType(source, R.id.blcs, "field 'mBlcsView'", TextView.class);
        target.mWenxinTipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mWenxinTipsView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SbbtHuizhiDanActivity target = this.target;
        // Guards against a second call: after the first unbind the target is null, and repeating
        // the cleanup would dereference the already-nulled view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mLeftButton = null;
        target.mNameView = null;
        target.mSexView = null;
        target.mArchivesNoView = null;
        target.mLsbtnfjlView = null;
        target.mYanglbxjfjeView = null;
        target.mYanglbxjfbtView = null;
        target.mYilbxjfjeView = null;
        target.mYilbxbtjeView = null;
        target.mXsbtblView = null;
        target.mHjbtjeView = null;
        target.mBlztView = null;
        target.mBlcsView = null;
        target.mWenxinTipsView = null;

        // The anonymous listener captures the final target, so leaving it attached would keep the
        // activity reachable from the view after unbinding.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
    }
}
