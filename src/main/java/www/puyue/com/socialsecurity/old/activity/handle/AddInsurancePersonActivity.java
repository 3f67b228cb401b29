/*
 * Adds an insured person. The user fills in name, ID type, ID number and phone fields and taps the
 * add button. Once the name, ID number and phone all pass a non-empty check, requestInfo sends
 * them to InsurancePersonAddAPI on an IO thread and gets the result back on the main thread. A
 * true business flag leads to updateView, which shows a success toast and closes the screen. A
 * false flag or a request error shows an error toast and leaves the form open. One
 * NoDoubleClickListener instance handles both the back area and the add button.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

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
import www.puyue.com.socialsecurity.old.busi.handle.InsurancePersonAddAPI;
import www.puyue.com.socialsecurity.old.data.handle.InsurancePersonAddModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;

/**
 * desp:添加参保人界面
 */

public class AddInsurancePersonActivity extends BaseActivity {

    // add activity的type
    public static final int TYPE_ADD_INSURANCE_PERSON = 1;

    // view
    private InputView mViewName;
    private InputView mViewIdType;
    private InputView mViewIdNumber;
    private InputView mViewTel;
    private Button mBtnAdd;

    // model
    private InsurancePersonAddModel mModelInsurancePersonAdd;

    /**
     * Builds an explicit intent with no extras, which matches handleExtra reading nothing.
     */
    public static Intent getIntent(Context context){
        Intent intent =new Intent();
        intent.setClass(context, AddInsurancePersonActivity.class);
        return intent;
    }

    /**
     * Ignores the saved bundle and returns false, since the screen starts from an empty form and
     * restores no state of its own.
     */
    @Override
    public boolean handleExtra(Bundle saveBundle) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_add_insurance_person);
    }

    @Override
    public void findViewById() {
        mViewName = (InputView) findViewById(R.id.view_add_insurance_person_name);
        mViewIdType = (InputView) findViewById(R.id.view_add_insurance_person_id_type);
        mViewIdNumber = (InputView) findViewById(R.id.view_add_insurance_person_id_number);
        mViewTel = (InputView) findViewById(R.id.view_add_insurance_person_tel);
        mBtnAdd = (Button) findViewById(R.id.btn_add_insurance_person_add);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("添加参保人");
        // The ID type field is made non-focusable so it cannot be typed into, and requestInfo does
        // not send its value. ID number and phone are limited to a numeric keyboard.
        mViewIdType.setContentFocusable(false);
        mViewIdNumber.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        mViewTel.setContentInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void setClickEvent() {
        // The back area from the base class and the add button share one listener, which tells
        // them apart by view identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnAdd.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        // The switch tests the constant itself, not the parameter, so the add branch runs for
        // whatever type is passed.
        switch (TYPE_ADD_INSURANCE_PERSON){
            case TYPE_ADD_INSURANCE_PERSON:
                // Only the name goes through StringHelper.encode; phone and ID number are sent as
                // typed, in the argument order name, phone, ID number.
                InsurancePersonAddAPI.requestAddInsurancePerson(mContext
                        , StringHelper.encode(mViewName.getContentText())
                        , mViewTel.getContentText()
                        , mViewIdNumber.getContentText()
                        )
                        // 更改默认的线程
                        .subscribeOn(Schedulers.io())// 后台加载，不阻塞主线程
                        .observeOn(AndroidSchedulers.mainThread())// 在主线程中观看
                        // 建立订阅关系
                        .subscribe(new Subscriber<InsurancePersonAddModel>() {
                            // Nothing is done on completion; the outcome is handled in onNext or
                            // onError.
                            @Override
                            public void onCompleted() {
                                // 请求成功
                            }

                            // Any transport or parsing failure ends here with the generic
                            // server-error string, and the filled form stays so the user can
                            // retry.
                            @Override
                            public void onError(Throwable e) {
                                // 服务器请求错误
                                ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(InsurancePersonAddModel insurancePersonAddModel) {
                                // 更新model，渲染页面
                                mModelInsurancePersonAdd = insurancePersonAddModel;
                                // A request can succeed as a call yet be refused in business
                                // terms; bizSucc separates the two, and the server's errMsg is
                                // shown as is.
                                if (mModelInsurancePersonAdd.bizSucc){
                                    // 更新view
                                    updateView(TYPE_ADD_INSURANCE_PERSON);
                                }else{
                                    // error
                                    ToastHelper.toastIconAndTitle(mContext,"error",mModelInsurancePersonAdd.errMsg);
                                }
                            }
                        });
                break;
            default:break;
        }
    }

    @Override
    public void updateView(int type) {
        // Like requestInfo, this switches on the constant, so every call shows the success toast
        // and then closes the screen.
        switch (TYPE_ADD_INSURANCE_PERSON){
            case TYPE_ADD_INSURANCE_PERSON:
                // 添加参保人成功
                ToastHelper.toastIconAndTitle(mContext,"success","添加参保人成功！");
                finish();
                break;
            default:break;
        }
    }

    /**
     * When any of name, ID number or phone is empty, the add path does nothing at all, with no
     * message to the user.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Back closes the screen without confirmation, dropping whatever was typed.
            if (view == mLayoutLeftPart){
                finish();
            }else if (view == mBtnAdd){
                // 校验全部通过
                if (StringHelper.notEmptyAndNull(mViewName.getContentText())
                        &&StringHelper.notEmptyAndNull(mViewIdNumber.getContentText())
                        &&StringHelper.notEmptyAndNull(mViewTel.getContentText())){
                    // 添加参保人
                    requestInfo(TYPE_ADD_INSURANCE_PERSON);
                }

            }
        }
    };
}
