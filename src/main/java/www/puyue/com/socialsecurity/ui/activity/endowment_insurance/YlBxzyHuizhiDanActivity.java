/*
 * Displays a read-only receipt for the ResultObject passed under DATA: applicant details,
 * direction, dates, mailing address and an HTML block shown in a WebView. All content is set once
 * in onCreate from the object and its messageForm. The back control, the only interaction,
 * finishes the screen.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_insurance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.handle.ResultObject;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class YlBxzyHuizhiDanActivity extends BaseActivity {

    public static final String DATA = "data";

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.sex)
    TextView mSexView;
    @BindView(R.id.archives_no)
    TextView mArchivesNoView;
    @BindView(R.id.idcard_no)
    TextView mIdCardView;
    @BindView(R.id.transform_to)
    TextView mTransformToView;
    @BindView(R.id.apply_time)
    TextView mApplyTimeView;
    @BindView(R.id.qvdan_time)
    TextView mQvdanTimeView;
    @BindView(R.id.postal_address)
    TextView mPostalAddressView;
    @BindView(R.id.tips)
    WebView mWenxinTipsView;

    private ResultObject mResultObject;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huizhidan_ylbxzy);

        mTitleView.setText(R.string.huizhidan_title);
        mLeftButton.setVisibility(View.VISIBLE);
        // Cast without a null check, so the caller must always put a ResultObject under DATA.
        mResultObject = (ResultObject) getIntent().getSerializableExtra(DATA);
        mNameView.setText(mResultObject.name);
        // A sex of 0 shows the female text; any other value shows the male text.
        mSexView.setText(mResultObject.sex == 0 ? getString(R.string.input_field_val_female)
                : getString(R.string.input_field_val_male));
        mArchivesNoView.setText(mResultObject.archivesNo);
        mIdCardView.setText(mResultObject.idNo);
        mTransformToView.setText(mResultObject.transferredTo == 0 ? getString(R.string.activity_ei_apply_in) :
                getString(R.string.activity_ei_apply_out));
        // Shows submitTime, or updateTime when submitTime is null.
        mApplyTimeView.setText(mResultObject.submitTime != null ? mResultObject.submitTime : mResultObject.updateTime);
        mQvdanTimeView.setText(mResultObject.messageForm.qudanshijian);
        String postalAddress;
        // Same fallback order as the result screen: the top-level address first, then the one in
        // messageForm.
        if (mResultObject.postalAddress != null) {
            postalAddress = mResultObject.postalAddress;
        } else {
            postalAddress = mResultObject.messageForm.postalAddress;
        }
        mPostalAddressView.setText(getString(R.string.huizhidan_yjdz) + postalAddress);
        // Clearing both the color and the drawable's alpha makes the WebView transparent, so the
        // layout behind it shows through.
        mWenxinTipsView.setBackgroundColor(0);
        mWenxinTipsView.getBackground().setAlpha(0);
        // A null base URL means the HTML string is rendered on its own, decoded as UTF-8.
        mWenxinTipsView.loadDataWithBaseURL(null, mResultObject.messageForm.wenxintishi, "text/html", "utf-8", null);
    }


    @OnClick(R.id.layout_title_bar_left_part)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }

}
