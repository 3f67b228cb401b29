/*
 * Binds ManagerArchivesActivity's title text, left title-bar view and list fields from a source
 * view, and routes left-bar clicks through a debouncing listener to the activity's onClick; unbind
 * reverses this.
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

public class ManagerArchivesActivity_ViewBinding implements Unbinder {
    private ManagerArchivesActivity target;

    private View view2131296618;

    @UiThread
    public ManagerArchivesActivity_ViewBinding(ManagerArchivesActivity target) {
        // Searches from the activity's decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagerArchivesActivity_ViewBinding(final ManagerArchivesActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftBtn' and method 'onClick'");
        target.mLeftBtn = view;
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SuperRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerArchivesActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mLeftBtn = null;
        target.mListView = null;

        // Detaching the listener stops the view from holding a reference back to the activity.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
    }
}
