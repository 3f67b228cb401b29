/*
 * Binds the one-child subsidy application form in the constructor. It stores the id card, name and
 * phone views, five ImageViews, the title and the back area on the activity. Nine views send
 * clicks to onClick: the five images, back, apply, choose and customer server. Apply, choose and
 * customer server are click-only. unbind, allowed once, nulls the ten activity fields and then
 * detaches all nine listeners.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
* Connects OneChildSubsidyApplyActivity's fields and click handler to the views in its layout.
*/
public class OneChildSubsidyApplyActivity_ViewBinding implements Unbinder {
  private OneChildSubsidyApplyActivity target;

  /**
   * One field per clickable view, including the click-only ones, so unbind can remove every
   * listener.
   */
  private View view2131297208;
  private View view2131297154;
  private View view2131297155;
  private View view2131297209;
  private View view2131297210;
  private View view2131297380;
  private View view2131297142;
  private View view2131297136;
  private View view2131297143;

  @UiThread
  public OneChildSubsidyApplyActivity_ViewBinding(OneChildSubsidyApplyActivity target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneChildSubsidyApplyActivity_ViewBinding(final OneChildSubsidyApplyActivity target, View source) {
    this.target = target;

    View view;
    // id card and real name need only be TextViews, while tel must be an EditText, or
    // findRequiredViewAsType throws naming the field.
    target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", EditText.class);
    // Each of the five images is cast to ImageView and also routed to onClick, so a click on any
    // image reaches the same handler with that image as its argument.
    view = Utils.findRequiredView(source, R.id.image0, "field 'mImageView0' and method 'onClick'");
    target.mImageView0 = Utils.castView(view, R.id.image0, "field 'mImageView0'", ImageView.class);
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image1, "field 'mImageView1' and method 'onClick'");
    target.mImageView1 = Utils.castView(view, R.id.image1, "field 'mImageView1'", ImageView.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'mImageView2' and method 'onClick'");
    target.mImageView2 = Utils.castView(view, R.id.image2, "field 'mImageView2'", ImageView.class);
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'mImageView3' and method 'onClick'");
    target.mImageView3 = Utils.castView(view, R.id.image3, "field 'mImageView3'", ImageView.class);
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "field 'mImageView4' and method 'onClick'");
    target.mImageView4 = Utils.castView(view, R.id.image4, "field 'mImageView4'", ImageView.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is found after the images; the order only affects which missing id is reported
    // first.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // mLeftButton receives the uncast View, so any view type is accepted for the back area.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Apply, choose and customer server are click-only here and have no activity field.
    view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose, "method 'onClick'");
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_server, "method 'onClick'");
    view2131297143 = view;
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
    OneChildSubsidyApplyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten activity fields are nulled; the activity must not use them afterwards.
    target.mIdCardText = null;
    target.mRealNameText = null;
    target.mTelText = null;
    target.mImageView0 = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;
    target.mImageView4 = null;
    target.mTitleView = null;
    target.mLeftButton = null;

    // Removing each listener drops the activity reference it captured; then the view itself is
    // released.
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
  }
}
