/*
 * Runs a fee-calculator screen in three network steps, each started by requestInfo on the IO
 * scheduler and delivered to the main thread. onCreate loads regions and household types with
 * TYPE_AREA_QUERY. Picking a region in a popup stores its code and sends TYPE_SELECT_AREA, whose
 * answer supplies the base amount, its allowed range and the fee tables. The calculate button then
 * sends the chosen household code, base amount, region code, insurance type and month count with
 * TYPE_CALCULATE. Each response is stored in a model field and passed to updateView with the same
 * constant, which fills parallel name/code lists, installs the next pickers or opens the detail
 * screen. The three popup helpers share one popupWindow field and dim the activity window while a
 * list is open.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.handle.ChargesCalculateCalculateAPI;
import www.puyue.com.socialsecurity.old.busi.handle.QueryAreaAPI;
import www.puyue.com.socialsecurity.old.busi.handle.QuerySelectAreaAPI;
import www.puyue.com.socialsecurity.old.data.handle.ChargesCalculateCalculateModel;
import www.puyue.com.socialsecurity.old.data.handle.QueryAreaModel;
import www.puyue.com.socialsecurity.old.data.handle.QuerySelectAreaModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringSpecialHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.NoLevelView;
import www.puyue.com.socialsecurity.old.view.OneLevelView;
import www.puyue.com.socialsecurity.old.view.ThreeLevelView;

/**
 * The m-prefixed current-value fields carry the user's picks from the selection popups to the
 * calculate request.
 */
public class ChargesCalculateActivity extends BaseActivity {

    // 保险类型
    public static final String TYPE_INSURANCE = "1"; // 保险
    /**
     * Insurance-type codes, sent with the calculate request and used to choose which month list
     * and fee table apply. mCurrentInsuranceType is only ever assigned one of these two constants,
     * so later branches can compare it by identity.
     */
    public static final String TYPE_SUPPLEMENT_INSURANCE = "2"; // 补缴

    /**
     * Request kinds shared by requestInfo and updateView: each request's onNext passes the same
     * constant on, so updateView knows which model field was just filled.
     */
    public static final int TYPE_AREA_QUERY = 0;
    public static final int TYPE_SELECT_AREA = 1;
    public static final int TYPE_CALCULATE = 2;

    // 基础数据
    private QueryAreaModel mModelChargesCalculateBaseInfo;
    /**
     * Region-detail response: base amount, bounds and fee tables. The base-amount watcher and
     * month picker that read it are installed only after it arrives, so they never see it unset.
     */
    private QuerySelectAreaModel mModelChargesCalculateSelectArea;
    /**
     * Latest calculate response; only bizSucc and errMsg are read from it.
     */
    private ChargesCalculateCalculateModel mModelChargesCalculateCalculate;

    /**
     * Parallel lists: mAreaList[i] is the label shown in the region popup and mAreaCodeList[i] is
     * the code stored when row i is tapped, so both must be filled in the same order. The
     * household pair below works the same way.
     */
    private ArrayList<String> mAreaList = new ArrayList<String>();
    private ArrayList<String> mAreaCodeList = new ArrayList<String>();
    private ArrayList<String> mHouseHoldList = new ArrayList<String>();
    private ArrayList<String> mHouseHoldCodeList = new ArrayList<String>();
    /**
     * Fixed month labels for each insurance type, filled in setViewData; their order must match
     * the position switches in popTextListForHowLong.
     */
    private ArrayList<String> mHowLongInsuranceList = new ArrayList<String>();
    private ArrayList<String> mHowLongSupplementInsuranceList = new ArrayList<String>();

    // 当前数据
    private String mCurrentAreaCode;
    /**
     * Household code, base amount, insurance type, month count and fee text. Each stays null until
     * its picker or response sets it; the insurance type is set in setViewData.
     */
    private String mCurrentHousehold;
    private String mCurrentBaseNumber;
    private String mCurrentInsuranceType;
    private String mCurrentHowLong;
    private String mCurrentCharges;

    /**
     * Shared by the three popup helpers: each call replaces it with a new window, and a row click
     * dismisses whichever window it holds at that moment.
     */
    private PopupWindow popupWindow;

    private ThreeLevelView mViewArea;
    private OneLevelView mViewHousehold;
    private RadioButton mRbInsurance;
    private RadioButton mRbSupplementInsurance;
    private NoLevelView mViewBaseNumber;
    private OneLevelView mViewHowLong;
    private TextView mTvCharges;
    private Button mBtnCalculate;

    /**
     * Builds an explicit intent for this screen with no extras, so handleExtra has nothing to
     * read.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChargesCalculateActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first of the three requests. The region and household pickers get no click
        // listeners until its response arrives.
        requestInfo(TYPE_AREA_QUERY);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Nothing is read from the launch bundle.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_charges_calculate);
    }

    @Override
    public void findViewById() {
        mViewArea = (ThreeLevelView) findViewById(R.id.view_charges_calculate_area);
        mViewHousehold = (OneLevelView) findViewById(R.id.view_charges_calculate_household);
        mRbInsurance = (RadioButton) findViewById(R.id.rb_charges_calculate_insurance);
        mRbSupplementInsurance = (RadioButton) findViewById(R.id.rb_charges_calculate_supplement_insurance);
        mViewBaseNumber = (NoLevelView) findViewById(R.id.view_charges_calculate_base_number);
        mViewHowLong = (OneLevelView) findViewById(R.id.view_charges_calculate_how_long);
        mTvCharges = (TextView) findViewById(R.id.tv_charges_calculate_charges);
        mBtnCalculate = (Button) findViewById(R.id.btn_charges_calculate_calculate);
    }

    @Override
    public void setViewData() {

        // The title reads "fee calculation". Province and city are fixed text (Zhejiang,
        // Hangzhou), so only the third level of the area view is chosen by the user.
        mTvCenterTitle.setText("费用计算");

        mViewArea.setFirstPartContentText("浙江省");
        mViewArea.setSecondPartContentText("杭州市");

        // Regular insurance offers 1, 3, 6 or 12 months and back payment offers 1, 2 or 3 months,
        // matching the cases handled in popTextListForHowLong.
        mHowLongInsuranceList.addAll(Arrays.asList("一个月", "三个月", "六个月", "十二个月"));
        mHowLongSupplementInsuranceList.addAll(Arrays.asList("一个月", "二个月", "三个月"));

        // The field is also set directly, so the default type does not depend on a checked-change
        // listener running.
        mRbInsurance.setChecked(true);
        mCurrentInsuranceType = TYPE_INSURANCE;
    }

    @Override
    public void setClickEvent() {
        // The back area and the calculate button share one listener that tells them apart by view
        // reference.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnCalculate.setOnClickListener(noDoubleClickListener);

        // Each radio button writes the type only when it becomes checked and ignores being
        // unchecked, so the field follows the button checked last.
        mRbInsurance.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Switching the type does not clear an already chosen month count or the fee
                    // text.
                    mCurrentInsuranceType = TYPE_INSURANCE;
                }
            }
        });

        mRbSupplementInsurance.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCurrentInsuranceType = TYPE_SUPPLEMENT_INSURANCE;
                }
            }
        });
    }

    @Override
    public void requestInfo(int type) {
        // Every branch subscribes on Schedulers.io() and observes on the main thread, so onNext
        // and onError can touch views. Any error shows the same server-error toast and leaves the
        // stored model as it was.
        switch (type) {
            case TYPE_AREA_QUERY:
                QueryAreaAPI.requestAreaQuery(mContext).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryAreaModel>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryAreaModel queryAreaModel) {
                                // Stored before updateView, because updateView reads the model
                                // from this field rather than from a parameter.
                                mModelChargesCalculateBaseInfo = queryAreaModel;
                                updateView(TYPE_AREA_QUERY);
                            }
                        });
                break;

            case TYPE_SELECT_AREA:
                // Looks up details for the region code stored by the region popup's row click.
                QuerySelectAreaAPI.requestSelectAreaQuery(mContext, mCurrentAreaCode, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QuerySelectAreaModel>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QuerySelectAreaModel querySelectAreaModel) {
                                mModelChargesCalculateSelectArea = querySelectAreaModel;
                                updateView(TYPE_SELECT_AREA);
                            }
                        });
                break;
            case TYPE_CALCULATE:
                // Sends the picks as they stand: fields never chosen are passed as null, and a
                // base amount that failed the range check only triggered a toast and is still
                // sent.
                ChargesCalculateCalculateAPI
                        .requestCalculate(mContext, mCurrentHousehold, mCurrentBaseNumber, mCurrentAreaCode, mCurrentInsuranceType, mCurrentHowLong)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ChargesCalculateCalculateModel>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(ChargesCalculateCalculateModel chargesCalculateCalculateModel) {
                                mModelChargesCalculateCalculate = chargesCalculateCalculateModel;
                                // A response that arrives with bizSucc false shows the server's
                                // errMsg and stays on this screen instead of opening the details.
                                if (mModelChargesCalculateCalculate.bizSucc) {
                                    updateView(TYPE_CALCULATE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelChargesCalculateCalculate.errMsg);
                                }
                            }
                        });
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_AREA_QUERY:
                // Appends each region's name and code at the same index. The lists are not cleared
                // first, so each area-query response adds to them.
                for (int i = 0; i < mModelChargesCalculateBaseInfo.regions.size(); i++) {
                    mAreaList.add(mModelChargesCalculateBaseInfo.regions.get(i).name);
                    mAreaCodeList.add(mModelChargesCalculateBaseInfo.regions.get(i).code);
                }

                // The region picker becomes clickable only now, once mAreaList has content; the
                // area view also serves as the popup's anchor.
                mViewArea.setThirdPartClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        popTextListForThreeLevelView(ChargesCalculateActivity.this, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewArea, mViewArea, mAreaList);
                    }
                });

                // Household configName labels go to the popup and their configValue to the code
                // list, index-aligned.
                for (int i = 0; i < mModelChargesCalculateBaseInfo.domicileType.size(); i++) {
                    mHouseHoldList.add(mModelChargesCalculateBaseInfo.domicileType.get(i).configName);
                    mHouseHoldCodeList.add(mModelChargesCalculateBaseInfo.domicileType.get(i).configValue);
                }

                mViewHousehold.setContentClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        popTextListForHousehold(ChargesCalculateActivity.this, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewHousehold, mViewHousehold, mHouseHoldList);
                    }
                });
                break;

            case TYPE_SELECT_AREA:
                // The server's base amount becomes both the request value and the editable text.
                mCurrentBaseNumber = mModelChargesCalculateSelectArea.baseMoneyAsStr;
                mViewBaseNumber.setContentText(mCurrentBaseNumber);
                mViewBaseNumber.setContentTextTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    // Each edit first overwrites mCurrentBaseNumber and then checks lowBaseMoney
                    // <= value <= highBaseMoney. For example, bounds 3000 and 15000 with input
                    // 2000 fail the first test and show the range toast. Empty or non-numeric text
                    // makes Double.valueOf throw NumberFormatException, which is caught to show
                    // the same message. The typed value is kept in either case.
                    @Override
                    public void afterTextChanged(Editable s) {
                        mCurrentBaseNumber = s.toString();
                        try {
                            if (!(Double.valueOf(mModelChargesCalculateSelectArea.lowBaseMoney) <= Double.valueOf(mCurrentBaseNumber)
                                    && Double.valueOf(mCurrentBaseNumber) <= Double.valueOf(mModelChargesCalculateSelectArea.highBaseMoney))) {
                                ToastHelper.toastIconAndTitle(ChargesCalculateActivity.this, "error", "参保基数必须在最低基数和最高基数范围之间");
                            }
                        } catch (NumberFormatException e) {
                            ToastHelper.toastIconAndTitle(ChargesCalculateActivity.this, "error", "参保基数必须在最低基数和最高基数范围之间");
                        }
                    }
                });

                // The month picker is installed here, after the fee tables exist. It chooses the
                // list by the type checked at click time; if the type is neither constant, no
                // popup opens.
                mViewHowLong.setContentClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (mCurrentInsuranceType == TYPE_INSURANCE) {
                            popTextListForHowLong(ChargesCalculateActivity.this, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewHowLong, mViewHowLong,
                                    mHowLongInsuranceList);
                        } else if (mCurrentInsuranceType == TYPE_SUPPLEMENT_INSURANCE) {
                            popTextListForHowLong(ChargesCalculateActivity.this, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewHowLong, mViewHowLong,
                                    mHowLongSupplementInsuranceList);
                        }
                    }
                });
                break;

            // Opens the detail screen with the current picks, taking the base amount from the
            // view's text rather than mCurrentBaseNumber. finish() then removes this screen from
            // the back stack.
            case TYPE_CALCULATE:
                startActivity(CalculateDetailActivity.getIntent(mContext, mCurrentHousehold, mViewBaseNumber.getContentText(), mCurrentAreaCode,
                        mCurrentInsuranceType, mCurrentHowLong));
                finish();
                break;
        }
    }

    /**
     * Shows the given labels in a full-width list popup at the bottom of the anchor's window and
     * dims the activity until it closes. Tapping row i dismisses it, writes the label into the
     * third part, stores mAreaCodeList[i] and starts the region-detail request.
     */
    private void popTextListForThreeLevelView(Context context, int resLayoutId, final int resViewId, final ThreeLevelView threeLevelView, View viewShowPopBy,
            ArrayList<String> stringArrayList) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        // The adapter gets its own copy, so changes to the shared field list do not reach an open
        // popup.
        ArrayList<String> arrayList = new ArrayList<String>(stringArrayList);
        QuickAdapter<String> adapter = new QuickAdapter<String>(this, resLayoutId, arrayList) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setText(resViewId, item);
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        threeLevelView.setThirdPartContentText(item);
                        // The row position indexes the parallel code list, so this relies on both
                        // lists sharing one order.
                        mCurrentAreaCode = mAreaCodeList.get(helper.getPosition());
                        requestInfo(TYPE_SELECT_AREA);
                    }
                });
            }
        };

        listView.setAdapter(adapter);

        // Replaces the shared field; the row handlers read this field when clicked and so dismiss
        // this window.
        popupWindow = new PopupWindow(listView, ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
        // 实例化一个白色的ColorDrawable
        ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // 设置点击popupwindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);
        // Focusable plus outside-touchable with a background lets a touch outside the popup, or
        // the back key, close it, which runs the alpha restore below.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);

        // An alpha of 0.4 dims the whole activity window behind the popup.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        // 关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity whenever the popup closes, including through dismiss() in
                // a row click.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Same popup pattern as the region picker, but a row click shows the household label and
     * stores its code from mHouseHoldCodeList without any network request.
     */
    private void popTextListForHousehold(Context context, int resLayoutId, final int resViewId, final OneLevelView oneLevelView, View viewShowPopBy,
            ArrayList<String> stringArrayList) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        ArrayList<String> arrayList = new ArrayList<String>(stringArrayList);
        QuickAdapter<String> adapter = new QuickAdapter<String>(this, resLayoutId, arrayList) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setText(resViewId, item);
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        oneLevelView.setContentText(item);
                        // Position i maps to mHouseHoldCodeList[i], relying on the index alignment
                        // set up in updateView.
                        mCurrentHousehold = mHouseHoldCodeList.get(helper.getPosition());
                    }
                });
            }
        };

        listView.setAdapter(adapter);

        popupWindow = new PopupWindow(listView, ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
        // 实例化一个白色的ColorDrawable
        ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // 设置点击popupwindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        // 关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Month popup for the list passed in. A tapped row's position is mapped back to a fixed month
     * count and fee, so position and list order must agree.
     */
    private void popTextListForHowLong(Context context, int resLayoutId, final int resViewId, final OneLevelView oneLevelView, View viewShowPopBy,
            ArrayList<String> stringArrayList) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        ArrayList<String> arrayList = new ArrayList<String>(stringArrayList);
        QuickAdapter<String> adapter = new QuickAdapter<String>(this, resLayoutId, arrayList) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setText(resViewId, item);
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Branches on the type checked now and uses the row position, not the
                        // label text, to pick the month count.
                        if (mCurrentInsuranceType == TYPE_INSURANCE) {
                            // Regular insurance: positions 0 to 3 give 1, 3, 6 and 12 months and
                            // read serviceFee.value1, value3, value6 or value12. For example,
                            // tapping the third row (position 2) stores "6" and value6.
                            switch (helper.getPosition()) {
                                case 0:
                                    oneLevelView.setContentText("一个月");
                                    mCurrentHowLong = "1";
                                    mCurrentCharges = mModelChargesCalculateSelectArea.serviceFee.value1;
                                    break;
                                case 1:
                                    oneLevelView.setContentText("三个月");
                                    mCurrentHowLong = "3";
                                    mCurrentCharges = mModelChargesCalculateSelectArea.serviceFee.value3;
                                    break;
                                case 2:
                                    oneLevelView.setContentText("六个月");
                                    mCurrentHowLong = "6";
                                    mCurrentCharges = mModelChargesCalculateSelectArea.serviceFee.value6;
                                    break;
                                case 3:
                                    oneLevelView.setContentText("十二个月");
                                    mCurrentHowLong = "12";
                                    mCurrentCharges = mModelChargesCalculateSelectArea.serviceFee.value12;
                                    break;
                            }
                        } else if (mCurrentInsuranceType == TYPE_SUPPLEMENT_INSURANCE) {
                            // Back payment reads serviceFeeRePay instead: positions 0 to 2 give 1,
                            // 2 and 3 months with value1, value2 and value3.
                            switch (helper.getPosition()) {
                                case 0:
                                    oneLevelView.setContentText("一个月");
                                    mCurrentHowLong = "1";
                                    mCurrentCharges = mModelChargesCalculateSelectArea.serviceFeeRePay.value1;
                                    break;
                                case 1:
                                    oneLevelView.setContentText("二个月");
                                    mCurrentHowLong = "2";
                                    mCurrentCharges = mModelChargesCalculateSelectArea.serviceFeeRePay.value2;
                                    break;
                                case 2:
                                    oneLevelView.setContentText("三个月");
                                    mCurrentHowLong = "3";
                                    mCurrentCharges = mModelChargesCalculateSelectArea.serviceFeeRePay.value3;
                                    break;
                            }
                        }
                        // Shows the label with the chosen fee and unit, passing the text and the
                        // app's red color to buildSpanNumber.
                        mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费+残保费：" + mCurrentCharges + "元", getResources().getColor(
                                R.color.app_text_color_red)));
                    }
                });
            }
        };

        listView.setAdapter(adapter);

        popupWindow = new PopupWindow(listView, ListPopupWindow.MATCH_PARENT, ListPopupWindow.WRAP_CONTENT);
        // 实例化一个白色的ColorDrawable
        ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // 设置点击popupwindow外屏幕其它地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        // 关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Single handler for the back area and the calculate button, matched by reference. Calculate
     * does no local check of the picks before sending the request.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mLayoutLeftPart) {
                finish();
            } else if (view == mBtnCalculate) {
                requestInfo(TYPE_CALCULATE);
            }
        }
    };
}
