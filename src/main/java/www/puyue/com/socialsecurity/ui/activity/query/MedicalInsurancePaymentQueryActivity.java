/*
 * Shows the medical insurance payment query screen: it inflates its layout, titles it from
 * fragment_query_btn_text02, makes the back area visible, and finishes when that area is tapped.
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

/**
 * The query screen of QueryEntranceActivity's type 2: its title, and back.
 */
public class MedicalInsurancePaymentQueryActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two bound fields are used immediately after this, so binding has to be complete when
        // setContentView returns.
        setContentView(R.layout.activity_medical_insurance_payment_query);
        mTitleView.setText(R.string.fragment_query_btn_text02);
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View view) {
        // Any id other than the back area is ignored.
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
}
