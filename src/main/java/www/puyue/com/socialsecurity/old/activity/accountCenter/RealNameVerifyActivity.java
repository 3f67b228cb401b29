/*
 * Confirms the user's identity when Next is tapped. It sends the entered real name, passed through
 * StringHelper.encode, and the ID number to RealNameVerifyAPI. The request runs on an IO thread
 * and its result is handled on the main thread. A response with bizSucc set shows a success toast
 * and closes the screen, while any other response shows its errMsg and leaves the form open for
 * another try. Tapping the back area closes the screen without sending a request.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.RealNameVerifyAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.RealNameVerifyModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;

/**
 * 功能描述：实名认证
 */
public class RealNameVerifyActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RealNameVerifyActivity.class);
        return intent;
    }

    /**
     * Activity逻辑操作:实名认证
     */
    public static final int TYPE_REAL_NAME = 0x01;

    private InputView mViewName;

    private InputView mViewIdNumber;

    private Button mBtnNext;

    /** 实名认证接口 */
    private RealNameVerifyModel mModelRealNameVerify;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_real_name_verify);
    }

    @Override
    public void findViewById() {
        mViewName = (InputView) findViewById(R.id.view_real_name_verify_name);
        mViewIdNumber = (InputView) findViewById(R.id.view_real_name_verify_id_number);
        mBtnNext = (Button) findViewById(R.id.btn_real_name_verify_next);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("身份信息确认");
    }

    @Override
    public void setClickEvent() {
        // One listener serves both views and picks the action by comparing which view was clicked.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnNext.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type){
        switch (type){
            case TYPE_REAL_NAME:
                // No local check is made for empty fields: whatever the inputs hold is sent, and
                // the server's reply decides the outcome.
                RealNameVerifyAPI.requestRealName(mContext, StringHelper.encode(mViewName.getContentText()), mViewIdNumber.getContentText())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RealNameVerifyModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // An Rx error, as opposed to a rejected request, shows only the
                                // generic server-error string.
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(RealNameVerifyModel realNameVerifyModel) {
                                mModelRealNameVerify = realNameVerifyModel;
                                if (mModelRealNameVerify.bizSucc == true){
                                    /** 实名认证成功 */
                                    updateView(TYPE_REAL_NAME);
                                }else{
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelRealNameVerify.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type){
            case TYPE_REAL_NAME:
                ToastHelper.toastIconAndTitle(mContext, "success", "您已实名成功！");
                // Finishing returns to whichever screen started this one; no result is set for it.
                finish();
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart){
                finish();
            }else if (v == mBtnNext){
                requestInfo(TYPE_REAL_NAME);
            }
        }
    };
}
