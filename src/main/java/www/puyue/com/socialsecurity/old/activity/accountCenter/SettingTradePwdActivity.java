/*
 * Lets the user set a trade password by entering it twice. When Done is tapped, both entries pass
 * through AppSafeHelper.encode and are sent to TradePwdAPI with the fixed argument "1". The
 * response is handled on the main thread: bizSucc leads to updateView, which shows a success toast
 * and finishes the screen, while any other reply shows its errMsg and keeps the form open. The two
 * entries are not compared locally.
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
 * 功能描述：设置交易密码
 *
 */
public class SettingTradePwdActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingTradePwdActivity.class);
        return intent;
    }

    /**
     * Activity逻辑操作:设置交易密码
     */
    public static final int TYPE_TRADE_PWD_SETTING = 0x01;

    private InputView mViewTradePwd;

    private InputView mViewTradePwdAgain;

    private Button mBtnDone;

    private TradePwdModel mModelTradePwd;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Returns false without reading the bundle; getIntent adds no extras.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting_trade_pwd);
    }

    @Override
    public void findViewById() {
        mViewTradePwd = (InputView) findViewById(R.id.view_setting_trade_pwd);
        mViewTradePwdAgain = (InputView) findViewById(R.id.view_setting_trade_pwd_again);
        mBtnDone = (Button) findViewById(R.id.btn_setting_trade_pwd_done);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("设置交易密码");
        // Putting the password variation over the text class masks what is typed in both fields.
        mViewTradePwd.setContentInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_TEXT);
        mViewTradePwdAgain.setContentInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnDone.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type){
        switch (type){
            case TYPE_TRADE_PWD_SETTING:
                // Exceptions thrown before or during subscription, such as from encoding, are
                // caught here and only printed, so the user sees no message; failures delivered
                // later go to onError.
                try {
                    TradePwdAPI.requestTradePwdSetting(mContext, AppSafeHelper.encode(mViewTradePwd.getContentText()), AppSafeHelper.encode(mViewTradePwdAgain.getContentText()), "1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<TradePwdModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                                }

                                @Override
                                public void onNext(TradePwdModel tradePwdModel) {
                                    mModelTradePwd = tradePwdModel;
                                    // A rejected request arrives as a normal response, so the
                                    // server's errMsg is shown instead of the generic error
                                    // string.
                                    if (mModelTradePwd.bizSucc == true){
                                        updateView(TYPE_TRADE_PWD_SETTING);
                                    }else{
                                        ToastHelper.toastIconAndTitle(mContext, "error", mModelTradePwd.errMsg);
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
            case TYPE_TRADE_PWD_SETTING:
                ToastHelper.toastIconAndTitle(mContext, "success", "交易密码设置成功！");
                // Finishing returns to the caller without passing any result back.
                finish();
                break;
        }
    }

    /**
     * Created as a field when the activity is constructed, so it is ready when setClickEvent
     * attaches it to both views.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart){
                finish();
            }else if (v == mBtnDone){
                requestInfo(TYPE_TRADE_PWD_SETTING);
            }
        }
    };
}
