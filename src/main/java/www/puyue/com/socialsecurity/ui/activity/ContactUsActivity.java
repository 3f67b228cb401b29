/*
 * Shows a static contact screen: it inflates its layout, sets the title bar text, reveals the back
 * area and finishes when that area is tapped.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;

/**
 * 联系我们界面
 *
 */
public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;

    @Override   
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);

        // mTitleView and mLeftButton are used right after setContentView, so they must be bound by
        // then or these calls throw a NullPointerException.
        mTitleView.setText(R.string.activity_contact_us_title);
        mLeftButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.layout_title_bar_left_part)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
}
