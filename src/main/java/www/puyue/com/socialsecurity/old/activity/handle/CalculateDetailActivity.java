/*
 * Shows a social-insurance fee calculation. The caller passes household type, base amount, area
 * code, insurance type and payment length as intent extras. onCreate loads them through
 * handleExtra and at once calls requestInfo, which sends them to ChargesCalculateCalculateAPI on
 * an IO thread. On a successful business result the model is stored, and updateView copies its
 * area, totals and per-insurance base, personal and company amounts into the text views. The five
 * inputs are written to the saved-state bundle and read back, so a recreated screen can calculate
 * again. A shared click listener handles back, the breakdown toggle, and a buy-now button that
 * routes by stored user state.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputLoginPwdHasLoginActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.handle.ChargesCalculateCalculateAPI;
import www.puyue.com.socialsecurity.old.data.handle.ChargesCalculateCalculateModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

/**
 * desp:计算详情界面
 */

public class CalculateDetailActivity extends BaseActivity {

    // 维护activity的type
    public static final int TYPE_CALCULATE = 0;
    // 保存intent的key
    public static final String CALCULATE_DOMICILETYPE = "calculate_domiciletype";
    /**
     * getIntent, handleExtra and both onSaveInstanceState overloads use these keys for both intent
     * extras and saved state. Each value must use the same key in all of them, or a restored
     * screen reads null for it.
     */
    public static final String CALCULATE_INSUREDBASE = "calculate_insuredBase";
    public static final String CALCULATE_AREACODE = "calculate_areaCode";
    public static final String CALCULATE_INSUREDTYPE = "calculate_insuredType";
    public static final String CALCULATE_MONTHLENGTH = "calculate_monthLength";

    // 缴费类型
    public static final int PAY_TYPE_INSURANCE = 1;
    public static final int PAY_TYPE_SUPPLEMENT_INSURANCE = 2;

    // currentValue
    private String mCurrentHousehold;
    /**
     * These raw string inputs are filled by handleExtra and passed unchanged to requestCalculate;
     * this class never parses or checks them.
     */
    private String mCurrentBaseNumber;
    private String mCurrentAreaCode;
    private String mCurrentHowLong;
    private String mCurrentInsuranceType;// 户籍类型，计算单元，参保地区，参保类型，缴费年限

    // model
    private ChargesCalculateCalculateModel mModelChargesCalculate;
    /**
     * Kept so that onDestroy can cancel a calculation that is still in flight.
     */
    private Subscription mSubscriptionCalculate;

    // view
    //-----1、信息类别-----
    private TextView mTvArea;
    private TextView mTvHousehold;
    private TextView mTvChargesProject;
    //-----2、缴费总额-----
    private TextView mTvAllCharges;
    private TextView mTvPersonCharges;
    private TextView mTvCompanyCharges;
    //-----3、五险一金详情-----
    private TextView mTvProvideOldBase;
    private TextView mTvProvideOldPerson;
    private TextView mTvProvideOldCompany;
    private TextView mTvLoseJobBase;
    private TextView mTvLoseJobPerson;
    private TextView mTvLoseJobCompany;
    private TextView mTvJobHurtBase;
    private TextView mTvJobHurtPerson;
    private TextView mTvJobHurtCompany;
    private TextView mTvGiveBirthBase;
    private TextView mTvGiveBirthPerson;
    private TextView mTvGiveBirthCompany;
    private TextView mTvMedicalBase;
    private TextView mTvMedicalPerson;
    private TextView mTvMedicalCompany;
    private TextView mTvBigSickBase;
    private TextView mTvBigSickPerson;
    private TextView mTvBigSickCompany;
    //-----4、缴费总计-----
    private TextView mTvMonthBase;
    private TextView mTvMonthPerson;
    private TextView mTvMonthCompany;
    private TextView mTvAllBase;
    private TextView mTvAllPerson;
    private TextView mTvAllCompany;
    //-----5、底部按钮-----
    private Button mBtnAtOnceInsurance;
    //-----6、查看详情布局-----
    private LinearLayout mLayoutDetail;
    /**
     * mLayoutLookDetail is the tap target, mLayoutDetail is the section it shows and hides, and
     * mIvLookDetailArrow mirrors the current state.
     */
    private LinearLayout mLayoutLookDetail;
    private ImageView mIvLookDetailArrow;

    /**
     * Tap counter for the breakdown toggle; only its parity decides what the next tap does.
     */
    private int show = 0;

    /**
     * 根据传递参数构造intent
     * @param context
     * @param currentHousehold
     * @param currentBaseNumber
     * @param currentAreaCode
     * @param currentInsuranceType
     * @param currentHowLong
     * @return
     */
    public static Intent getIntent(Context context,String currentHousehold,String currentBaseNumber,String currentAreaCode,String currentInsuranceType,String currentHowLong){
        // The parameter order (household, base, area, insurance type, length) matches the order in
        // which requestInfo passes the values to requestCalculate.
        Intent intent =new Intent();
        intent.putExtra(CALCULATE_DOMICILETYPE,currentHousehold);
        intent.putExtra(CALCULATE_INSUREDBASE,currentBaseNumber);
        intent.putExtra(CALCULATE_AREACODE,currentAreaCode);
        intent.putExtra(CALCULATE_INSUREDTYPE,currentInsuranceType);
        intent.putExtra(CALCULATE_MONTHLENGTH,currentHowLong);
        intent.setClass(context, CalculateDetailActivity.class);
        return intent;
    }

    /**
     * Called from both onCreate and onRestoreInstanceState, so it must cope with a null bundle as
     * well as a filled one.
     */
    @Override
    public boolean handleExtra(Bundle saveBundle) {
        // intent extra
        mCurrentHousehold = getIntent().getStringExtra(CALCULATE_DOMICILETYPE);
        mCurrentBaseNumber = getIntent().getStringExtra(CALCULATE_INSUREDBASE);
        mCurrentAreaCode = getIntent().getStringExtra(CALCULATE_AREACODE);
        mCurrentHowLong = getIntent().getStringExtra(CALCULATE_MONTHLENGTH);
        mCurrentInsuranceType = getIntent().getStringExtra(CALCULATE_INSUREDTYPE);
        // Intent values are read first and then, when a saved bundle exists, overwritten from it,
        // so the bundle wins after recreation. A key absent from the bundle yields null even if
        // the intent had a value. Both paths return false.
        if (saveBundle == null){
            return false;
        }else{
            // bundle extra
            // currentValue
            mCurrentHousehold = saveBundle.getString(CALCULATE_DOMICILETYPE);
            mCurrentBaseNumber = saveBundle.getString(CALCULATE_INSUREDBASE);
            mCurrentAreaCode = saveBundle.getString(CALCULATE_AREACODE);
            mCurrentHowLong = saveBundle.getString(CALCULATE_MONTHLENGTH);
            mCurrentInsuranceType = saveBundle.getString(CALCULATE_INSUREDTYPE);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handleExtra runs before super.onCreate, so the five inputs are already set when the base
        // class begins its own setup.
        handleExtra(savedInstanceState);
        // requestInfo follows right after this, so every creation, including after recreation,
        // starts a fresh calculation from the restored inputs.
        super.onCreate(savedInstanceState);
        // 计算保费
        requestInfo(TYPE_CALCULATE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This overload also receives a PersistableBundle, but the five values go only into
        // outState, the same writes as the single-argument overload.
        outState.putString(CALCULATE_DOMICILETYPE,mCurrentHousehold);
        outState.putString(CALCULATE_AREACODE,mCurrentAreaCode);
        outState.putString(CALCULATE_INSUREDBASE,mCurrentBaseNumber);
        outState.putString(CALCULATE_INSUREDTYPE,mCurrentInsuranceType);
        outState.putString(CALCULATE_MONTHLENGTH,mCurrentHowLong);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Running handleExtra again applies the intent and then the bundle, giving the same inputs
        // onCreate set from this bundle.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the five inputs lets handleExtra bring them back when the system recreates the
        // activity, such as after a configuration change.
        outState.putString(CALCULATE_DOMICILETYPE,mCurrentHousehold);
        outState.putString(CALCULATE_AREACODE,mCurrentAreaCode);
        outState.putString(CALCULATE_INSUREDBASE,mCurrentBaseNumber);
        outState.putString(CALCULATE_INSUREDTYPE,mCurrentInsuranceType);
        outState.putString(CALCULATE_MONTHLENGTH,mCurrentHowLong);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late result from reaching onNext or onError and touching the views
        // or toasts of a destroyed activity. The null check covers a destroy before any request
        // was made.
        if (mSubscriptionCalculate != null) {
            mSubscriptionCalculate.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_calculate_detail);
    }

    @Override
    public void findViewById() {
        // 1、信息类别
        mTvArea = (TextView) findViewById(R.id.tv_calculate_detail_area);
        mTvHousehold = (TextView) findViewById(R.id.tv_calculate_detail_household);
        mTvChargesProject = (TextView) findViewById(R.id.tv_calculate_detail_payment_project);
        // 2、缴费总额
        mTvAllCharges = (TextView) findViewById(R.id.tv_calculate_detail_all_charges);
        mTvPersonCharges = (TextView) findViewById(R.id.tv_charges_calculate_person_charges);
        mTvCompanyCharges = (TextView) findViewById(R.id.tv_calculate_detail_company_charges);
        // 3、五险一金详情
        // 3-1、养老保险
        mTvProvideOldBase = (TextView) findViewById(R.id.tv_calculate_detail_provide_old_base);
        mTvProvideOldPerson = (TextView) findViewById(R.id.tv_calculate_detail_provide_old_person);
        mTvProvideOldCompany = (TextView) findViewById(R.id.tv_calculate_detail_provide_old_company);
        // 3-2、失业保险
        mTvLoseJobBase = (TextView) findViewById(R.id.tv_calculate_detail_lose_job_base);
        mTvLoseJobPerson = (TextView) findViewById(R.id.tv_calculate_detail_lose_job_person);
        mTvLoseJobCompany = (TextView) findViewById(R.id.tv_calculate_detail_lose_job_company);
        // 3-3、工伤保险
        mTvJobHurtBase = (TextView) findViewById(R.id.tv_calculate_detail_job_hurt_base);
        mTvJobHurtPerson = (TextView) findViewById(R.id.tv_calculate_detail_job_hurt_person);
        mTvJobHurtCompany = (TextView) findViewById(R.id.tv_calculate_detail_job_hurt_company);
        // 3-4、生育保险
        mTvGiveBirthBase = (TextView) findViewById(R.id.tv_calculate_detail_give_birth_base);
        mTvGiveBirthPerson = (TextView) findViewById(R.id.tv_calculate_detail_give_birth_person);
        mTvGiveBirthCompany = (TextView) findViewById(R.id.tv_calculate_detail_give_birth_company);
        // 3-5、医疗保险
        mTvMedicalBase = (TextView) findViewById(R.id.tv_calculate_detail_medical_base);
        mTvMedicalPerson = (TextView) findViewById(R.id.tv_calculate_detail_medical_person);
        mTvMedicalCompany = (TextView) findViewById(R.id.tv_calculate_detail_medical_company);
        // 3-6、大病保险
        mTvBigSickBase = (TextView) findViewById(R.id.tv_calculate_detail_big_sick_base);
        mTvBigSickPerson = (TextView) findViewById(R.id.tv_calculate_detail_big_sick_person);
        mTvBigSickCompany = (TextView) findViewById(R.id.tv_calculate_detail_big_sick_company);
        // 4、缴费总计
        // 4-1、月
        mTvMonthBase = (TextView) findViewById(R.id.tv_calculate_detail_month_base);
        mTvMonthPerson = (TextView) findViewById(R.id.tv_calculate_detail_month_person);
        mTvMonthCompany = (TextView) findViewById(R.id.tv_calculate_detail_month_company);
        // 4-2、合计
        mTvAllBase = (TextView) findViewById(R.id.tv_calculate_detail_all_base);
        mTvAllPerson = (TextView) findViewById(R.id.tv_calculate_detail_all_person);
        mTvAllCompany = (TextView) findViewById(R.id.tv_calculate_detail_all_company);
        // 5、底部按钮
        mBtnAtOnceInsurance = (Button) findViewById(R.id.btn_calculate_detail_insurance);
        // 6、查看详情
        mLayoutDetail = (LinearLayout) findViewById(R.id.layout_calculate_detail_detail);
        mLayoutLookDetail = (LinearLayout) findViewById(R.id.layout_calculate_detail_look_detail);
        mIvLookDetailArrow = (ImageView) findViewById(R.id.iv_calculate_detail_arrow);
    }

    /**
     * Only the title is set here; every value field waits for the network result in updateView.
     */
    @Override
    public void setViewData() {
        mTvCenterTitle.setText("测算详情");
    }

    @Override
    public void setClickEvent() {
        // Back, the look-detail row and the buy-now button share one listener, which dispatches by
        // view identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnAtOnceInsurance.setOnClickListener(noDoubleClickListener);
        mLayoutLookDetail.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        // Only TYPE_CALCULATE is handled; any other type does nothing.
        switch (type){
            case TYPE_CALCULATE:
                // The Subscription is kept for onDestroy. Work runs on the IO scheduler and
                // results arrive on the main thread, which updateView needs because it sets view
                // text.
                mSubscriptionCalculate = ChargesCalculateCalculateAPI.requestCalculate(mContext
                        , mCurrentHousehold
                        , mCurrentBaseNumber
                        , mCurrentAreaCode
                        , mCurrentInsuranceType
                        , mCurrentHowLong
                )
                        // 更改默认的线程
                        .subscribeOn(Schedulers.io())// 后台加载，不阻塞主线程
                        .observeOn(AndroidSchedulers.mainThread())// 在主线程中观看
                        // 建立订阅关系
                        .subscribe(new Subscriber<ChargesCalculateCalculateModel>() {
                            // Completion needs no action, because onNext already rendered or
                            // reported the result.
                            @Override
                            public void onCompleted() {
                                // 请求成功
                            }

                            // Transport or parsing failures show the generic server-error string,
                            // and the page keeps whatever its layout shows by default.
                            @Override
                            public void onError(Throwable e) {
                                // 服务器请求错误
                                ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(ChargesCalculateCalculateModel chargesCalculateCalculateModel) {
                                // 更新model，渲染页面
                                mModelChargesCalculate = chargesCalculateCalculateModel;
                                // bizSucc separates a business-level refusal from success.
                                // updateView runs only on success, so it can rely on
                                // mModelChargesCalculate having just been set.
                                if (mModelChargesCalculate.bizSucc){
                                    // 更新view
                                    updateView(TYPE_CALCULATE);
                                }else{
                                    // error
                                    ToastHelper.toastIconAndTitle(mContext,"error",mModelChargesCalculate.errMsg);
                                }
                            }
                        });
                break;
            default:break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type){
            case TYPE_CALCULATE:
                // 填入数据
                // 1、信息类别
                mTvArea.setText(mModelChargesCalculate.insuredInfo.area);
                mTvHousehold.setText(mModelChargesCalculate.insuredInfo.domicileType);
                // The project label is fixed text, not taken from the model.
                mTvChargesProject.setText("五险");
                // 2、缴费总额
                mTvAllCharges.setText(mModelChargesCalculate.computeResultAsStr);
                mTvPersonCharges.setText(mModelChargesCalculate.insuredInfo.cTotolResultAsStr);
                mTvCompanyCharges.setText(mModelChargesCalculate.insuredInfo.bTotolResultAsStr);

                // 4-1、养老保险
                mTvProvideOldBase.setText(mModelChargesCalculate.insuredInfo.oldBaseMoney);
                mTvProvideOldPerson.setText(mModelChargesCalculate.insuredInfo.cOldMoneyAsStr);
                mTvProvideOldCompany.setText(mModelChargesCalculate.insuredInfo.bOldMoneyAsStr);

                // 4-2、失业保险
                mTvLoseJobBase.setText(mModelChargesCalculate.insuredInfo.unemployBaseMoney);
                mTvLoseJobPerson.setText(mModelChargesCalculate.insuredInfo.cUnemployMoneyAsStr);
                mTvLoseJobCompany.setText(mModelChargesCalculate.insuredInfo.bUnemployMoneyAsStr);

                // 4-3、工伤保险
                mTvJobHurtBase.setText(mModelChargesCalculate.insuredInfo.injuryBaseMoney);
                mTvJobHurtPerson.setText(mModelChargesCalculate.insuredInfo.cInjuryMoneyAsStr);
                mTvJobHurtCompany.setText(mModelChargesCalculate.insuredInfo.bInjuryMoneyAsStr);

                // 4-4、生育保险
                mTvGiveBirthBase.setText(mModelChargesCalculate.insuredInfo.birthBaseMoney);
                mTvGiveBirthPerson.setText(mModelChargesCalculate.insuredInfo.cBirthMoneyAsStr);
                mTvGiveBirthCompany.setText(mModelChargesCalculate.insuredInfo.bBirthMoneyAsStr);

                // 4-5、医疗保险
                mTvMedicalBase.setText(mModelChargesCalculate.insuredInfo.heathBaseMoney);
                mTvMedicalPerson.setText(mModelChargesCalculate.insuredInfo.cHeathMoneyAsStr);
                mTvMedicalCompany.setText(mModelChargesCalculate.insuredInfo.bHeathMoneyAsStr);

                // 4-6、大病保险
                mTvBigSickBase.setText(mModelChargesCalculate.insuredInfo.illnessBaseMoney);
                mTvBigSickPerson.setText(mModelChargesCalculate.insuredInfo.cIllnessMoneyAsStr);
                mTvBigSickCompany.setText(mModelChargesCalculate.insuredInfo.bIllnessMoneyAsStr);

                // 5、缴费总计
                mTvMonthBase.setText("-");
                mTvMonthPerson.setText(mModelChargesCalculate.insuredInfo.cTotolResultPerMonthAsStr);
                mTvMonthCompany.setText(mModelChargesCalculate.insuredInfo.bTotolResultPerMonthAsStr);

                mTvAllBase.setText("-");
                mTvAllPerson.setText(mModelChargesCalculate.insuredInfo.cTotolResultAsStr);
                mTvAllCompany.setText(mModelChargesCalculate.insuredInfo.bTotolResultAsStr);

                break;
            default:break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Back closes the screen. For buy-now, an empty stored user id leads to phone entry. A
            // user id with a non-empty login flag leads to InsuranceActivity, and a user id
            // without the flag leads to the password login screen.
            if (view == mLayoutLeftPart){
                finish();
            }else if (view == mLayoutLookDetail){
                // The toggle only flips visibility and the arrow icon; no request is made.
                switchDetail();
            }else if (view == mBtnAtOnceInsurance){
                // 立即投保
                // 需要判断login
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(mContext))){
                    // 判断是否登录
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(mContext))){
                        startActivity(InsuranceActivity.getIntent(mContext));
                    // not login
                    }else{
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(mContext));
                    }
                // not register
                }else{
                    startActivity(InputPhoneActivity.getIntent(mContext));
                }
                // finish runs on every buy-now path, so returning from the next screen does not
                // come back to this calculation.
                finish();
            }
        }
    };

    /**
     * 切换明细查看
     */
    private void switchDetail() {
        // 切换显示明细
        if (show%2==0){
            // An even count shows the breakdown with an up arrow, and an odd count hides it with a
            // down arrow. For example, show 0 makes the section visible and becomes 1, then the
            // next tap at 1 hides it and becomes 2. Before the first tap the section has whatever
            // visibility the layout sets.
            mLayoutDetail.setVisibility(View.VISIBLE);
            mIvLookDetailArrow.setImageResource(R.mipmap.calculate_detail_arrow_up);
        }else {
            mLayoutDetail.setVisibility(View.GONE);
            mIvLookDetailArrow.setImageResource(R.mipmap.calculate_detail_arrow_down);
        }
        // Incrementing after the branch keeps the toggle alternating, even though the counter
        // itself only grows.
        show++;
    }
}
