/*
 * Shows five category buttons; each one fetches that category's operation flow over the network
 * behind a loading dialog. It then opens WorkFlowInstructionActivity with a title, a numeric type
 * and the fetched model, or null when the fetch failed. Button i sends request index i and
 * callback constant i, and handleResult turns that into instruction type i+1. When the instruction
 * screen returns RESULT_OK, this screen posts PageEvent(1) and closes.
 */
package www.puyue.com.socialsecurity.ui.activity.work_flow;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.info_manager.OperationFlowListModel;
import www.puyue.com.socialsecurity.data.info_manager.OperationFlowModel;
import www.puyue.com.socialsecurity.event.PageEvent;
import www.puyue.com.socialsecurity.net.request.InfoManagerRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class WorkFlowActivity extends BaseActivity {
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    /**
     * Only results carrying this code are acted on in onActivityResult.
     */
    private final int REQUEST_CODE = 1;
    private ProgressDialog mLoadingDialog;
    /**
     * Holds the most recent request so onDestroy and the dialog's dismiss listener can cancel it.
     */
    private Subscription mScription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_flow);
        mTitleView.setText(R.string.activity_work_flow_title);
        mLeftIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes only from the instruction screen's handle button; backing out returns
        // RESULT_CANCELED and leaves this screen open.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new PageEvent(1));
            finish();
        }
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.endowment, R.id.medical,
            R.id.lose, R.id.work, R.id.fertility})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.endowment:
                // The argument is the category index 0 to 4, the same as the callback constant.
                // For example, medical sends 1 and MEDICAL is 1, which becomes instruction type 2.
                mScription = new InfoManagerRequest().getOperationFlowList(0).observeOn(AndroidSchedulers.mainThread
                        ()).subscribeOn(Schedulers.io())
                        .subscribe(new OperateFlowCallback(OperateFlowCallback.ENDOWMENT));
                break;
            case R.id.medical:
                mScription = new InfoManagerRequest().getOperationFlowList(1).observeOn(AndroidSchedulers.mainThread
                        ()).subscribeOn(Schedulers.io())
                        .subscribe(new OperateFlowCallback(OperateFlowCallback.MEDICAL));
                break;
            case R.id.lose:
                mScription = new InfoManagerRequest().getOperationFlowList(2).observeOn(AndroidSchedulers.mainThread
                        ()).subscribeOn(Schedulers.io())
                        .subscribe(new OperateFlowCallback(OperateFlowCallback.LOSE));
                break;
            case R.id.work:
                mScription = new InfoManagerRequest().getOperationFlowList(3).observeOn(AndroidSchedulers.mainThread
                        ()).subscribeOn(Schedulers.io())
                        .subscribe(new OperateFlowCallback(OperateFlowCallback.WORK));
                break;
            case R.id.fertility:
                mScription = new InfoManagerRequest().getOperationFlowList(4).observeOn(AndroidSchedulers.mainThread
                        ()).subscribeOn(Schedulers.io())
                        .subscribe(new OperateFlowCallback(OperateFlowCallback.FERTILITY));
                break;
        }
    }

    /**
     * type runs from 1 to 5 to match the CLASS_* constants of WorkFlowInstructionActivity. A null
     * model is not put in the intent, so the instruction screen reads null and falls back to its
     * bundled page.
     */
    public void queryEntrance(String title, int type, OperationFlowModel model) {
        Intent intent = new Intent(this, WorkFlowInstructionActivity.class);
        intent.putExtra(WorkFlowInstructionActivity.TITLE, title);
        intent.putExtra(WorkFlowInstructionActivity.TYPE, type);
        if (model != null) {
            intent.putExtra(WorkFlowInstructionActivity.MODEL, model);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void showLoading(String msg) {
        // The dismiss listener cancels the request. If the user closes the dialog early, no onNext
        // arrives and the instruction screen is not opened.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        mScription = null;
                    }
                }
            });
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    /**
     * The constants equal the request index. The default type of -1 matches no case, so
     * handleResult would do nothing.
     */
    private class OperateFlowCallback extends Subscriber<OperationFlowListModel> {
        public static final int ENDOWMENT = 0;
        public static final int MEDICAL = 1;
        public static final int LOSE = 2;
        public static final int WORK = 3;
        public static final int FERTILITY = 4;
        private int type = -1;

        public OperateFlowCallback(int type) {
            this.type = type;
        }

        @Override
        public void onStart() {
            // Runs on the subscribing main thread before the request starts.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Errors are treated like a failed response: the dialog closes and the instruction
            // screen opens with a null model, so the bundled page is shown.
            onCompleted();
            handleResult(null);
        }

        @Override
        public void onNext(OperationFlowListModel model) {
            // A successful response with a null resultObject is handled the same as a failure.
            if (model.success && model.resultObject != null) {
                handleResult(model.resultObject);
            } else {
                handleResult(null);
            }
        }

        /**
         * Maps the 0-based constant to the 1-based instruction type. For example, WORK 3 becomes
         * type 4, which is CLASS_WORK, which loads workflow04.html when there is no model.
         */
        private void handleResult(OperationFlowModel model) {
            switch (type) {
                case ENDOWMENT:
                    queryEntrance(getString(R.string.activity_work_flow_endowment), 1, model);
                    break;
                case MEDICAL:
                    queryEntrance(getString(R.string.activity_work_flow_medical), 2, model);
                    break;
                case LOSE:
                    queryEntrance(getString(R.string.activity_work_flow_lose), 3, model);
                    break;
                case WORK:
                    queryEntrance(getString(R.string.activity_work_flow_injury), 4, model);
                    break;
                case FERTILITY:
                    queryEntrance(getString(R.string.activity_work_flow_fertility), 5, model);
                    break;
            }
        }
    }
}
