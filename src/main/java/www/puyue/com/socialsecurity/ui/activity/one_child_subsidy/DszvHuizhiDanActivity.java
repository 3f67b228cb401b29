/*
 * Shows a read-only receipt for a one-child subsidy application, built from a serializable object
 * passed in the intent. onCreate copies each field into its text view and renders the remark as
 * HTML in a transparent WebView. The title bar's left button closes the screen.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.handle.DszvHuiZhiDanObject;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

/**
 * 回执单
 */

public class DszvHuizhiDanActivity extends BaseActivity {

    /**
     * Intent extra key for the DszvHuiZhiDanObject; the screen needs it, since every displayed
     * field is read from it.
     */
    public static final String DATA = "data";

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;
    @BindView(R.id.name)
    TextView mNameView;                 //姓名
    @BindView(R.id.sex)
    TextView mSexView;                   //性别
    @BindView(R.id.archives_no)
    TextView mArchivesNoView;            //档案号
    @BindView(R.id.idcard_no)
    TextView mIdCardView;                //身份证号
    @BindView(R.id.apply_time)
    TextView mApplyTimeView;            //申请时间
    @BindView(R.id.qvdan_time)
    TextView mQvdanTimeView;            //取单时间
    @BindView(R.id.remark)
    WebView mRemarkView;                //备注


    private DszvHuiZhiDanObject mResultObject;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_huizhidan_dszv);

        mTitleView.setText(R.string.huizhidan_title);
        mLeftButton.setVisibility(View.VISIBLE);

        mResultObject = (DszvHuiZhiDanObject) getIntent().getSerializableExtra(DATA);

        mNameView.setText(mResultObject.xm);
        // An xb of 0 shows the female label; any other value shows the male label.
        mSexView.setText(mResultObject.xb==0?getString(R.string.input_field_val_female):getString(R.string.input_field_val_male));
        mArchivesNoView.setText(mResultObject.dabh);
        mIdCardView.setText(mResultObject.sfzh);
        mApplyTimeView.setText(mResultObject.sqsj);
        mQvdanTimeView.setText(mResultObject.qdsj);
        // A zero color plus zero alpha make the WebView background transparent, so the layout
        // behind the remark shows through.
        mRemarkView.setBackgroundColor(0);
        mRemarkView.getBackground().setAlpha(0);
        // The remark is loaded as HTML text in UTF-8 with no base URL.
        mRemarkView.loadDataWithBaseURL(null,mResultObject.remark,"text/html","utf-8",null);
    }

    /**
     * Only the title bar's left part is handled, and it finishes the activity.
     */
    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
}
