/*
 * Shows a subsidy application form. Personal fields are prefilled from the ArchivesObject in the
 * starting intent, and the user picks the child's birth date with a date dialog. On apply, every
 * field is copied into the OneChildSubsidyApplyParams also received, and both objects go to
 * MarriageAndBearingStatusCertActivity for a result. When that screen returns RESULT_OK, this
 * activity also returns RESULT_OK and closes, so success passes back to the caller. The @BindView
 * fields are filled by the matching _ViewBinding class, and all three clickable views route to
 * onClick.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.handle.params.OneChildSubsidyApplyParams;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class OneChildParentSubsidyApplyTableActivity extends BaseActivity {

  /**
   * These two keys are used both to read the extras from the caller and to forward the same
   * objects to the next screen.
   */
  public static final String PARAMS = "params";
  public static final String ARCHIVES = "archives";

  @BindView(R.id.tv_title_bar_center_title)    TextView mTitleView;
  @BindView(R.id.layout_title_bar_left_part)   View     mLeftButton;

  @BindView(R.id.real_name)       TextView mRealnameText;
  @BindView(R.id.sex)             TextView mSexText;
  @BindView(R.id.address)         EditText mAddressText;
  @BindView(R.id.birth)           TextView mBirthText;
  @BindView(R.id.id_card)         TextView mIdCardText;
  @BindView(R.id.dszngrz)         EditText mDszngrzText;
  @BindView(R.id.gzdw)            EditText mGzdwText;
  @BindView(R.id.check_retire)    CheckBox mRetireRadio;
  @BindView(R.id.endowment_agent) EditText mEndowmentAgent;
  @BindView(R.id.child_name)      EditText mChildNameText;
  @BindView(R.id.child_birth)     TextView mChildBirthText;

  private ArchivesObject        mArchivesObject;
  private OneChildSubsidyApplyParams mTableParams;

  /**
   * Matched in onActivityResult to recognise the result from the certificate screen.
   */
  private final int REQUEST_CODE = 1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_one_child_parent_subsidy_apply_table);

    mTableParams = (OneChildSubsidyApplyParams) getIntent().getSerializableExtra(PARAMS);
    // Both extras must be present: onCreate reads the archive's fields right away, and apply
    // writes into mTableParams.
    mArchivesObject = (ArchivesObject) getIntent().getSerializableExtra(ARCHIVES);

    mTitleView.setText(R.string.activity_ocs_apply_table_title1);
    mLeftButton.setVisibility(View.VISIBLE);

    // init UI
    mRealnameText.setText(mArchivesObject.realname);
    mIdCardText.setText(mArchivesObject.id_no);
    mBirthText.setText(mArchivesObject.birthday);
    // A sex value of 0 shows the female label; any other value, such as 1, shows the male label.
    mSexText.setText(mArchivesObject.sex == 0
        ? getString(R.string.input_field_val_female)
        : getString(R.string.input_field_val_male));
    mAddressText.setText(mArchivesObject.domicile);
  }

  @OnClick({R.id.layout_title_bar_left_part,
            R.id.child_birth,
            R.id.do_apply})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_title_bar_left_part:
        finish();
        break;

      case R.id.child_birth:
        int year, month, day;
        String date = mChildBirthText.getText().toString();

        // The text is only set by the picker callback below, in the form "2015-03-07", which
        // splits into year 2015, month 3 and day 7.
        if (!TextUtils.isEmpty(date)) {
          String[] dates = date.split("-");

          year = Integer.parseInt(dates[0]);
          month = Integer.parseInt(dates[1]);
          day = Integer.parseInt(dates[2]);
        } else {
          // When no date has been picked yet, the dialog starts at today's date using the China
          // locale calendar.
          Calendar calendar = Calendar.getInstance(Locale.CHINA);

          year = calendar.get(Calendar.YEAR);
          // Calendar months are 0-based; the parsed branch above yields 1-based months
          month = calendar.get(Calendar.MONTH) + 1;
          day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog.Builder mDatePickerBuilder = new DatePickerDialog.Builder(this);
        mDatePickerBuilder
            .setSelectYear(year - 1)
            .setSelectMonth(month - 1)
            .setSelectDay(day - 1)
            .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
              @Override
              public void onDateSelected(int[] mdate) {
                // Month and day are zero-padded, so {2015, 3, 7} becomes "2015-03-07", the same
                // form that the parsing branch above expects on the next tap.
                mChildBirthText.setText(String.format(Locale.CHINA, "%d-%02d-%02d",
                    mdate[0], mdate[1], mdate[2]));
              }

              @Override
              public void onCancel() {

              }
            })
            .createYMD()
            .show();
        break;

      case R.id.do_apply:
        String realname = mRealnameText.getText().toString();
        String address = mAddressText.getText().toString();
        String birth = mBirthText.getText().toString();
        String idCard = mIdCardText.getText().toString();
        String dszngrz = mDszngrzText.getText().toString();
        String gzdw = mGzdwText.getText().toString();
        String retire = mRetireRadio.isChecked() ? "1" : "0";
        String endowmentAgent = mEndowmentAgent.getText().toString();
        String childName = mChildNameText.getText().toString();
        String childBirth = mChildBirthText.getText().toString();

        // If any field is empty, a notice is shown and the user stays on this screen; nothing is
        // written into mTableParams.
        if (TextUtils.isEmpty(realname) ||
            TextUtils.isEmpty(address) ||
            TextUtils.isEmpty(birth) ||
            TextUtils.isEmpty(idCard) ||
            TextUtils.isEmpty(dszngrz) ||
            TextUtils.isEmpty(gzdw) ||
            TextUtils.isEmpty(retire) ||
            TextUtils.isEmpty(endowmentAgent) ||
            TextUtils.isEmpty(childName) ||
            TextUtils.isEmpty(childBirth)) {

          AppRuntime.getInstance().showToastLongLength(
              getString(R.string.input_field_notice1));
        } else {
          // write table params and continue
          UserStateHelper.getInstance().getUserInfo();

          mTableParams.Xm      = realname;
          // Xb takes the archive's numeric sex value, such as "0", not the label shown in
          // mSexText.
          mTableParams.Xb      = String.valueOf(mArchivesObject.sex);
          mTableParams.Hjszd   = address;
          mTableParams.Csny    = birth;
          mTableParams.Sfzh    = idCard;
          mTableParams.Dsznfmgrzbh = dszngrz;
          mTableParams.Szdw    = gzdw;
          mTableParams.Sftx    = retire;
          mTableParams.Ylbxjbjgmc  = endowmentAgent;
          mTableParams.Dsznxm  = childName;
          mTableParams.ZnCsny  = childBirth;

          Intent intent = new Intent(this, MarriageAndBearingStatusCertActivity.class);
          intent.putExtra(PARAMS, mTableParams);
          intent.putExtra(ARCHIVES, mArchivesObject);
          // The next screen is started for a result so that its success can close this screen too;
          // see onActivityResult.
          startActivityForResult(intent, REQUEST_CODE);
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed result leaves this form open with its entries kept, so the user can
    // edit and apply again.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE:
          setResult(RESULT_OK);
          finish();
          break;

        default:
          super.onActivityResult(requestCode, resultCode, data);
          break;
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
