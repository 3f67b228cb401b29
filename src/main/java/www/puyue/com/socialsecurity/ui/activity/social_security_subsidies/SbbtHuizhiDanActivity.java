/*
 * Shows a read-only receipt for a submitted application. It takes a SbbtHuiZhiDanObject from the
 * launching intent under DATA and copies each of its fields into a bound TextView. Its wenxintishi
 * HTML is rendered in a WebView with a transparent background. The title-bar back area only closes
 * the screen.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.handle.SbbtHuiZhiDanObject;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class SbbtHuizhiDanActivity extends BaseActivity {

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
    @BindView(R.id.lsbtnfjl)
    TextView mLsbtnfjlView;
    @BindView(R.id.yanglbxjfje)
    TextView mYanglbxjfjeView;
    @BindView(R.id.yanglbxbtje)
    TextView mYanglbxjfbtView;
    @BindView(R.id.yilbxjfje)
    TextView mYilbxjfjeView;
    @BindView(R.id.yilbxbtje)
    TextView mYilbxbtjeView;
    @BindView(R.id.xsbtbl)
    TextView mXsbtblView;
    @BindView(R.id.hjbtje)
    TextView mHjbtjeView;
    @BindView(R.id.blzt)
    TextView mBlztView;
    @BindView(R.id.blcs)
    TextView mBlcsView;
    @BindView(R.id.tips)
    WebView mWenxinTipsView;

    /**
     * Callers must put a Serializable SbbtHuiZhiDanObject under this key. If the extra is missing,
     * the cast yields null and the first setText below throws a NullPointerException.
     */
    public static final String DATA = "data";

    //region variables
    private SbbtHuiZhiDanObject mResultObject;
    //endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used right after this call, so they must already be bound by
        // the time it returns.
        setContentView(R.layout.activity_huizhidan_sbbt);

        mTitleView.setText(R.string.huizhidan_title);
        mLeftButton.setVisibility(View.VISIBLE);

        mResultObject = (SbbtHuiZhiDanObject) getIntent().getSerializableExtra(DATA);

        mNameView.setText(mResultObject.xm);
        // An xb of 0 shows the female label; any other value, such as 1 or 2, shows the male
        // label.
        mSexView.setText(mResultObject.xb == 0 ? getString(R.string.input_field_val_female) : getString(R.string.input_field_val_male));
        mArchivesNoView.setText(mResultObject.dabh);
        mLsbtnfjlView.setText(mResultObject.lsbtnfjl);
        mYanglbxjfjeView.setText(mResultObject.yanglbxjnje);
        mYanglbxjfbtView.setText(mResultObject.yanglbxbtje);
        mYilbxjfjeView.setText(mResultObject.yilbxjnje);
        mYilbxbtjeView.setText(mResultObject.yilbxbtje);
        mXsbtblView.setText(mResultObject.xsbtbl);
        mHjbtjeView.setText(mResultObject.hjbtje);
        mBlztView.setText(mResultObject.blzt);
        mBlcsView.setText(mResultObject.blcs);

        // Colour 0 is fully transparent, and setting the background drawable's alpha to 0 as well
        // stops the page from painting an opaque box over the layout behind it.
        mWenxinTipsView.setBackgroundColor(0);
        mWenxinTipsView.getBackground().setAlpha(0);
        // The tip string is loaded as UTF-8 HTML with a null base URL, so any relative links or
        // images inside it have nothing to resolve against.
        mWenxinTipsView.loadDataWithBaseURL(null, mResultObject.wenxintishi, "text/html", "utf-8", null);
    }

    /**
     * Only the title-bar left part is wired to this handler, so the switch has one case and simply
     * finishes the activity.
     */
    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part: {
                finish();
                break;
            }
        }
    }
}
