/*
 * Menu of real-time policy news groups. Each group button opens CommonListActivity with type 2, a
 * group index and a title from a string resource. The search button opens SearchListActivity with
 * type 2 and this screen's title. The type value 2 is what separates this section from the
 * policies menu, which uses 1.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.common_list.CommonListActivity;
import www.puyue.com.socialsecurity.ui.activity.searchable.SearchListActivity;

public class RealTimePoliciesActivity extends BaseActivity {
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_policies);
        mTitleView.setText(R.string.fragment_home_text3);
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.search_btn, R.id.btn_hot,
            R.id.btn_outer_news, R.id.btn_inner_news, R.id.btn_notice, R.id.btn_jcdt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;

            case R.id.btn_hot:
                // Group indexes: notice 0, hot 1, inner news 2, outer news 3, btn_jcdt 4.
                queryEntrance(v, R.string.activity_realtime_policies_cls2, 1);
                break;

            case R.id.btn_notice:
                queryEntrance(v, R.string.activity_realtime_policies_cls1, 0);
                break;

            case R.id.btn_inner_news:
                queryEntrance(v, R.string.activity_realtime_policies_cls3, 2);
                break;

            case R.id.btn_outer_news:
                queryEntrance(v, R.string.activity_realtime_policies_cls4, 3);
                break;

            case R.id.btn_jcdt:
                queryEntrance(v, R.string.activity_realtime_policies_cls5, 4);
                break;

            case R.id.search_btn:
                Intent intent1 = this.getIntent();
                // A new intent to the search screen; the title is this screen's title and the type
                // is 2.
                intent1 = new Intent(this, SearchListActivity.class);
                intent1.putExtra("title", mTitleView.getText().toString());
                intent1.putExtra("type", 2);
                startActivity(intent1);
                break;
        }
    }

    /**
     * title is a string resource id resolved here, so the list title does not depend on the button
     * text.
     */
    public void queryEntrance(View v, int title, int musId) {
        Intent intent = new Intent(this, CommonListActivity.class);
        intent.putExtra("class", musId);
        intent.putExtra("title", getString(title));
        // Type 2 tells the list screen these entries belong to the real-time section.
        intent.putExtra("type", 2);
        startActivity(intent);

    }

}
