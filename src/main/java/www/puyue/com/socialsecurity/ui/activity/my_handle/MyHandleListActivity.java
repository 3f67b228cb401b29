/*
 * Hosts one of several handled-service lists and acts as the ViewModel that controllers report to.
 * onCreate sets up the SuperRecyclerView, then reads the TYPE extra to choose a title and a
 * BaseController, which starts loading in its constructor. Controllers call back setAdapter or
 * empty when data arrives. Swipe-to-refresh and a RESULT_OK from a result screen both call load()
 * again, and onDestroy stops the controller. The loading dialog passes its dismissal to the same
 * controller, which cancels the request.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.RecyclerViewDecoration;

public class MyHandleListActivity extends BaseActivity implements ViewModel,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Controllers pass this code when opening result screens; onActivityResult reloads on
     * RESULT_OK without checking the request code.
     */
    public static final int REQUEST_CODE = 1;
    @BindView(R.id.layout_title_bar_left_part) LinearLayout mTopBarLeftPart;
    @BindView(R.id.tv_title_bar_center_title) TextView mTopBarTitleTv;
    @BindView(R.id.data_list) SuperRecyclerView mDataListView;
    private BaseController mController;
    private ProgressDialog mLoadingDialog;
    /**
     * These values are sent by MyHandleActivity as the TYPE extra. 0, the default for a missing
     * extra, matches none of them and closes the screen.
     */
    public static final int ENDOWMENT_INSURANCE = 1;
    public static final int PERSONAL_RECORD = 2;
    public static final int RETIRE = 3;
    public static final int SOCIAL_SECURITY_SUBSIDIES = 4;
    public static final int ONE_CHILD_SUBSIDIES = 5;
    public static final int ENDOWMENT_QUALIFY = 6;
    public static final String TYPE = "type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_list);
        mTopBarLeftPart.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext());
        mDataListView.setLayoutManager(layoutManager);
        int dividerH = getResources().getDimensionPixelSize(R.dimen.dimen_05dp);
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(
                RecyclerViewDecoration.DividerType.List, dividerH);
        decoration.setColor(ContextCompat.getColor(this, R.color.divider_line_color));
        mDataListView.addItemDecoration(decoration);
        // The list's pull-to-refresh calls onRefresh, which reloads through the current
        // controller.
        mDataListView.setRefreshListener(this);
        int type = getIntent().getIntExtra(TYPE, 0);
        // The list view is fully configured above before any controller is created, since each
        // controller starts its request in its constructor.
        switch (type) {
            case ENDOWMENT_INSURANCE:
                mTopBarTitleTv.setText(R.string.activity_myhandle_btn_text4);
                mController = new EndowmentInsuranceController(this, this);
                break;
            case ENDOWMENT_QUALIFY:
                mTopBarTitleTv.setText(R.string.activity_myhandle_btn_text9);
                mController = new EndowmentQualifyController(this, this);
                break;
            case PERSONAL_RECORD:
                mTopBarTitleTv.setText(R.string.activity_myhandle_btn_text5);
                mController = new PersonalRecordController(this, this);
                break;
            case RETIRE:
                mTopBarTitleTv.setText(R.string.activity_myhandle_btn_text6);
                mController = new RetireController(this, this);
                break;
            case SOCIAL_SECURITY_SUBSIDIES:
                mTopBarTitleTv.setText(R.string.activity_myhandle_btn_text7);
                mController = new SocialSecuritySubsidiesController(this, this);
                break;
            case ONE_CHILD_SUBSIDIES:
                mTopBarTitleTv.setText(R.string.activity_myhandle_btn_text10);
                mController = new OneChildSubsidyController(this, this);
                break;
            default:
                // For an unknown type, mController stays null, which onDestroy checks for.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping here cancels a request still running when the screen closes.
        if (mController != null) {
            mController.stop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part})
    public void onClick(View v) {
        finish();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A new adapter replaces the whole list, and the refresh spinner is turned off because the
        // reply has arrived.
        mDataListView.setAdapter(adapter);
        mDataListView.setRefreshing(false);
    }

    @Override
    public void empty() {
        // Shows the SuperRecyclerView's empty view and stops both the initial progress indicator
        // and the refresh spinner.
        mDataListView.getEmptyView().setVisibility(View.VISIBLE);
        mDataListView.hideProgress();
        mDataListView.setRefreshing(false);
    }

    @Override
    public void showProgress(boolean flag) {
        if (flag) {
            // The dialog is made once and reports its dismissal to mController, whose onDismiss
            // cancels the pending request. Dismissing the dialog therefore aborts the load.
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(this);
                mLoadingDialog.setOnDismissListener(mController);
            }
            mLoadingDialog.setMessage(getString(R.string.app_net_loading));
            mLoadingDialog.show();
        } else {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any RESULT_OK from a screen started for result triggers a fresh load through the current
        // controller.
        if (resultCode == RESULT_OK) {
            mController.load();
        }
    }

    @Override
    public void onRefresh() {
        // Each controller's load() builds a new adapter, so refreshing replaces the list rather
        // than appending to it.
        mController.load();
    }
}
