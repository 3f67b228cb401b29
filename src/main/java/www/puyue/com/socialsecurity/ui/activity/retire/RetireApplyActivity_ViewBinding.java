/*
 * Wires RetireApplyActivity to its layout through ButterKnife. The constructor finds each view by
 * id under a root view, fills twelve activity fields, and sends taps on seven views to the
 * activity's single onClick(View), which tells them apart by id. unbind() nulls those twelve
 * fields and detaches the seven listeners, leaving the binding unusable, so a second call throws.
 * The binding has to be made after the layout is set, because any required view that is missing
 * from the root, or is of the wrong class, makes construction throw.
 */
package www.puyue.com.socialsecurity.ui.activity.retire;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
* Connects RetireApplyActivity's fields and click handler to the views in its layout.
*/
public class RetireApplyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is the check against a repeated call.
   */
  private RetireApplyActivity target;

  /**
   * The seven click sources, held so unbind can clear their listeners; customer_server, choose and
   * do_apply are stored nowhere else.
   */
  private View view2131297205;
  private View view2131297144;
  private View view2131297145;
  private View view2131297142;
  private View view2131297129;
  private View view2131297122;
  private View view2131297128;

  @UiThread
  public RetireApplyActivity_ViewBinding(RetireApplyActivity target) {
    // Takes the window's decor view as the root, which contains the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetireApplyActivity_ViewBinding(final RetireApplyActivity target, View source) {
    this.target = target;

    View view;
    // The back area is both a field and a click source, so it is kept as a plain View in both
    // mLeftButton and view2131297205.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    view2131297205 = view;
    // Every listener forwards to the same onClick. The debouncing base ignores clicks that land
    // before its posted reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image1, "field 'mImage1View' and method 'onClick'");
    // castView checks that image1 is an ImageView and throws, naming the field, if it is not;
    // image2 below is bound the same way.
    target.mImage1View = Utils.castView(view, R.id.image1, "field 'mImage1View'", ImageView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'mImage2View' and method 'onClick'");
    target.mImage2View = Utils.castView(view, R.id.image2, "field 'mImage2View'", ImageView.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArchivesNoText = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNoText'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexText'", TextView.class);
    target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", TextView.class);
    // Typed RadioButton, so changing the widget class in the layout fails here at bind time.
    target.mNormalRadio = Utils.findRequiredViewAsType(source, R.id.normal, "field 'mNormalRadio'", RadioButton.class);
    target.mEmergencyTel = Utils.findRequiredViewAsType(source, R.id.emergency_tel, "field 'mEmergencyTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.retirementTime, "field 'mRetirementTime' and method 'onClick'");
    target.mRetirementTime = Utils.castView(view, R.id.retirementTime, "field 'mRetirementTime'", Button.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", EditText.class);
    // customer_server, choose and do_apply only take clicks, so they have no activity field.
    view = Utils.findRequiredView(source, R.id.customer_server, "method 'onClick'");
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose, "method 'onClick'");
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
    view2131297128 = view;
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
    RetireApplyActivity target = this.target;
    // A second unbind finds target null and throws instead of writing to a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftButton = null;
    target.mTitleView = null;
    target.mImage1View = null;
    target.mImage2View = null;
    target.mArchivesNoText = null;
    target.mRealNameText = null;
    target.mSexText = null;
    target.mIdCardText = null;
    target.mNormalRadio = null;
    target.mEmergencyTel = null;
    target.mRetirementTime = null;
    target.mTelText = null;

    // Each anonymous listener captured the final target, so leaving it attached would keep the
    // activity reachable from its views.
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
  }
}
