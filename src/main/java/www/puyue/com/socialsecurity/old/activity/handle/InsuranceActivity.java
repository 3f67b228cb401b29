/*
 * Drives an Android form that enrolls listed people in insurance and submits them for payment. On
 * creation it fetches the person list and the area list; RxJava runs each request on an IO thread
 * and hands the result to a subscriber on the main thread, which stores the model and calls
 * updateView with the same type constant. Picking an area starts a second fetch of that area's
 * base range, fees and earliest start month, and that fetch builds the begin-time picker. One
 * shared TextWatcher derives the end time and gates the protocol checkbox, and the checkbox gates
 * Save. Each Save appends a PersonInfoItem to mListInfos, and 结算 sends the whole list as JSON and
 * then opens PayActivity with the JSON-encoded response.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ProtocolActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.handle.QueryAreaAPI;
import www.puyue.com.socialsecurity.old.busi.handle.QueryHandleAPI;
import www.puyue.com.socialsecurity.old.busi.handle.QueryPersonAPI;
import www.puyue.com.socialsecurity.old.busi.handle.QuerySelectAreaAPI;
import www.puyue.com.socialsecurity.old.data.handle.QueryAreaModel;
import www.puyue.com.socialsecurity.old.data.handle.QueryHandleModel;
import www.puyue.com.socialsecurity.old.data.handle.QueryPersonModel;
import www.puyue.com.socialsecurity.old.data.handle.QuerySelectAreaModel;
import www.puyue.com.socialsecurity.old.helper.DateHelper;
import www.puyue.com.socialsecurity.old.helper.DialogHelper;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.StringSpecialHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;
import www.puyue.com.socialsecurity.old.view.NoLevelView;
import www.puyue.com.socialsecurity.old.view.OneLevelView;

public class InsuranceActivity extends BaseActivity
{

    /**
     * Builds an explicit intent with no extras, so callers need only a context to start this
     * screen.
     */
    public static Intent getIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, InsuranceActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The two lookups start one after the other without waiting, so either response may arrive
        // first; each response fills only its own lists and fields.
        requestInfo(TYPE_INSURANCE_PERSON_QUERY);
        requestInfo(TYPE_AREA_QUERY);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState)
    {
        return false;
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.layout_handle_item);
    }

    @Override
    public void findViewById()
    {
        mLayoutInsurancePersonList = (TagFlowLayout) findViewById(R.id.layout_stop_insurance_person);
        mViewName = (InputView) findViewById(R.id.view_handle_item_name);
        mViewIdNumber = (InputView) findViewById(R.id.view_handle_item_id_number);
        mViewTel = (InputView) findViewById(R.id.view_handle_item_tel);
        mViewArea = (OneLevelView) findViewById(R.id.view_handle_item_area);
        mViewHousehold = (OneLevelView) findViewById(R.id.view_handle_item_household);
        mViewBaseNumber = (NoLevelView) findViewById(R.id.view_handle_item_base_number);
        mViewBeginTime = (OneLevelView) findViewById(R.id.view_handle_item_begin_time);
        mViewHowLong = (OneLevelView) findViewById(R.id.view_handle_item_how_long);
        mViewEndTime = (NoLevelView) findViewById(R.id.view_handle_item_end_time);
        mTvCharges = (TextView) findViewById(R.id.tv_handle_item_charges);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_handle_item_protocol);
        mTvProtocol = (TextView) findViewById(R.id.tv_handle_item_protocol);
        mBtnSave = (Button) findViewById(R.id.btn_handle_item_save);
    }

    @Override
    public void setViewData()
    {
        mListInfos.clear();
        // The checkbox and Save start disabled. The text watcher enables the checkbox once the
        // required fields have text, and only a checked box enables Save.
        mCbProtocol.setEnabled(false);
        mBtnSave.setEnabled(false);

        mTvCenterTitle.setText("参保");
        // Name, ID number and phone are filled from the selected person tag rather than typed, so
        // their content is made unfocusable.
        mViewName.setContentFocusable(false);
        mViewIdNumber.setContentFocusable(false);
        mViewTel.setContentFocusable(false);
        // The end time is computed by the text watcher, so it is not editable either.
        mViewEndTime.setFocusable(false);
        mViewEndTime.setContentTextFocus(false);
        // The order matters: the popup click handler maps positions 0 to 3 to durations of 1, 3, 6
        // and 12 months.
        mListHowLong.addAll(Arrays.asList("一个月", "三个月", "六个月",
                "十二个月"));
        // The tag adapter is built over mListPerson. updateView and the 是 handler change that list
        // and then call notifyDataChanged to redraw the tags.
        mLayoutInsurancePersonList.setAdapter(new TagAdapter<String>(mListPerson)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_layout_insurance_person_item, mLayoutInsurancePersonList, false);
                textView.setText(s);
                return textView;
            }
        });
        // Every input that affects the end time, the protocol gate or the base check runs the same
        // watcher, so a change to any of them re-checks all three rules.
        mViewName.addContentTextChangedListener(textWatcher);
        mViewIdNumber.addContentTextChangedListener(textWatcher);
        mViewTel.addContentTextChangedListener(textWatcher);
        mViewArea.addContentTextChangedListener(textWatcher);
        mViewHousehold.addContentTextChangedListener(textWatcher);
        mViewBaseNumber.addContentTextChangedListener(textWatcher);
        mViewBeginTime.addContentTextChangedListener(textWatcher);
        mViewHowLong.addContentTextChangedListener(textWatcher);
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                // Save follows the checkbox. Unchecking it, including the forced uncheck in the
                // watcher, disables Save again.
                if (b)
                {
                    mBtnSave.setEnabled(true);
                } else
                {
                    mBtnSave.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void setClickEvent()
    {
        // The back area, Save and the protocol link share noDoubleClickListener, which tells them
        // apart by view identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutInsurancePersonList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Fills name, ID number and phone from the clicked position. insuredInfoLst and
                // mListPerson share indices, so one position picks both the tag label and that
                // person's record.
                for (int i = 0; i < mLayoutInsurancePersonList.getAdapter().getCount(); i++)
                {
                    if (mModelQueryPerson != null && mModelQueryPerson.bizSucc)
                    {
                        mViewName.setContentText(mListPerson.get(position));
                        mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(position).idNumber);
                        mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(position).cell);
                    }
                }
                return true;
            }
        });
        mLayoutInsurancePersonList.setOnSelectListener(new TagFlowLayout.OnSelectListener()
        {
            @Override
            public void onSelected(Set<Integer> set)
            {
            }
        });
        mViewArea.setContentClickListener(new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View view)
            {
                // mCurrentType tells the shared popup click handler which list is showing, so it
                // must be set before the popup opens.
                mCurrentType = TYPE_AREA_QUERY;
                popTextListForOneLevelView(mContext, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewArea, mViewArea, mListArea);
            }
        });
        mViewHousehold.setContentClickListener(new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View view)
            {
                // The household popup uses TYPE_AREA_SELECT_QUERY as its mode, so a tap there
                // stores a household type and starts no request.
                mCurrentType = TYPE_AREA_SELECT_QUERY;
                popTextListForOneLevelView(mContext, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewHousehold, mViewHousehold, mListHousehold);
            }
        });
        mViewHowLong.setContentClickListener(new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View view)
            {
                // The duration popup reuses TYPE_INSURANCE_PERSON_QUERY as its mode value. The
                // popup handler's third case therefore handles durations, not people.
                mCurrentType = TYPE_INSURANCE_PERSON_QUERY;
                popTextListForOneLevelView(mContext, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewHowLong, mViewHowLong, mListHowLong);
            }
        });
        mBtnSave.setOnClickListener(noDoubleClickListener);
        mViewBeginTime.setContentClickListener(new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View view)
            {
                // mStartYear stays 0 until an area's details load and initPicker has built
                // mPickerBeginTime, so this check also keeps show() from being called on a picker
                // that does not exist yet.
                if (mStartYear > 0)
                {
                    mPickerBeginTime.show();
                } else
                {
                    ToastHelper.toastIconAndTitle(mContext, "warn", "请先选择参保地区！");
                }
            }
        });
        mTvProtocol.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type)
    {
        // Each case starts one request. Its subscriber stores the response model in a field and
        // calls updateView with the same constant only when bizSucc is true; otherwise it toasts
        // the server's errMsg. Network or parsing failures go to onError, which shows a generic
        // message.
        switch (type)
        {
            case TYPE_AREA_QUERY://地区列表
                QueryAreaAPI.requestAreaQuery(mContext).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryAreaModel>()
                        {
                            @Override
                            public void onCompleted()
                            {
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryAreaModel queryAreaModel)
                            {
                                mModelQueryArea = queryAreaModel;
                                if (mModelQueryArea.bizSucc)
                                {
                                    updateView(TYPE_AREA_QUERY);
                                } else
                                {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQueryArea.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_AREA_SELECT_QUERY://地区查询
                // Sends the area code that the area popup saved, so this case only makes sense
                // after an area has been chosen.
                QuerySelectAreaAPI.requestSelectAreaQuery(mContext, mCurrentAreaCode, "1").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QuerySelectAreaModel>()
                        {
                            @Override
                            public void onCompleted()
                            {
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QuerySelectAreaModel querySelectAreaModel)
                            {
                                mModelQuerySelectArea = querySelectAreaModel;
                                if (mModelQuerySelectArea.bizSucc)
                                {
                                    updateView(TYPE_AREA_SELECT_QUERY);
                                } else
                                {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQuerySelectArea.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_INSURANCE_PERSON_QUERY://参保人员查询
                QueryPersonAPI.requestPerson(mContext, "1").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryPersonModel>()
                        {
                            @Override
                            public void onCompleted()
                            {
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                ToastHelper.toastIconAndTitle(mContext, "error", getResources().getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryPersonModel queryPersonModel)
                            {
                                mModelQueryPerson = queryPersonModel;
                                if (mModelQueryPerson.bizSucc)
                                {
                                    updateView(TYPE_INSURANCE_PERSON_QUERY);
                                } else
                                {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQueryPerson.errMsg);
                                }

                            }
                        });
                break;
            case TYPE_HANDLE://办理
                // Serializes every pending entry in one payload. With Gson's default naming, the
                // PersonInfoItem field names become the JSON keys.
                Gson gson = new Gson();
                mJsonPersonInfo = gson.toJson(mListInfos);
                QueryHandleAPI.requestHandle(mContext, mJsonPersonInfo).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryHandleModel>()
                        {
                            @Override
                            public void onCompleted()
                            {

                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryHandleModel queryHandleModel)
                            {
                                mModelQueryHandle = queryHandleModel;
                                if (mModelQueryHandle.bizSucc)
                                {
                                    updateView(TYPE_HANDLE);
                                } else
                                {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQueryHandle.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type)
    {
        switch (type)
        {
            case TYPE_AREA_QUERY://地区列表
                // Each name and code is appended at the same index, so a popup position maps a
                // displayed name to its code. These lists are only ever appended to, so a second
                // response would duplicate the entries.
                for (int i = 0; i < mModelQueryArea.regions.size(); i++)
                {
                    mListArea.add(mModelQueryArea.regions.get(i).name);
                    mAreaCodeList.add(mModelQueryArea.regions.get(i).code);
                }
                for (int i = 0; i < mModelQueryArea.domicileType.size(); i++)
                {
                    // Household names keep domicileType's order, and the popup handler reads
                    // configValue back by the same index.
                    mListHousehold.add(mModelQueryArea.domicileType.get(i).configName);
                }
                break;
            case TYPE_AREA_SELECT_QUERY://地区查询
                // The base text and the low and high bounds are kept as strings; the watcher
                // parses them as doubles when it checks the range.
                mViewBaseNumber.setContentText(mModelQuerySelectArea.baseMoneyAsStr);
                mLowBaseNumber = mModelQuerySelectArea.lowBaseMoney;
                mHighBaseNumber = mModelQuerySelectArea.highBaseMoney;
                // datePerMonth is read by position: characters 0 to 3 give the year and characters
                // 5 to 6 the month. The text must follow a YYYY-MM layout, or substring or
                // parseInt throws.
                mStartYear = Integer.parseInt(mModelQuerySelectArea.datePerMonth.substring(0, 4));
                mStartMonth = Integer.parseInt(mModelQuerySelectArea.datePerMonth.substring(5, 7));
                // The picker is rebuilt on each area change, so its lower year bound follows the
                // newest mStartYear.
                initPicker();
                // A duration chosen earlier is priced again with this area's fees.
                if (mCurrentHowLong > 0)
                {
                    // For example, mCurrentHowLong 6 picks value6. Any value other than 1, 3 or 6
                    // falls through to value12.
                    mCurrentCharges = mCurrentHowLong == 1 ? mModelQuerySelectArea.serviceFee.value1 : mCurrentHowLong == 3 ? mModelQuerySelectArea.serviceFee.value3 : mCurrentHowLong == 6 ? mModelQuerySelectArea.serviceFee.value6 : mModelQuerySelectArea.serviceFee.value12;
                    mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费+残保费：" + mCurrentCharges + "元", getResources().getColor(R.color.app_text_color_red)));
                }
                break;
            case TYPE_INSURANCE_PERSON_QUERY://参保人员查询
                // Person names are appended in insuredInfoLst order, which keeps tag positions
                // equal to record indices.
                for (int i = 0; i < mModelQueryPerson.insuredInfoLst.size(); i++)
                {
                    mListPerson.add(mModelQueryPerson.insuredInfoLst.get(i).userName);
                }
                mLayoutInsurancePersonList.getAdapter().notifyDataChanged();
                if (mModelQueryPerson != null && mModelQueryPerson.bizSucc && mModelQueryPerson.insuredInfoLst.size() > 0)
                {
                    // Preselects the first tag and fills the form from person 0. Save reads the
                    // tag layout's selection, so this makes person 0 the default entry.
                    mLayoutInsurancePersonList.getAdapter().setSelectedList(new int[]{0});
                    mLayoutInsurancePersonList.getSelectedList();
                    mViewName.setContentText(mModelQueryPerson.insuredInfoLst.get(0).userName);
                    mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(0).idNumber);
                    mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(0).cell);
                }
                break;
            case TYPE_HANDLE://办理
                Gson gson = new Gson();
                String handleJsonResult = gson.toJson(mModelQueryHandle);
                // The whole response model is re-encoded as JSON and handed to PayActivity as a
                // string.
                startActivity(PayActivity.getIntent(this, handleJsonResult));
                mListInfos.clear();
                break;
        }
    }

    private void initPicker()
    {
        // A new year-month picker replaces any earlier one. Its year range runs from the area's
        // earliest year to 2059, and it opens on the current date.
        mPickerBeginTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        Calendar calendar = Calendar.getInstance();
        mPickerBeginTime.setRange(mStartYear, 2059);
        mPickerBeginTime.setTime(new Date());
        mPickerBeginTime.setCyclic(false);
        mPickerBeginTime.setCancelable(true);
        mPickerBeginTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date)
            {

                Date now = new Date();
                // Date months are zero-based and years count from 1900, hence the +1 and +1900. A
                // month is rejected only when it falls before mStartMonth within mStartYear
                // itself; any later year passes. On rejection the text is year, hyphen, month with
                // no zero padding, so month 3 ends in -3.
                if (date.getMonth() + 1 < mStartMonth && date.getYear() + 1900 == mStartYear)
                {
                    ToastHelper.toastIconAndTitle(mContext, "warn", "开始时间不能小于最晚开始时间！");
                    mViewBeginTime.setContentText(mStartYear + "-" + mStartMonth);
                } else
                {
                    mViewBeginTime.setContentText(DateHelper.getTime(date));
                }
            }
        });
    }

    /**
     * Shows stringArrayList in a full-width popup at the bottom and dims the activity while it is
     * open. The adapter gets a copy of the list, and each row tap is routed by mCurrentType, which
     * the caller set. oneLevelView is written only in the duration case, and viewShowPopBy only
     * supplies the window the popup appears over.
     */
    private void popTextListForOneLevelView(Context context, int resLayoutId, final int resViewId, final OneLevelView oneLevelView, View viewShowPopBy, ArrayList<String> stringArrayList)
    {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        ArrayList<String> arrayList = new ArrayList<>(stringArrayList);
        QuickAdapter<String> adapter = new QuickAdapter<String>(this, resLayoutId, arrayList)
        {
            @Override
            protected void convert(final BaseAdapterHelper helper, String s)
            {
                helper.setText(resViewId, s);
                helper.setOnClickListener(resViewId, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // helper.getPosition() indexes the source list for the current mode. This
                        // works because the popup shows a copy of that same list in the same
                        // order.
                        switch (mCurrentType)
                        {
                            case TYPE_AREA_QUERY://地区选择
                                mViewArea.setContentText(mListArea.get(helper.getPosition()));
                                // The code must be stored before the request, because requestInfo
                                // reads mCurrentAreaCode for TYPE_AREA_SELECT_QUERY.
                                mCurrentAreaCode = mAreaCodeList.get(helper.getPosition());
                                requestInfo(TYPE_AREA_SELECT_QUERY);
                                break;
                            case TYPE_AREA_SELECT_QUERY://户籍类型选择
                                mViewHousehold.setContentText(mListHousehold.get(helper.getPosition()));
                                // The stored value is the domicileType configValue at the tapped
                                // index, not the displayed name, and it is what Save puts into the
                                // entry.
                                mCurrentHouseHoldType = mModelQueryArea.domicileType.get(helper.getPosition()).configValue;
                                break;
                            case TYPE_INSURANCE_PERSON_QUERY://时间长度选择
                                mViewHowLong.setContentText(mListHowLong.get(helper.getPosition()));
                                switch (helper.getPosition())
                                {
                                    case 0:
                                        mCurrentHowLong = 1;
                                        oneLevelView.setContentText("一个月");
                                        // Without area details the fee keeps its earlier value.
                                        // When an area loads later, updateView prices the chosen
                                        // duration again.
                                        if (mModelQuerySelectArea != null)
                                        {
                                            mCurrentCharges = mModelQuerySelectArea.serviceFee.value1;
                                        }
                                        break;
                                    case 1:
                                        mCurrentHowLong = 3;
                                        oneLevelView.setContentText("三个月");
                                        if (mModelQuerySelectArea != null)
                                        {
                                            mCurrentCharges = mModelQuerySelectArea.serviceFee.value3;
                                        }
                                        break;
                                    case 2:
                                        mCurrentHowLong = 6;
                                        oneLevelView.setContentText("六个月");
                                        if (mModelQuerySelectArea != null)
                                        {
                                            mCurrentCharges = mModelQuerySelectArea.serviceFee.value6;
                                        }
                                        break;
                                    case 3:
                                        mCurrentHowLong = 12;
                                        oneLevelView.setContentText("十二个月");
                                        if (mModelQuerySelectArea != null)
                                        {
                                            mCurrentCharges = mModelQuerySelectArea.serviceFee.value12;
                                        }
                                        break;
                                }
                                // The fee label is rewritten after every duration tap, whichever
                                // of the four positions was chosen.
                                mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费+残保费：" + mCurrentCharges + "元", getResources().getColor(R.color.app_text_color_red)));
                                break;
                        }
                        // Dismissing fires the dismiss listener, which restores the window alpha.
                        popupWindow.dismiss();
                    }
                });

            }
        };

        listView.setAdapter(adapter);
        // The popup is kept in a field so row taps inside the adapter can dismiss it; each new
        // popup replaces the previous reference.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        // Setting a background and making the popup outside-touchable lets a touch outside the
        // list close it, which also undims the activity.
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity to 40% opacity while the popup is open; the dismiss listener
        // sets it back to 1.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View view)
        {
            if (view == mLayoutLeftPart)
            {
                finish();
            } else if (view == mBtnSave)
            {
                // The warning shows only when no person is left to pick and nothing is pending. If
                // the people are gone but entries are pending, the dialog still opens so 结算 can
                // send them.
                if (mListPerson.size() < 1 && mListInfos.isEmpty())
                {
                    ToastHelper.toastIconAndTitle(mContext, "warn", "暂无参保人！");
                } else
                {
                    // Only adds an entry while the person model still holds people. Otherwise Save
                    // goes straight to the dialog.
                    if (mModelQueryPerson != null && mModelQueryPerson.bizSucc && mModelQueryPerson.insuredInfoLst.size() > 0)
                    {
                        ArrayList<Integer> arrayList = new ArrayList<Integer>();
                        arrayList.addAll(mLayoutInsurancePersonList.getSelectedList());
                        if (arrayList.isEmpty())
                        {
                            ToastHelper.toastIconAndTitle(mContext, "warn", "请选择参保人！");
                            return;
                        }
                        // Only the first index from the selected set is used, so at most one entry
                        // is added per Save.
                        mCurrentSelectPerson = arrayList.get(0);
                        // Only the latest entry is kept for one person.
                        String selectedUserId = mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userId;
                        for (int i = mListInfos.size() - 1; i >= 0; i--)
                        {
                            if (TextUtils.equals(mListInfos.get(i).userId, selectedUserId))
                            {
                                mListInfos.remove(i);
                            }
                        }
                        // One entry is appended per Save press, and entries accumulate until 结算
                        // sends them. The list is emptied in setViewData and after a successful
                        // submit. The arguments are
                        // positional strings, and endTime comes before startTime, matching the
                        // constructor.
                        mListInfos.add(new PersonInfoItem(mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).idNumber, mCurrentHowLong + "",
                                mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).cell, mViewBaseNumber.getContentText(),
                                "1", mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userName,
                                mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userId, mCurrentHouseHoldType,
                                mViewEndTime.getContentText(), mViewBeginTime.getContentText(),
                                mCurrentAreaCode, mCurrentCharges));
                    }
                    // The dialog opens after every Save that passes the check above, whether or
                    // not an entry was added.
                    DialogHelper.showTitleTwoButtonDialog(InsuranceActivity.this, "是否继续添加参保人", "是", new NoDoubleClickListener()
                    {
                        @Override
                        public void onNoDoubleClick(View view)
                        {
                            // 是 removes the selected person from both the tags and the records so
                            // the next Save targets someone else. It then preselects and shows
                            // whoever is now first.
                            ArrayList<Integer> arrayList = new ArrayList<Integer>();
                            arrayList.addAll(mLayoutInsurancePersonList.getSelectedList());
                            for (int i = 0; i < arrayList.size(); i++)
                            {
                                // Removal is by index, so with two equal names the selected
                                // entry is removed. insuredInfoLst and mListPerson must stay
                                // index-aligned, and these paired removals keep them in step.
                                mModelQueryPerson.insuredInfoLst.remove((int) arrayList.get(i));
                                mListPerson.remove((int) arrayList.get(i));
                            }

                            mLayoutInsurancePersonList.getAdapter().notifyDataChanged();
                            // If nobody is left, the fields keep the removed person's details and
                            // no tag is selected. The next Save then adds nothing and only reopens
                            // the dialog.
                            if (mModelQueryPerson != null && mModelQueryPerson.bizSucc && mModelQueryPerson.insuredInfoLst.size() > 0)
                            {
                                mLayoutInsurancePersonList.getAdapter().setSelectedList(new int[]{0});
                                mLayoutInsurancePersonList.getSelectedList();
                                mViewName.setContentText(mModelQueryPerson.insuredInfoLst.get(0).userName);
                                mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(0).idNumber);
                                mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(0).cell);
                            }

                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    }, "结算", new NoDoubleClickListener()
                    {
                        @Override
                        public void onNoDoubleClick(View view)
                        {
                            // 结算 submits everything in mListInfos; the list is cleared only when
                            // the response succeeds.
                            requestInfo(TYPE_HANDLE);
                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    });
                }

            } else if (view == mTvProtocol)
            {
                // Opens the protocol page in ProtocolActivity, using the URL H5UrlHelper builds
                // for this context.
                startActivity(ProtocolActivity.getIntent(mContext, "参保协议", H5UrlHelper.getUrlInsuranceProtocol(mContext)));
            }
        }
    };

    /**
     * One pending enrollment entry, kept only to be serialized by Gson into the submit payload.
     * Its field names are the JSON keys, so renaming a field changes the request. Every value is a
     * string, and monthLength holds the month count as text, such as "6".
     */
    class PersonInfoItem
    {
        private String idNumber;
        private String monthLength;
        private String cell;
        private String baseMoneyAsStr;
        /**
         * Save always passes "1" here.
         */
        private String insuredType;
        private String userName;
        private String userId;
        private String domicileType;
        private String endTime;
        private String startTime;
        private String areaCode;
        /**
         * Holds mCurrentCharges as it was at Save time, so a later area or duration change does
         * not alter entries already added.
         */
        private String serviceFeeAsStr;


        public PersonInfoItem(String idNumber, String monthLength, String cell, String baseMoneyAsStr,
                              String insuredType, String userName, String userId,
                              String domicileType, String endTime, String startTime, String areaCode, String serviceFeeAsStr)
        {
            this.idNumber = idNumber;
            this.monthLength = monthLength;
            this.cell = cell;
            this.baseMoneyAsStr = baseMoneyAsStr;
            this.insuredType = insuredType;
            this.userName = userName;
            this.userId = userId;
            this.domicileType = domicileType;
            this.endTime = endTime;
            this.startTime = startTime;
            this.areaCode = areaCode;
            this.serviceFeeAsStr = serviceFeeAsStr;
        }
    }

    //textWatcher
    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // The end time is derived only when both the begin time and the duration have text.
            // mCurrentHowLong supplies the month count, because the duration field holds a label.
            if (StringHelper.notEmptyAndNull(mViewBeginTime.getContentText()) && StringHelper.notEmptyAndNull(mViewHowLong.getContentText()))
            {
                String endTime = DateHelper.getEndTime(mViewBeginTime.getContentText(), mCurrentHowLong);
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);

                // The result is read by position: the first four characters give the year, and
                // everything from index 5 on gives the month. It must therefore be a year, one
                // separator, then the month.
                int endYear = Integer.parseInt(endTime.substring(0, 4));
                int endMonth = Integer.parseInt(endTime.substring(5));

                // Accepted end times fall in the current year or the next. With a current year Y,
                // an end in Y+1 is kept, while an end in Y+2 clears the begin time, duration and
                // end time and shows a warning.
                if (endYear == currentYear || (endYear == currentYear + 1 && endMonth <= 12))
                {

                    mViewEndTime.setContentText(endTime);
                } else
                {
                    mViewEndTime.setContentText("");
                    mViewBeginTime.setContentText("");
                    mViewHowLong.setContentText("");
                    ToastHelper.toastIconAndTitle(mContext, "warn", "结束时间不能超过下一年的12月！");
                }

            }
            // The checkbox unlocks once name, area, household and end time have text; the base
            // field is not required here. Losing any of the four also unchecks the box, which
            // through its listener disables Save.
            if (StringHelper.notEmptyAndNull(mViewName.getContentText()) && StringHelper.notEmptyAndNull(mViewArea.getContentText()) && StringHelper.notEmptyAndNull(mViewHousehold.getContentText()) && StringHelper.notEmptyAndNull(mViewEndTime.getContentText()))
            {
                mCbProtocol.setEnabled(true);
            } else
            {
                mCbProtocol.setEnabled(false);
                mCbProtocol.setChecked(false);
            }
            // Runs only after area details have set both bounds and the base field has text.
            if (StringHelper.notEmptyAndNull(mViewBaseNumber.getContentText()) && StringHelper.notEmptyAndNull(mLowBaseNumber) && StringHelper.notEmptyAndNull(mHighBaseNumber))
            {
                // The allowed base range is the chosen area's low and high base. An out-of-range
                // value only shows a warning. The field text must parse as a number.
                if (!(Double.parseDouble(mLowBaseNumber) <= Double.parseDouble(mViewBaseNumber.getContentText()) && Double.parseDouble(mViewBaseNumber.getContentText()) <= Double.parseDouble(mHighBaseNumber)))
                {
                    ToastHelper.toastIconAndTitle(mContext, "error", "参保基数只能在最低和最高基数之间！");
                }
            }
        }
    };

    /**
     * These constants serve both as request and update types and as popup modes in mCurrentType;
     * TYPE_INSURANCE_PERSON_QUERY doubles as the duration mode.
     */
    public static final int TYPE_AREA_QUERY = 1;//地区查询
    public static final int TYPE_AREA_SELECT_QUERY = 2;//地区下自己选择的查询
    public static final int TYPE_INSURANCE_PERSON_QUERY = 3;//参保人员查询
    public static final int TYPE_HANDLE = 4;//办理

    private TagFlowLayout mLayoutInsurancePersonList;
    private TextView mTvCharges;
    private InputView mViewName;
    private InputView mViewIdNumber;
    private InputView mViewTel;
    private NoLevelView mViewBaseNumber;
    private NoLevelView mViewEndTime;
    private OneLevelView mViewArea;
    private OneLevelView mViewHousehold;
    private OneLevelView mViewBeginTime;
    private OneLevelView mViewHowLong;
    private Button mBtnSave;
    private CheckBox mCbProtocol;
    private TextView mTvProtocol;

    /**
     * 0 matches no popup case, so a tap that arrives before any mode is set does nothing but
     * dismiss the popup.
     */
    private int mCurrentType = 0;
    private String mCurrentAreaCode;//地区code
    private String mCurrentHouseHoldType;//户籍类型
    private int mCurrentSelectPerson;//当前参保人员
    /**
     * 0 until a duration is picked, then 1, 3, 6 or 12. It feeds both DateHelper.getEndTime and
     * the fee choice.
     */
    private int mCurrentHowLong;//当前选择的时间长度
    /**
     * The fee string taken from the area's serviceFee for the current duration; null until a
     * duration is picked while area details are loaded.
     */
    private String mCurrentCharges;
    private String mJsonPersonInfo;

    /**
     * Must stay index-aligned with mModelQueryPerson.insuredInfoLst, because tag positions are
     * used as record indices.
     */
    private ArrayList<String> mListPerson = new ArrayList<>();
    private ArrayList<String> mListArea = new ArrayList<>();
    private ArrayList<String> mListHousehold = new ArrayList<>();
    /**
     * Index-aligned with mListArea, so a popup position gives the matching code.
     */
    private ArrayList<String> mAreaCodeList = new ArrayList<>();
    private ArrayList<String> mListHowLong = new ArrayList<>();
    /**
     * Entries waiting for 结算, in Save order, with at most one per userId.
     */
    private ArrayList<PersonInfoItem> mListInfos = new ArrayList<>();
    private PopupWindow popupWindow;

    //picker
    private TimePickerView mPickerBeginTime;//开始时间
    /**
     * 0 until area details load. It is the picker's lower year bound and the gate for opening the
     * picker.
     */
    private int mStartYear;//参保时间年
    private int mStartMonth;//参保时间月
    private String mHighBaseNumber;//最高基数
    private String mLowBaseNumber;//最低基数


    //model
    private QueryPersonModel mModelQueryPerson;
    /**
     * Kept after loading because the household popup reads domicileType by index from it.
     */
    private QueryAreaModel mModelQueryArea;
    /**
     * Null until an area is chosen; the duration handler checks it before reading fees.
     */
    private QuerySelectAreaModel mModelQuerySelectArea;
    private QueryHandleModel mModelQueryHandle;
}
