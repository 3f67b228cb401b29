/*
 * Shows the "handle" tab, which opens insurance-related screens. It inflates its layout, looks up
 * seven clickable areas and a hot-line label, sets the title and hot-line text, and registers one
 * shared click listener on all seven areas. The listener finds the tapped view by reference. The
 * step and charge-calculation screens open directly. The other five open only when a stored user
 * id and login flag are both non-empty; otherwise the user is sent to password or phone entry.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputLoginPwdHasLoginActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.base.BaseFragment;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

public class TabHandleFragment extends BaseFragment {

    /**
     * View references are filled by findViewById and later compared by identity in the click
     * listener, so each must hold the exact view registered in setClickEvent.
     */
    private LinearLayout mLayoutInsuranceStep;
    private LinearLayout mLayoutChargesCalculate;
    private LinearLayout mLayoutInsuranceInfoInput;
    private RelativeLayout mLayoutInsurance;
    private RelativeLayout mLayoutSupplementInsurance;
    private RelativeLayout mLayoutRenewalInsurance;
    private RelativeLayout mLayoutStopInsurance;
    private TextView mTvHotLine;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_tab_handle;
    }

    @Override
    public void findViewById(View v) {
        // setClickEvent and setViewData dereference these fields, so this lookup has to run before
        // either of them.
        mLayoutInsuranceStep = (LinearLayout) v.findViewById(R.id.layout_tab_handle_insurance_step);
        mLayoutChargesCalculate = (LinearLayout) v.findViewById(R.id.layout_tab_handle_charges_calculate);
        mLayoutInsuranceInfoInput = (LinearLayout) v.findViewById(R.id.layout_tab_handle_insurance_info_input);
        mLayoutInsurance = (RelativeLayout) v.findViewById(R.id.layout_tab_handle_insurance);
        mLayoutSupplementInsurance = (RelativeLayout) v.findViewById(R.id.layout_tab_handle_supplement_insurance);
        mLayoutRenewalInsurance = (RelativeLayout) v.findViewById(R.id.layout_tab_handle_renewal_insurance);
        mLayoutStopInsurance = (RelativeLayout) v.findViewById(R.id.layout_tab_handle_stop_insurance);
        mTvHotLine = (TextView) v.findViewById(R.id.tv_tab_handle_hot_line);
    }

    @Override
    public void setViewData() {
        // mTvCenterTitle and mIvLeftIcon are not declared in this class; hiding the left icon
        // removes it from layout rather than just making it invisible.
        mTvCenterTitle.setText("办理");
        mIvLeftIcon.setVisibility(View.GONE);

        // The label is a fixed prefix joined to the value from H5UrlHelper.getUrlHotLine, read
        // again each time this method runs.
        mTvHotLine.setText("客服热线：" + H5UrlHelper.getUrlHotLine(getContext()));
    }

    @Override
    public void requestInfo(int sign) {

    }

    @Override
    public void updateView(int sign) {

    }

    @Override
    public void setClickEvent() {
        // All seven areas share one listener instance; the hot-line TextView gets no listener, so
        // tapping it does nothing here.
        mLayoutInsuranceStep.setOnClickListener(noDoubleClickListener);
        mLayoutChargesCalculate.setOnClickListener(noDoubleClickListener);
        mLayoutInsuranceInfoInput.setOnClickListener(noDoubleClickListener);
        mLayoutInsurance.setOnClickListener(noDoubleClickListener);
        mLayoutSupplementInsurance.setOnClickListener(noDoubleClickListener);
        mLayoutRenewalInsurance.setOnClickListener(noDoubleClickListener);
        mLayoutStopInsurance.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Field initializers run during construction, so this listener is non-null whenever
     * setClickEvent registers it.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Views are matched with ==, not by id, so a click from any view other than the seven
            // stored fields falls through every branch and does nothing.
            if (v == mLayoutInsuranceStep) {
                startActivity(InsuranceStepActivity.getIntent(getContext()));
            } else if (v == mLayoutChargesCalculate) {
                startActivity(ChargesCalculateActivity.getIntent(getContext()));
            } else if (v == mLayoutInsuranceInfoInput) {
                // Two-step gate. With an empty or null user id the phone-entry screen opens. With
                // a user id but an empty login flag the password screen opens. Only when both are
                // non-empty does the target screen open.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(getContext()))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(getContext()))) {
                        startActivity(InsuranceInfoInputActivity.getIntent(getContext()));
                    } else {
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(getContext()));
                    }
                } else {
                    startActivity(InputPhoneActivity.getIntent(getContext()));
                }
            } else if (v == mLayoutInsurance) {
                // The same gate is repeated for each protected entry, so a change to the login
                // rules has to be made in every branch.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(getContext()))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(getContext()))) {
                        startActivity(InsuranceActivity.getIntent(getContext()));
                    } else {
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(getContext()));
                    }
                } else {
                    startActivity(InputPhoneActivity.getIntent(getContext()));
                }
            } else if (v == mLayoutSupplementInsurance) {
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(getContext()))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(getContext()))) {
                        startActivity(SupplementInsuranceActivity.getIntent(getContext()));
                    } else {
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(getContext()));
                    }
                } else {
                    startActivity(InputPhoneActivity.getIntent(getContext()));
                }
            } else if (v == mLayoutRenewalInsurance) {
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(getContext()))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(getContext()))) {
                        startActivity(RenewalInsuranceActivity.getIntent(getContext()));
                    } else {
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(getContext()));
                    }
                } else {
                    startActivity(InputPhoneActivity.getIntent(getContext()));
                }
            } else if (v == mLayoutStopInsurance) {
                // Last protected entry; it follows the same id-then-login-flag order as the
                // branches above it.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(getContext()))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(getContext()))) {
                        startActivity(StopInsuranceActivity.getIntent(getContext()));
                    } else {
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(getContext()));
                    }
                } else {
                    startActivity(InputPhoneActivity.getIntent(getContext()));
                }
            }
        }
    };
}
