/*
 * Entry page for one kind of query, titled by the caller. Pressing apply reads the integer type
 * extra from the launching intent and opens the matching query screen for types 1 to 6.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.query.EndowmentInsurancePaymentQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicalInsurancePayInAdvanceQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicalInsurancePaymentQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicareCardBalanceQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.MedicareCardHandOutQueryActivity;
import www.puyue.com.socialsecurity.ui.activity.query.SocialSecuritySubsidyHandOutActivity;

public class QueryEntranceActivity extends BaseActivity {

    /**
     * Extra key for the screen title, read in onCreate.
     */
    public static final String TITLE = "title";
    /**
     * Extra key for the integer that picks the query screen in handleEntrance.
     */
    public static final String TYPE = "type";
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_entrance);

        // The title is taken as given; a missing extra leaves the title view empty.
        mTitleView.setText(getIntent().getStringExtra(TITLE));
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;

            case R.id.apply:
                handleEntrance();
                break;
        }
    }

    private void handleEntrance() {
        // The type is read at click time, not at creation; it defaults to 0 when absent.
        int type = getIntent().getIntExtra(TYPE, 0);
        Class<? extends Activity> clazz = null;
        // Types 1 to 6 each pick one screen: 1 pension payment, 2 medical payment, 3 medicare card
        // issuing, 4 medicare card balance, 5 medical advance payment, 6 social subsidy issuing.
        switch (type) {
            // 养老
            case 1:
                // 查询养老保险缴费信息
                clazz = EndowmentInsurancePaymentQueryActivity.class;
                break;
            // 医疗
            case 2:
                // 医疗缴费查询
                clazz = MedicalInsurancePaymentQueryActivity.class;
                break;

            case 3:
                // 医保卡发放查询
                clazz = MedicareCardHandOutQueryActivity.class;
                break;
            case 4:
                // 医保卡余额查询
                clazz = MedicareCardBalanceQueryActivity.class;
                break;

            case 5:
                // 查询医疗保险提前缴费信息
                clazz = MedicalInsurancePayInAdvanceQueryActivity.class;
                break;

            case 6:
                // 社会救助金发放查询
                clazz = SocialSecuritySubsidyHandOutActivity.class;
                break;

        }

        // The screen is started on top, so going back from the query returns here.
        startActivity(new Intent(this, clazz));
    }
}
