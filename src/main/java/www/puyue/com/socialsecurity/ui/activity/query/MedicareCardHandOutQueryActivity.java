/*
 * Shows a fixed query screen: its title comes from a string resource, and the left part of the
 * title bar is shown and closes the activity when tapped.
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

public class MedicareCardHandOutQueryActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicare_card_hand_out_query);
        // Both bound fields are dereferenced right after the layout is set, so binding must be
        // complete by this point or a NullPointerException follows.
        mTitleView.setText(R.string.fragment_query_btn_text03);
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View view) {
        // Only the left title-bar part has a case; clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
}
