/*
 * Displays a read-only receipt for a RetireApplyInfo passed under DATA. onCreate copies the bean's
 * fields into text views and renders messageForm.wenxintishi as HTML in a transparent WebView. The
 * only action is the back area, which finishes the screen.
 */
package www.puyue.com.socialsecurity.ui.activity.retire;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.handle.RetireApplyInfo;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class TxHuizhiDanActivity extends BaseActivity{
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

    @BindView(R.id.txlx)
    TextView mTxlxView;

    @BindView(R.id.tx_time)
    TextView mTxTimeView;

    @BindView(R.id.tel)
    TextView mTelView;

    @BindView(R.id.lc)
    TextView mLcView;

    @BindView(R.id.tips)
    WebView mWenxinTipsView;

    /**
     * Intent key for the receipt data. RetireResultActivity puts its bean under this key.
     */
    public static final String DATA = "data";
    private RetireApplyInfo mResultObject;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huizhidan_tx);
        mTitleView.setText(R.string.huizhidan_title);
        mLeftButton.setVisibility(View.VISIBLE);


        // The extra must be present, since every following line reads fields of mResultObject.
        mResultObject = (RetireApplyInfo) getIntent().getSerializableExtra(DATA);

        mNameView.setText(mResultObject.name);
        // A sex value of 0 shows female, and any other value shows male.
        mSexView.setText((mResultObject.sex == 0) ? getString(R.string.input_field_val_female) : getString(R.string.input_field_val_male));
        mArchivesNoView.setText(mResultObject.archivesNo);
        mIdCardView.setText(mResultObject.idNo);
        mTelView.setText(mResultObject.tel);
        // A retirementType of 0 shows the normal label, and any other value shows the special
        // label.
        if (mResultObject.retirementType == 0) {
            mTxlxView.setText(R.string.activity_retire_apply_normal);
        } else {
            mTxlxView.setText(R.string.activity_retire_apply_special);
        }

        mTxTimeView.setText(mResultObject.retirementTime);
        mLcView.setText(mResultObject.messageForm.txbllc);

        // Setting a zero colour and a zero alpha on the WebView's background lets the layout
        // behind it show through the tips.
        mWenxinTipsView.setBackgroundColor(0);
        mWenxinTipsView.getBackground().setAlpha(0);
        // A null base URL loads the string as an HTML document decoded as UTF-8, with no history
        // URL.
        mWenxinTipsView.loadDataWithBaseURL(null,mResultObject.messageForm.wenxintishi,"text/html","utf-8",null);
    }

    @OnClick(R.id.layout_title_bar_left_part)
    public void onClick(View view) {
        // The back area is the only view routed here.
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;

        }
    }
}
