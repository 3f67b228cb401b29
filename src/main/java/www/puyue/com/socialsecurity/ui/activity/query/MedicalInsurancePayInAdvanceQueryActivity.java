/*
 * Shows a fixed screen with a titled bar whose visible left part closes the activity when tapped.
 */
package www.puyue.com.socialsecurity.ui.activity.query;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class MedicalInsurancePayInAdvanceQueryActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_insurance_pay_in_advance);
        // mTitleView and mLeftIcon are used right after setContentView, so they must already be
        // bound here; otherwise this line throws NullPointerException.
        mTitleView.setText(R.string.fragment_query_btn_text05);
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View view) {
        // Only the title bar's left part is handled; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
}
