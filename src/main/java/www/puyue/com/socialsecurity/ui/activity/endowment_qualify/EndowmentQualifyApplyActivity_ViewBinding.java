/*
 * Binds the endowment qualification application form in the constructor. Each lookup either stores
 * a typed view on the activity, attaches a debounced listener that forwards to onClick, or both.
 * Eight views are clickable: back, retirement time, customer server, face live, id card image,
 * avatar image, apply and choose. Three of these are click-only. unbind, called once, nulls the
 * eleven activity fields and then detaches all eight listeners.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_qualify;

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
* Connects EndowmentQualifyApplyActivity's fields and click handler to the views in its layout.
*/
public class EndowmentQualifyApplyActivity_ViewBinding implements Unbinder {
  private EndowmentQualifyApplyActivity target;

  /**
   * One field per clickable view, whether or not the activity also stores it, so unbind can remove
   * every listener.
   */
  private View view2131297380;
  private View view2131297147;
  private View view2131297143;
  private View view2131297152;
  private View view2131297151;
  private View view2131297149;
  private View view2131297142;
  private View view2131297136;

  @UiThread
  public EndowmentQualifyApplyActivity_ViewBinding(EndowmentQualifyApplyActivity target) {
    // The decor view is searched, so the form layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndowmentQualifyApplyActivity_ViewBinding(final EndowmentQualifyApplyActivity target, View source) {
    this.target = target;

    View view;
    // The title is looked up before the back area; each lookup throws at once if its id is
    // missing, so binding stops at the first absent view.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // mLeftButton is assigned the raw View with no cast, so any view type is accepted here.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tel must be an EditText, while id card, real name and sex only need to be TextViews; a type
    // mismatch throws naming the field.
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", EditText.class);
    target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexText'", TextView.class);
    // Retirement time is looked up once and then cast to TextView, so the same view is both
    // mRetirementTimeTv and a click source.
    view = Utils.findRequiredView(source, R.id.retirement_time, "field 'mRetirementTimeTv' and method 'onClick'");
    target.mRetirementTimeTv = Utils.castView(view, R.id.retirement_time, "field 'mRetirementTimeTv'", TextView.class);
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two images are fields only; their clicks arrive through the separate avatar_img_btn and
    // idcard_img_btn views below.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mIdCardImg = Utils.findRequiredViewAsType(source, R.id.idcard_image, "field 'mIdCardImg'", ImageView.class);
    // Customer server is stored as a TextView and also sends its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.customer_server, "field 'mCustomerServer' and method 'onClick'");
    target.mCustomerServer = Utils.castView(view, R.id.customer_server, "field 'mCustomerServer'", TextView.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mFaceLiveBtn keeps the untyped View, like mLeftButton.
    view = Utils.findRequiredView(source, R.id.face_live_btn, "field 'mFaceLiveBtn' and method 'onClick'");
    target.mFaceLiveBtn = view;
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id card image, avatar image, apply and choose buttons below are click-only and not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.idcard_img_btn, "method 'onClick'");
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_img_btn, "method 'onClick'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    EndowmentQualifyApplyActivity target = this.target;
    // target is nulled first, so a second unbind throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity must not use them after
    // unbind.
    target.mTitleView = null;
    target.mLeftButton = null;
    target.mTelText = null;
    target.mIdCardText = null;
    target.mRealNameText = null;
    target.mSexText = null;
    target.mRetirementTimeTv = null;
    target.mAvatarImg = null;
    target.mIdCardImg = null;
    target.mCustomerServer = null;
    target.mFaceLiveBtn = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // captured.
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
  }
}
