/*
 * Lets the user enter a new trade password twice, submits both entries through TradePwdAPI with
 * mode "2", and closes the screen with a success toast when the server accepts. setViewData masks
 * both inputs. The Done button sends the request through RxJava on the io scheduler and observes
 * on the main thread. A successful bizSucc goes to updateView, and any other outcome becomes an
 * error toast, leaving the user on the screen.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.TradePwdAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.TradePwdModel;
import www.puyue.com.socialsecurity.old.helper.AppSafeHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;

/**
 * 修改交易密码
 */

public class ModifyTradePwdActivity extends BaseActivity {

    private InputView mViewTradePwd;
    private InputView mViewTradePwdAgain;
    private Button mBtnDone;

    /**
     * Holds the last reply, which is stored before its bizSucc is checked.
     */
    private TradePwdModel mModelTradePwd;

    /**
     * The only request code. It links requestInfo to updateView, and any other value is ignored by
     * both switches.
     */
    public static final int TYPE_MODIFY_TRADE_PWD = 1;

    /**
     * The header's left area closes the screen, and Done submits. Clicks are routed by comparing
     * the view.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart){
                finish();
            }else if (v == mBtnDone){
                requestInfo(TYPE_MODIFY_TRADE_PWD);
            }
        }
    };

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyTradePwdActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_modify_trade_pwd);
    }

    @Override
    public void findViewById() {
        mViewTradePwd = (InputView) findViewById(R.id.view_modify_trade_pwd);
        mViewTradePwdAgain = (InputView) findViewById(R.id.view_modify_trade_pwd_again);
        mBtnDone = (Button) findViewById(R.id.btn_modify_trade_pwd_done);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("修改交易密码");
        // The password variation masks typed characters. Both fields get it, so neither entry is
        // shown in plain text.
        mViewTradePwd.setContentInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mViewTradePwdAgain.setContentInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnDone.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type){
            case TYPE_MODIFY_TRADE_PWD:
                // The try covers only reading, encoding and subscribing. An exception there is
                // printed and the user sees no toast, while network failures arrive later in
                // onError.
                try {
                    // Both entries pass through AppSafeHelper.encode and are sent together. No
                    // local comparison of the two is made, so a mismatch or empty entry is left
                    // for the server's reply.
                    TradePwdAPI.requestTradePwdSetting(mContext,
                            AppSafeHelper.encode(mViewTradePwd.getContentText()),
                            AppSafeHelper.encode(mViewTradePwdAgain.getContentText()),
                            "2")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<TradePwdModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any failure of the request itself shows a fixed server-error
                                    // string from resources.
                                    ToastHelper.toastIconAndTitle(mContext,
                                            "error",
                                            mResources.getString(R.string.app_toast_server_error));
                                }

                                @Override
                                public void onNext(TradePwdModel tradePwdModel) {
                                    // On the main thread, a true bizSucc moves to updateView, and
                                    // otherwise the server's errMsg is shown and the screen stays
                                    // open for another try.
                                    mModelTradePwd = tradePwdModel;
                                    if (mModelTradePwd.bizSucc){
                                        updateView(TYPE_MODIFY_TRADE_PWD);
                                    }else {
                                        ToastHelper.toastIconAndTitle(mContext,
                                                "error",
                                                mModelTradePwd.errMsg);
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type){
            case TYPE_MODIFY_TRADE_PWD:
                // The activity finishes right after the toast is requested, returning the user to
                // the previous screen.
                ToastHelper.toastIconAndTitle(mContext,
                        "success",
                        "修改交易密码成功！");
                finish();
                break;
        }
    }
}
