/*
 * Connects the feedback form to its activity. It stores the title bar, back area, count text,
 * title and content inputs, and tips text. Clicks on back, the do_apply button and feedback_record
 * go to the activity's one onClick. unbind clears the six fields and the three listeners, once.
 */
package www.puyue.com.socialsecurity.ui.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
 * Binds the feedback form; send, the records link and back call onClick.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept for unbind, which must detach the listener that holds the activity.
   */
  private View view2131297219;

  private View view2131297131;

  private View view2131297132;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftIcon' and method 'onClick'");
    target.mLeftIcon = view;
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // num and tips need only be TextViews, while title and content must be EditTexts, or the
    // lookup throws naming the field.
    target.mNumText = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNumText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", EditText.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentText'", EditText.class);
    target.mTipsText = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTipsText'", TextView.class);
    // The send button and the records link are click-only and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_record, "method 'onClick'");
    view2131297132 = view;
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
    FeedbackActivity target = this.target;
    // Throws on a repeated call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftIcon = null;
    target.mNumText = null;
    target.mTitleText = null;
    target.mContentText = null;
    target.mTipsText = null;

    // Detaching and nulling each listener view releases both the activity reference and the view
    // reference held here.
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
  }
}
