/*
 * Connects FeedbackRecordActivity's annotated fields to views found under a source view. Clicks on
 * the title-bar left part and on to_feedback go through DebouncingOnClickListener to the
 * activity's onClick. unbind clears those fields and listeners, and it may run only once per
 * binding.
 */
package www.puyue.com.socialsecurity.ui.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import www.puyue.com.socialsecurity.R;

public class FeedbackRecordActivity_ViewBinding implements Unbinder {
  private FeedbackRecordActivity target;

  private View view2131296618;

  private View view2131296898;

  @UiThread
  public FeedbackRecordActivity_ViewBinding(FeedbackRecordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackRecordActivity_ViewBinding(final FeedbackRecordActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails with an exception that names the field.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131296618 = view;
    // After one click, the debouncing listener ignores further clicks until the main thread
    // re-enables it, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRadioG = Utils.findRequiredViewAsType(source, R.id.radio, "field 'mRadioG'", RadioGroup.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", SuperRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.to_feedback, "method 'onClick'");
    view2131296898 = view;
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
    FeedbackRecordActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftIcon = null;
    target.mRadioG = null;
    target.mList = null;

    // Removing the listeners drops the views' references to the activity through their click
    // callbacks.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
  }
}
