/*
 * Wires PersonalRecordApplyActivity to its layout through ButterKnife. The constructor finds each
 * view by id under a root view, stores it in one of the activity's fields, and routes taps on six
 * views into the activity's single onClick(View). unbind() undoes this: it nulls the nine activity
 * fields, detaches the six listeners, and may run only once per binding. Construction must come
 * after the activity's content view is set, because a required view that is not under the root
 * makes the lookup throw.
 */
package www.puyue.com.socialsecurity.ui.activity.personal_record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

/**
* Connects PersonalRecordApplyActivity's fields and click handler to the views in its layout.
*/
public class PersonalRecordApplyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is also how a repeated unbind is
   * detected.
   */
  private PersonalRecordApplyActivity target;

  /**
   * The six click sources, held so unbind can detach their listeners; do_apply, customer_server
   * and choose are held nowhere else.
   */
  private View view2131297205;
  private View view2131297127;
  private View view2131297117;
  private View view2131297128;
  private View view2131297129;
  private View view2131297122;

  @UiThread
  public PersonalRecordApplyActivity_ViewBinding(PersonalRecordApplyActivity target) {
    // Searches the whole window's view tree, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRecordApplyActivity_ViewBinding(final PersonalRecordApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
    // The back area is both a field and a click source, so it is fetched once as a plain View and
    // stored in both mLeftButton and view2131297205.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    view2131297205 = view;
    // Each listener forwards to the same onClick, which must tell the views apart by getId(). The
    // debouncing base ignores clicks that land before its posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mArchivesNoText = Utils.findRequiredViewAsType(source, R.id.archives_no, "field 'mArchivesNoText'", TextView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
    target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCardText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pensionPayDate, "field 'mPensionPayDateText' and method 'onClick'");
    // castView requires the pensionPayDate view to be a Button and throws, naming the field, if
    // the layout uses another widget.
    target.mPensionPayDateText = Utils.castView(view, R.id.pensionPayDate, "field 'mPensionPayDateText'", Button.class);
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contact_address, "field 'mContactAddress' and method 'onClick'");
    target.mContactAddress = Utils.castView(view, R.id.contact_address, "field 'mContactAddress'", TextView.class);
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'mAddressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRecordApplyActivity target = this.target;
    // A second call finds target null and throws instead of writing to an activity that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLeftButton = null;
    target.mArchivesNoText = null;
    target.mRealNameText = null;
    target.mIdCardText = null;
    target.mPensionPayDateText = null;
    target.mTelText = null;
    target.mContactAddress = null;
    target.mAddressDetail = null;

    // Each anonymous listener captured the final target, so leaving it on the view would keep the
    // activity reachable after unbind.
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
  }
}
