/*
 * Shows a read-only receipt for a submitted application. It reads a serialized ResultObject from
 * the launching intent under DATA and fills in the name, sex, archive number, ID number,
 * application time and postal address. It then renders an HTML tips string from the object's
 * messageForm in a WebView on a transparent background. The bound view fields are used straight
 * after setContentView, so binding must be complete by then. The only action is the title-bar back
 * area, which closes the screen.
 */
package www.puyue.com.socialsecurity.ui.activity.personal_record;

import android.graphics.Color;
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

/**
 * 个人通知回执单
 */
public class CjgrzhHuizhiDanActivity extends BaseActivity {
    /**
     * Intent extra key for the Serializable ResultObject; PersonalRecordResultActivity launches
     * this screen with it.
     */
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

    @BindView(R.id.apply_time)
    TextView mApplyTimeView;

    @BindView(R.id.postal_address)
    TextView mPostalAddressView;

    @BindView(R.id.tips)
    WebView mWenxinTipsView;

    private ResultObject mResultObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huizhidan_cjgrzh);
        mTitleView.setText(R.string.huizhidan_title);
        mLeftButton.setVisibility(View.VISIBLE);

        // There is no null check, so callers must always supply the extra, or the field reads
        // below throw.
        mResultObject = (ResultObject) getIntent().getSerializableExtra(DATA);

        mNameView.setText(mResultObject.name);
        // A sex value of 0 shows the female label; any other value, such as 1 or 2, shows the male
        // label.
        mSexView.setText(mResultObject.sex == 0 ? getString(R.string.input_field_val_female) : getString(R.string.input_field_val_male));
        mArchivesNoView.setText(mResultObject.archivesNo);
        mIdCardView.setText(mResultObject.idNo);

        // Uses submitTime when present and falls back to updateTime when it is null.
        mApplyTimeView.setText(mResultObject.submitTime != null ? mResultObject.submitTime : mResultObject.updateTime);

        // Prefers the record's own postalAddress and reads messageForm's only when that is null;
        // messageForm is also read below for the tips, so it must be non-null either way.
        String postalAddress = mResultObject.postalAddress != null ? mResultObject.postalAddress : mResultObject.messageForm.postalAddress;
        mPostalAddressView.setText(getString(R.string.huizhidan_yjdz) + postalAddress);

        // The background is set transparent and its drawable's alpha is set to 0, so the page
        // behind shows through the tips HTML.
        mWenxinTipsView.setBackgroundColor(Color.TRANSPARENT);
        mWenxinTipsView.getBackground().setAlpha(0);
        String webData = mResultObject.messageForm.wenxintishi;
        // The HTML is loaded with no base URL and no history URL, so it is rendered straight from
        // the string.
        mWenxinTipsView.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null);
    }

    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            default:
                break;
        }
    }
}
