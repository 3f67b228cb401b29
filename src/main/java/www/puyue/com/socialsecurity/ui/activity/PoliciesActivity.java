/*
 * Menu of policy categories for social security. Each category button opens CommonListActivity
 * with type 1, its own class index and its button text as the title. The search button opens
 * SearchListActivity with type 1 and this screen's title.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.common_list.CommonListActivity;
import www.puyue.com.socialsecurity.ui.activity.searchable.SearchListActivity;

public class PoliciesActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policies);
        mTitleView.setText(R.string.activity_policies_title);
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    /**
     * ButterKnife routes every listed view here, and the switch on the view id picks the action.
     */
    @OnClick({R.id.layout_title_bar_left_part, R.id.search_btn, R.id.btn_endowment,
            R.id.btn_medical, R.id.btn_social_subsidy, R.id.btn_file, R.id.btn_retire,
            R.id.btn_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;

            // Class indexes 0 to 5 follow the switch, not the order of the annotation list: retire
            // is 3 and file is 4.
            case R.id.btn_endowment:
                queryEntrance(v, 0);
                break;

            case R.id.btn_medical:
                queryEntrance(v, 1);
                break;


            case R.id.btn_social_subsidy:
                queryEntrance(v, 2);
                break;

            case R.id.btn_retire:
                queryEntrance(v, 3);
                break;


            case R.id.btn_file:
                queryEntrance(v, 4);
                break;

            case R.id.btn_service:
                queryEntrance(v, 5);
                break;

            // The same type 1 as the category lists, so the search covers this policy section.
            case R.id.search_btn:
                Intent intent1 = new Intent(this, SearchListActivity.class);
                intent1.putExtra("type", 1);
                intent1.putExtra("title", mTitleView.getText().toString());
                startActivity(intent1);
                break;
        }
    }

    /**
     * v must be a TextView (a Button qualifies), because its text becomes the list title.
     */
    public void queryEntrance(View v, int clazz) {
        Intent intent = new Intent(this, CommonListActivity.class);
        intent.putExtra("class", clazz);
        // The title comes from the clicked button, so the list screen shows that button's label.
        intent.putExtra("title", ((TextView) v).getText().toString());
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
