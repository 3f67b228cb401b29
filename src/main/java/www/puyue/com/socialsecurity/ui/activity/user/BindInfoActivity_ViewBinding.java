/*
 * Wires BindInfoActivity's annotated fields to views in its layout, routes clicks on five views to
 * its onClick method, and later undoes that wiring. The constructor looks up each view by id,
 * casts it to the field's type, and keeps each clickable view in a viewNNN field so that unbind
 * can detach its listener. unbind then nulls the fields and can succeed only once.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class BindInfoActivity_ViewBinding implements Unbinder {
  private BindInfoActivity target;

  private View view2131296618;

  private View view2131296403;

  private View view2131296447;

  private View view2131296836;

  private View view2131296804;

  @UiThread
  public BindInfoActivity_ViewBinding(BindInfoActivity target) {
    // The one-argument form binds against the activity's decor view, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindInfoActivity_ViewBinding(final BindInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail with an error naming the field in the
    // quoted text if the id is absent or the view has another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = Utils.castView(view, R.id.layout_title_bar_left_part, "field 'mLeftButton'", LinearLayout.class);
    view2131296618 = view;
    // Each listener debounces, so a rapid second tap is dropped. Every click goes to the single
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", EditText.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", EditText.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mPhoneText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contact_address, "field 'mContactAddress' and method 'onClick'");
    target.mContactAddress = Utils.castView(view, R.id.contact_address, "field 'mContactAddress'", Button.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_register, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.do_register, "field 'mRegisterBtn'", Button.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'mSkipBtn' and method 'onClick'");
    target.mSkipBtn = Utils.castView(view, R.id.skip_btn, "field 'mSkipBtn'", TextView.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scan view gets only a listener, with no field to assign.
    view = Utils.findRequiredView(source, R.id.scan_id, "method 'onClick'");
    view2131296804 = view;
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
    BindInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mIdCardText = null;
    target.mRealNameText = null;
    target.mPhoneText = null;
    target.mContactAddress = null;
    target.mAddressDetail = null;
    target.mRegisterBtn = null;
    target.mSkipBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
  }
}
