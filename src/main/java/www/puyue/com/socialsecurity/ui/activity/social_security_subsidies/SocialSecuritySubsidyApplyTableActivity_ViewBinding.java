/*
 * Binds the views of SocialSecuritySubsidyApplyTableActivity to its fields and sends clicks on
 * four of those views to the activity's onClick, then undoes both in unbind. The one-argument
 * constructor searches the window's decor view, so it only works once setContentView has inflated
 * the layout. Every lookup is required: a missing id or a view of the wrong class throws, and the
 * quoted text names the field or method involved. The four view fields keep the clicked views so
 * that unbind can detach their listeners after it has nulled the activity's fields.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;

public class SocialSecuritySubsidyApplyTableActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity, set in the constructor and nulled by unbind; a null value here means the
	 * binding has already been cleared.
	 */
	private SocialSecuritySubsidyApplyTableActivity target;

	/**
	 * These views carry click listeners and are kept only so that unbind can remove those
	 * listeners again.
	 */
	private View view2131296618;
	private View view2131296864;
	private View view2131296526;
	private View view2131296445;

	@UiThread
	public SocialSecuritySubsidyApplyTableActivity_ViewBinding(SocialSecuritySubsidyApplyTableActivity target) {
		// The decor view is the search root, so ids are resolved across the whole window content.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SocialSecuritySubsidyApplyTableActivity_ViewBinding(final SocialSecuritySubsidyApplyTableActivity target, View source) {
		this.target = target;

		View view;
		target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleView'", TextView.class);
		// The left title-bar part is stored as a plain View and also receives a click listener, so
		// one lookup serves both the field and the method.
		view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
		target.mLeftButton = view;
		view2131296618 = view;
		// Every listener forwards to the same target.onClick, so the activity has to tell the
		// sources apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealNameText'", TextView.class);
		target.mSexText = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexText'", TextView.class);
		target.mNationSpinner = Utils.findRequiredViewAsType(source, R.id.nation, "field 'mNationSpinner'", Spinner.class);
		target.mBirthText = Utils.findRequiredViewAsType(source, R.id.birth, "field 'mBirthText'", TextView.class);
		target.mDatgjgText = Utils.findRequiredViewAsType(source, R.id.datgjg, "field 'mDatgjgText'", EditText.class);
		target.mDatghmText = Utils.findRequiredViewAsType(source, R.id.datghm, "field 'mDatghmText'", TextView.class);
		target.mJysydjzbhText = Utils.findRequiredViewAsType(source, R.id.jysydjzbh, "field 'mJysydjzbhText'", EditText.class);
		target.mYgzdwText = Utils.findRequiredViewAsType(source, R.id.ygzdw, "field 'mYgzdwText'", EditText.class);
		target.mTelText = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTelText'", EditText.class);
		target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressText'", EditText.class);
		// The view is first found as a plain View so its listener can be attached, then cast to
		// Button for the field; a layout with another class at this id fails here.
		view = Utils.findRequiredView(source, R.id.sysj, "field 'mSysjText' and method 'onClick'");
		target.mSysjText = Utils.castView(view, R.id.sysj, "field 'mSysjText'", Button.class);
		view2131296864 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mJysyzkText = Utils.findRequiredViewAsType(source, R.id.jysyzk, "field 'mJysyzkText'", Spinner.class);
		view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onClick'");
		target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", ImageView.class);
		view2131296526 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The apply button has no field; only its listener reference is kept for unbind.
		view = Utils.findRequiredView(source, R.id.do_apply, "method 'onClick'");
		view2131296445 = view;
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
		SocialSecuritySubsidyApplyTableActivity target = this.target;
		// A second unbind call fails loudly here instead of clearing things twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding drops its reference before touching the fields, so no later call can act on
		// this activity.
		this.target = null;

		target.mTitleView = null;
		target.mLeftButton = null;
		target.mRealNameText = null;
		target.mSexText = null;
		target.mNationSpinner = null;
		target.mBirthText = null;
		target.mDatgjgText = null;
		target.mDatghmText = null;
		target.mJysydjzbhText = null;
		target.mYgzdwText = null;
		target.mTelText = null;
		target.mAddressText = null;
		target.mSysjText = null;
		target.mJysyzkText = null;
		target.mImageView = null;

		// Removing the listeners stops the views from holding the anonymous listeners, each of
		// which references the activity.
		view2131296618.setOnClickListener(null);
		view2131296618 = null;
		view2131296864.setOnClickListener(null);
		view2131296864 = null;
		view2131296526.setOnClickListener(null);
		view2131296526 = null;
		view2131296445.setOnClickListener(null);
		view2131296445 = null;
	}
}
