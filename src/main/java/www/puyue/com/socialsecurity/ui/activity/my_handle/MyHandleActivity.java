/*
 * Menu screen of the user's handled services. Each list button opens MyHandleListActivity with a
 * TYPE extra that names which list to show, and the title bar's left part closes the screen.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class MyHandleActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_left_part) View mLeftIcon;
    @BindView(R.id.tv_title_bar_center_title) TextView mTitleView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_handle);
        mTitleView.setText(R.string.fragment_user_btn1);
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.endowment_insurance,
            R.id.personal_record, R.id.retire, R.id.social_security_list_btn,
            R.id.one_child_subsidies, R.id.endowment_qualify_list_btn})
    public void onClick(View v) {
        // Every path that reaches startActivity sets this. A value of 0 matches no case in
        // MyHandleListActivity and would make it finish at once.
        int buttonType = 0;
        switch (v.getId()) {
            // The back area closes this screen and returns before any intent is built.
            case R.id.layout_title_bar_left_part:
                finish();
                return;
            case R.id.endowment_insurance:
                buttonType = MyHandleListActivity.ENDOWMENT_INSURANCE;
                break;
            case R.id.endowment_qualify_list_btn:
                buttonType = MyHandleListActivity.ENDOWMENT_QUALIFY;
                break;
            case R.id.personal_record:
                buttonType = MyHandleListActivity.PERSONAL_RECORD;
                break;
            case R.id.retire:
                buttonType = MyHandleListActivity.RETIRE;
                break;
            case R.id.social_security_list_btn:
                buttonType = MyHandleListActivity.SOCIAL_SECURITY_SUBSIDIES;
                break;
            case R.id.one_child_subsidies:
                buttonType = MyHandleListActivity.ONE_CHILD_SUBSIDIES;
                break;
            // Ids outside the annotation list never arrive here; returning avoids a launch with
            // type 0.
            default:
                return;
        }
        // The type constant is the only data passed, so MyHandleListActivity picks its title and
        // controller from it.
        Intent intent = new Intent(this, MyHandleListActivity.class);
        intent.putExtra(MyHandleListActivity.TYPE, buttonType);
        startActivity(intent);
    }
}
