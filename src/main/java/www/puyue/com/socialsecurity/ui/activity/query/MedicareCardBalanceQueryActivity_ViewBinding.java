/*
 * Binds the medicare card balance screen's title text, title bar left part and payment advance
 * layout to the activity's fields, and sends clicks on the left part to the activity's onClick.
 * The left part is kept in a field so that unbind can remove its listener. unbind clears all three
 * activity fields and may run only once.
 */
package www.puyue.com.socialsecurity.ui.activity.query;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class MedicareCardBalanceQueryActivity_ViewBinding implements Unbinder {
    private MedicareCardBalanceQueryActivity target;

    private View view2131296618;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must have run first.
     */
    @UiThread
    public MedicareCardBalanceQueryActivity_ViewBinding(MedicareCardBalanceQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicareCardBalanceQueryActivity_ViewBinding(final MedicareCardBalanceQueryActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
        target.mLeftIcon = view;
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Throws IllegalStateException if the layout has no view with this id, or if that view is
        // not a LinearLayout.
        target.mPaymentAdvance = Utils.findRequiredViewAsType(source, R.id.payment_advance, "field 'mPaymentAdvance'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicareCardBalanceQueryActivity target = this.target;
        // A null target means unbind already ran, and a repeat call is rejected rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mLeftIcon = null;
        target.mPaymentAdvance = null;

        // Detaching the listener releases the view's hold on the captured activity.
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
    }
}
