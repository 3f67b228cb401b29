/*
 * Asks for a phone number and, from the server's answer, sends the user on to password login or to
 * auth-code entry. On creation it fetches the registration protocol so the protocol link can open
 * its first URL; failures of that fetch are dropped without a message. The next button calls
 * requestInfo with TYPE_USER_EXIST and sends the typed number. onNext stores the reply and, on
 * bizSucc, updateView chooses the next screen. It also stores the real-name state, user id and
 * phone number through UserInfoHelper; the password screen in this package reads the real-name
 * state back.
 */
package www.puyue.com.socialsecurity.old.activity.accountCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ProtocolActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.accountCenter.RegisterProtocolAPI;
import www.puyue.com.socialsecurity.old.busi.accountCenter.UserExistAPI;
import www.puyue.com.socialsecurity.old.data.accountCenter.RegisterProtocolModel;
import www.puyue.com.socialsecurity.old.data.accountCenter.UserExistModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

/**
 * 输入手机号
 */
public class InputPhoneActivity extends BaseActivity {
    /**
     * Codes for the two requests; requestInfo and updateView switch on the same values.
     */
    public static final int TYPE_REGISTER_PROTOCOL = 1;
    public static final int TYPE_USER_EXIST = 2;

    private ImageView mIvBack;
    private EditText mEtTel;
    private TextView mTvNext;
    private TextView mTvProtocol;

    private RegisterProtocolModel mModelRegisterProtocol;
    /**
     * Null until the protocol request succeeds; a protocol click before then passes null to
     * ProtocolActivity.
     */
    private String mProtocolUrl;

    private UserExistModel mModelUserExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The protocol fetch starts right after the base onCreate, so the URL may arrive while the
        // user is still typing.
        requestInfo(TYPE_REGISTER_PROTOCOL);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // No extras are read, so there is nothing to restore.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_input_phone);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_input_phone_back);
        mEtTel = (EditText) findViewById(R.id.et_input_phone_tel);
        mTvNext = (TextView) findViewById(R.id.tv_input_phone_next);
        mTvProtocol = (TextView) findViewById(R.id.tv_input_phone_protocol);
    }

    @Override
    public void setViewData() {

    }

    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvNext.setOnClickListener(noDoubleClickListener);
        mTvProtocol.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v == mIvBack) {
                finish();
            }else if(v == mTvNext) {
                // Each click sends a fresh request with the current field text; no local format
                // check is made on the number.
                requestInfo(TYPE_USER_EXIST);
            }else if (v == mTvProtocol) {
                startActivity(ProtocolActivity.getIntent(mContext,"用户协议",mProtocolUrl));
            }
        }
    };

    @Override
    public void requestInfo(int what) {
        switch (what) {
            case TYPE_REGISTER_PROTOCOL:
                RegisterProtocolAPI.requestProtocol(mContext).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RegisterProtocolModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Errors are ignored here: no toast appears and mProtocolUrl keeps its
                            // previous value.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(RegisterProtocolModel registerProtocolModel) {
                                mModelRegisterProtocol = registerProtocolModel;
                                // A reply with bizSucc false is ignored as well.
                                if (mModelRegisterProtocol.bizSucc) {
                                    updateView(TYPE_REGISTER_PROTOCOL);
                                }
                            }
                        });
                break;
            case TYPE_USER_EXIST:
                // The number goes to the server exactly as typed, including an empty string.
                UserExistAPI.requestUserExist(mContext,mEtTel.getText().toString()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<UserExistModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,"error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(UserExistModel userExistModel) {
                                mModelUserExist = userExistModel;
                                if (mModelUserExist.bizSucc) {
                                    updateView(TYPE_USER_EXIST);
                                }else {
                                    // A server-side failure shows errMsg, while a transport
                                    // failure above shows the generic error string.
                                    ToastHelper.toastIconAndTitle(mContext,"error",mModelUserExist.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int whichView) {
        switch (whichView) {
            case TYPE_REGISTER_PROTOCOL:
                // Only the first entry of the returned list is used.
                mProtocolUrl = mModelRegisterProtocol.obj.get(0).url;
                break;
            case TYPE_USER_EXIST:
                // existUser true leads to password login and false to auth-code entry; both
                // screens receive the same typed number.
                if (mModelUserExist.existUser) {//已经存在
                    startActivity(InputLoginPwdNotLoginActivity.getIntent(mContext,mEtTel.getText().toString()));
                }else {
                    startActivity(InputAuthCodeActivity.getIntent(mContext,mEtTel.getText().toString()));
                }
                /*保存用户信息*/
                UserInfoHelper.saveUserRealNameState(mContext,mModelUserExist.realName);
                // On the existing-user path, the password screen later overwrites this id with the
                // one from its verify response.
                UserInfoHelper.saveUserId(mContext,mModelUserExist.userId);
                // The number is read from the field again, so it matches what was sent only if the
                // field was not edited while the request ran.
                UserInfoHelper.saveUserTel(mContext,mEtTel.getText().toString());
                break;
        }
    }

    /**
     * Builds a plain launch Intent with no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InputPhoneActivity.class);
        return intent;
    }
}
