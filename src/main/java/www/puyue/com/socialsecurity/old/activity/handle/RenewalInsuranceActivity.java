/*
 * Runs a renewal form: it loads the user's insured persons and the area list, lets one person be
 * picked, fills region, household type, start month and duration, and shows the base number and
 * fee fetched for the chosen area. Each request in requestInfo runs on the io scheduler, and its
 * onNext stores the model on the main thread and calls updateView with the same type constant.
 * Popup lists share mCurrentType, so a tapped row knows which field to fill. One TextWatcher
 * derives the end month and gates the protocol checkbox, which in turn gates the save button.
 * Saving queues a PersonInfoItem in mListInfos. The user then either adds another person or posts
 * the queue as JSON and opens PayActivity with the response.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

public class RenewalInsuranceActivity extends BaseActivity{

    /**
     * Builds a plain explicit intent with no extras, which matches handleExtra reading nothing.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RenewalInsuranceActivity.class);
        return intent;
    }

    //-----添加续保人----view
    //参保人数列表
    private TagFlowLayout mLayoutInsurancePersonList;

    //用户名
    private InputView mViewName;
    //身份证号
    private InputView mViewIdNumber;
    //电话号码
    private InputView mViewTel;
    //所属区域
    private OneLevelView mViewArea;
    //月数
    private OneLevelView mViewHowLong;
    //结束时间
    private NoLevelView mViewEndTime;
    //户籍类型
    private OneLevelView mViewHousehold;
    //开始时间
    private OneLevelView mViewBeginTime;
    //参保基数
    private NoLevelView mViewBaseNumber;
    //协议选择
    private CheckBox mCbProtocol;
    /**
     * Opens the protocol page through the shared noDoubleClickListener.
     */
    private TextView mTvProtocol;
    //合计
    private TextView mTvCharges;
    //保存
    private Button mBtnSave;

    //-----添加续保人----data
    //初始化数据
    private ArrayList<String> mListPerson=new ArrayList<>();
    /**
     * Region names, index-aligned with mAreaCodeList, so one popup row position yields both the
     * label and the code.
     */
    private ArrayList<String> mListArea=new ArrayList<>();
    /**
     * Household labels in the same order as mModelQueryArea.domicileType, so a row position also
     * indexes the configValue there.
     */
    private ArrayList<String> mListHousehold=new ArrayList<>();
    /**
     * Region codes, parallel to mListArea; the selected one becomes mCurrentAreaCode.
     */
    private ArrayList<String> mAreaCodeList=new ArrayList<>();
    /**
     * Four duration labels; their positions 0..3 map to 1, 3, 6 and 12 months in the popup switch,
     * so the order must stay fixed.
     */
    private ArrayList<String> mListHowLong=new ArrayList<>();
    /**
     * Start months per person, parallel to mListPerson and mModelQueryPerson.insuredInfoLst; all
     * three must be added to and removed from together.
     */
    private ArrayList<String> mListBeginTime=new ArrayList<>();
    /**
     * Queue of saved persons; the whole list is serialized and posted on settle, then cleared
     * after a successful response.
     */
    private ArrayList<PersonInfoItem> mListInfos=new ArrayList<>();


    //请求数据
    private QueryAreaModel mModelQueryArea;
    /**
     * Fee and base data for the current area; set to null when the area changes, so stale fees are
     * not reused.
     */
    private QuerySelectAreaModel mModelQuerySelectArea;
    /**
     * Insured persons; its insuredInfoLst is indexed by tag position, and persons are removed from
     * it as they are queued.
     */
    private QueryPersonModel mModelQueryPerson;
    /**
     * Result of the submit call, re-serialized and handed to PayActivity.
     */
    private QueryHandleModel mModelQueryHandle;

    //提交到下一页面数据
    private String mJsonPersonInfo;
    /**
     * Set by the area popup before the select-area request, which sends it; it is also copied into
     * each queued item.
     */
    private String mCurrentAreaCode;
    /**
     * The configValue, not the label, of the chosen household type; it stays null until one is
     * picked.
     */
    private String mCurrentHouseHoldType;
    /**
     * Months chosen: 1, 3, 6 or 12. It stays 0 until the duration popup is used, and updateView
     * fills in charges only when it is above 0.
     */
    private int mCurrentHowLong;
    /**
     * Fee string for the chosen months in the current area; it is cleared to null when the area
     * changes.
     */
    private String mCurrentCharges;
    /**
     * Earliest allowed start for the selected person; parsed with chars 0..3 as the year and
     * everything after index 4 as the month.
     */
    private String mCurrentBeginTime;
    /**
     * Upper and lower base bounds are kept as strings and parsed with Double.parseDouble in the
     * watcher.
     */
    private String mHighBaseNumber;
    private String mLowBaseNumber;
    /**
     * Index into insuredInfoLst of the first selected tag at save time.
     */
    private int mCurrentSelectPerson;

    //请求类型
    public static final int TYPE_AREA_QUERY=1;
    public static final int TYPE_AREA_SELECT_QUERY=2;
    public static final int TYPE_INSURANCE_PERSON_QUERY=3;
    public static final int TYPE_HANDLE=4;

    //当前弹出列表类型
    private int mCurrentType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two requests are independent, and their responses can arrive in either order.
        // updateView uses the tag adapter from setViewData, so the views must be set up before a
        // response is handled.
        requestInfo(TYPE_INSURANCE_PERSON_QUERY);
        requestInfo(TYPE_AREA_QUERY);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_handle_item);
    }

    @Override
    public void findViewById() {
        mLayoutInsurancePersonList=(TagFlowLayout)findViewById(R.id.layout_stop_insurance_person);
        mViewName=(InputView)findViewById(R.id.view_handle_item_name);
        mViewIdNumber=(InputView)findViewById(R.id.view_handle_item_id_number);
        mViewTel=(InputView)findViewById(R.id.view_handle_item_tel);
        mViewArea=(OneLevelView)findViewById(R.id.view_handle_item_area);
        mViewHousehold=(OneLevelView)findViewById(R.id.view_handle_item_household);
        mViewBaseNumber=(NoLevelView)findViewById(R.id.view_handle_item_base_number);
        mViewBeginTime=(OneLevelView)findViewById(R.id.view_handle_item_begin_time);
        mViewHowLong=(OneLevelView)findViewById(R.id.view_handle_item_how_long);
        mViewEndTime=(NoLevelView)findViewById(R.id.view_handle_item_end_time);
        mTvCharges=(TextView) findViewById(R.id.tv_handle_item_charges);
        mCbProtocol =(CheckBox) findViewById(R.id.cb_handle_item_protocol);
        mTvProtocol =(TextView) findViewById(R.id.tv_handle_item_protocol);
        mBtnSave=(Button)findViewById(R.id.btn_handle_item_save);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("续保");
        // Checkbox and save start disabled; the watcher enables the checkbox once the required
        // fields are filled, and checking it enables save.
        mCbProtocol.setEnabled(false);
        mBtnSave.setEnabled(false);
        // Name, ID and phone are filled from the selected person, not typed, so their content
        // cannot take focus.
        mViewName.setContentFocusable(false);
        mViewIdNumber.setContentFocusable(false);
        mViewTel.setContentFocusable(false);
        mViewEndTime.setFocusable(false);
        mViewEndTime.setContentTextFocus(false);

        //提交初始化后台接口数据
        mListInfos.clear();

        // Fixed duration labels; the popup switch relies on this order for the month counts.
        mListHowLong.addAll(Arrays.asList("一个月","三个月","六个月","十二个月"));
        //根据Key渲染view，选中的item
        mLayoutInsurancePersonList.setAdapter(new TagAdapter<String>(mListPerson) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv=(TextView)LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_flow_layout_insurance_person_item
                                ,mLayoutInsurancePersonList,false);
                tv.setText(s);
                return tv;
            }
        });

        //下拉选择--月份选择----安卓 年月滚轮
        mPickerBeginTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        Calendar calendar = Calendar.getInstance();
        int currentYear=calendar.get(Calendar.YEAR);
        // Years before the current one cannot be picked; the month check against the person's
        // start is done in the select listener.
        mPickerBeginTime.setRange(currentYear,2059);
        //时间默认值为系统当前时间
        mPickerBeginTime.setTime(new Date());
        mPickerBeginTime.setCyclic(false);
        mPickerBeginTime.setCancelable(true);
        //监听确定选择按钮
        mPickerBeginTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //当前续保开始时间
                if(mCurrentBeginTime==null){
                    mViewBeginTime.setContentText(DateHelper.getTime(date));
                    return;
                }
                int currentYear=Integer.parseInt(mCurrentBeginTime.substring(0, 4));
                int currentMonth=Integer.parseInt(mCurrentBeginTime.substring(5));
                Log.i("currentYear",currentYear+"");
                Log.i("currentMonth",currentMonth+"");
                //不晚于续保开始年份时，需不早于续保开始月份
                if(date.getYear()+1900<=currentYear){
                    if(date.getYear()+1900==currentYear && date.getMonth()+1>=currentMonth){
                        mViewBeginTime.setContentText(DateHelper.getTime(date));
                    }else{
                        ToastHelper.toastIconAndTitle(mContext, "warn", "开始时间不能小于" + mCurrentBeginTime);
                        mViewBeginTime.setContentText(mCurrentBeginTime);
                    }
                }else{
                    mViewBeginTime.setContentText(DateHelper.getTime(date));
                }
            }
        });
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutInsurancePersonList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Fields are filled from the tapped tag's position. Only name, ID, phone and the
                // allowed start change; area, duration and the other inputs keep their values.
                for(int i=0;i<mLayoutInsurancePersonList.getAdapter().getCount();i++){
                    //选中的参保人，从modelQuery里面取得对应数据填入
                    if(mModelQueryPerson!=null&&mModelQueryPerson.bizSucc){
                        //姓名
                        mViewName.setContentText(mListPerson.get(position));
                        //身份证
                        mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(position).idNumber);
                        //手机号
                        mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(position).cell);
                        //所属时间
                        mCurrentBeginTime=mListBeginTime.get(position);
                    }
                }

                return true;
            }
        });

        // Selection changes need no handling; the save listener reads the selected set directly.
        mLayoutInsurancePersonList.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        //所属地区
        mViewArea.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Marks the popup as the area list, so a row tap sets the area code and requests
                // that area's base and fees.
                mCurrentType=TYPE_AREA_QUERY;
                popTextListForOneLevelView(mContext,
                        R.layout.list_pop_text_list,
                        R.id.tv_pop_text_item,
                        mViewArea,
                        mViewArea,
                        mListArea);
            }
        });
        //户籍类型
        mViewHousehold.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v){
                // Household popup: the row tap stores the configValue of the matching
                // domicileType.
                mCurrentType=TYPE_AREA_SELECT_QUERY;
                popTextListForOneLevelView(mContext,
                        R.layout.list_pop_text_list,
                        R.id.tv_pop_text_item,
                        mViewHousehold,
                        mViewHousehold,
                        mListHousehold);
            }
        });
        //续保月份(月数)
        mViewHowLong.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v){
                // The person-query constant is reused here as the duration popup's code; it does
                // not trigger a person request.
                mCurrentType=TYPE_INSURANCE_PERSON_QUERY;
                popTextListForOneLevelView(mContext,
                        R.layout.list_pop_text_list,
                        R.id.tv_pop_text_item,
                        mViewHowLong,
                        mViewHowLong,
                        mListHowLong);
            }
        });
        //保存
        mBtnSave.setOnClickListener(noDoubleClickListener);
        //开始时间
        mViewBeginTime.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v){
                // The picker's select listener validates the month against mCurrentBeginTime
                // before writing it.
                mPickerBeginTime.show();
            }
        });
        //协议
        mTvProtocol.setOnClickListener(noDoubleClickListener);

        //内容变化时校验并自动完成续保结束时间
        mViewName.addContentTextChangedListener(textWatcher);
        mViewIdNumber.addContentTextChangedListener(textWatcher);
        mViewTel.addContentTextChangedListener(textWatcher);
        mViewArea.addContentTextChangedListener(textWatcher);
        mViewHousehold.addContentTextChangedListener(textWatcher);
        mViewBaseNumber.addContentTextChangedListener(textWatcher);
        mViewHowLong.addContentTextChangedListener(textWatcher);
        mViewBeginTime.addContentTextChangedListener(textWatcher);

        //选择按钮
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save follows the checkbox state; the watcher unchecks the box when a required
                // field empties, and that also disables save here.
                if (isChecked) {
                    mBtnSave.setEnabled(true);
                } else {
                    mBtnSave.setEnabled(false);
                }
            }
        });
    }

    //请求接口
    @Override
    public void requestInfo(int type) {
        // Each case follows the same pattern: errors show a generic server toast; a result is
        // stored, then either passed to updateView or its errMsg is shown if bizSucc is false.
        switch (type){
            case TYPE_INSURANCE_PERSON_QUERY:

                // The "3" argument is the same insured-type value later stored in each queued
                // item.
                QueryPersonAPI.requestPerson(mContext,"3")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryPersonModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,"error",
                                        getResources().getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryPersonModel modelQueryPerson) {
                                mModelQueryPerson=modelQueryPerson;
                                if(mModelQueryPerson.bizSucc){updateView(TYPE_INSURANCE_PERSON_QUERY);}
                                else {ToastHelper.toastIconAndTitle(mContext,"error",mModelQueryPerson.errMsg);}
                            }
                        });

                break;
            case TYPE_AREA_QUERY:
                QueryAreaAPI.requestAreaQuery(mContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryAreaModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,"error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryAreaModel modelQueryArea) {
                                //保存区域列表数据
                                mModelQueryArea=modelQueryArea;
                                if(mModelQueryArea.bizSucc){updateView(TYPE_AREA_QUERY);}
                                else {ToastHelper.toastIconAndTitle(mContext,"error",mModelQueryArea.errMsg);}
                            }
                        });
                break;
            case TYPE_AREA_SELECT_QUERY:
                // Depends on mCurrentAreaCode, which the area popup sets just before calling this.
                QuerySelectAreaAPI.requestSelectAreaQuery(mContext,mCurrentAreaCode,"3")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QuerySelectAreaModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,"error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QuerySelectAreaModel modelQuerySelectArea) {
                                //保存信息
                                mModelQuerySelectArea=modelQuerySelectArea;
                                if(mModelQuerySelectArea.bizSucc){updateView(TYPE_AREA_SELECT_QUERY);}
                                else {ToastHelper.toastIconAndTitle(mContext,"error",mModelQuerySelectArea.errMsg);}
                            }
                        });
                break;
            case TYPE_HANDLE:
                Gson gson_handle=new Gson();
                // Gson uses PersonInfoItem field names as JSON keys, so the whole queue is posted
                // as one JSON array.
                mJsonPersonInfo=gson_handle.toJson(mListInfos);
                QueryHandleAPI.requestHandle(mContext,mJsonPersonInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryHandleModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,"error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryHandleModel modelQueryHandle) {
                                mModelQueryHandle=modelQueryHandle;
                                if(mModelQueryHandle.bizSucc){updateView(TYPE_HANDLE);}
                                else {ToastHelper.toastIconAndTitle(mContext,"error",mModelQueryHandle.errMsg);}
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type){
            case TYPE_AREA_QUERY:
                //所属地区
                for(int i=0;i<mModelQueryArea.regions.size();i++){
                    mListArea.add(mModelQueryArea.regions.get(i).name);
                    mAreaCodeList.add(mModelQueryArea.regions.get(i).code);
                }
                //户籍
                for(int i=0;i<mModelQueryArea.domicileType.size();i++){
                    mListHousehold.add(mModelQueryArea.domicileType.get(i).configName);
                }
                break;
            case TYPE_AREA_SELECT_QUERY:
                //参保基数
                mViewBaseNumber.setContentText(mModelQuerySelectArea.baseMoneyAsStr);
                //最大最小基数
                mLowBaseNumber=mModelQuerySelectArea.lowBaseMoney;
                mHighBaseNumber=mModelQuerySelectArea.highBaseMoney;
                //按已选月数刷新合计
                if(mCurrentHowLong>0){
                    if(mCurrentHowLong==1){mCurrentCharges=mModelQuerySelectArea.serviceFee.value1;}
                    else if(mCurrentHowLong==3){mCurrentCharges=mModelQuerySelectArea.serviceFee.value3;}
                    else if(mCurrentHowLong==6){mCurrentCharges=mModelQuerySelectArea.serviceFee.value6;}
                    else {mCurrentCharges=mModelQuerySelectArea.serviceFee.value12;}
                    mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费+残保费：" + mCurrentCharges + "元",
                            (getResources().getColor(R.color.app_text_color_red))));
                }

                break;
            case TYPE_INSURANCE_PERSON_QUERY:
                //参保人内容部分获取
                for(int i=0;i<mModelQueryPerson.insuredInfoLst.size();i++){
                    mListPerson.add(mModelQueryPerson.insuredInfoLst.get(i).userName);
                    //开始时间
                    mListBeginTime.add(mModelQueryPerson.insuredInfoLst.get(i).startTime);
                }
                //绑定修改数据
                mLayoutInsurancePersonList.getAdapter().notifyDataChanged();

                //默认选中第一个
                if(mModelQueryPerson!=null&&mModelQueryPerson.bizSucc&&mModelQueryPerson.insuredInfoLst.size()>0){
                    mLayoutInsurancePersonList.getAdapter().setSelectedList(0);
                    mLayoutInsurancePersonList.getSelectedList();
                    //姓名
                    mViewName.setContentText(mModelQueryPerson.insuredInfoLst.get(0).userName);
                    //身份证
                    mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(0).idNumber);
                    //手机号
                    mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(0).cell);
                    //所属时间
                    mCurrentBeginTime=mModelQueryPerson.insuredInfoLst.get(0).startTime;
                }
                break;
            case TYPE_HANDLE:
                Gson gson=new Gson();
                // The response model is re-serialized to a string because PayActivity's intent
                // takes JSON text.
                String handleJsonResult=gson.toJson(mModelQueryHandle);
                startActivity(PayActivity.getIntent(this,handleJsonResult));
                // Cleared only after a successful submit, so a failed submit keeps the queue for a
                // retry.
                mListInfos.clear();
                break;
            default:
                break;
        }
    }

    /**
     * 参数stringArrayList是ListView中的数据源
     */
    private void popTextListForOneLevelView(Context context,
                                            final int resLayoutId,
                                            final int resViewId,
                                            final OneLevelView oneLevelView,
                                            View viewShowPopBy,
                                            ArrayList<String> stringArrayList) {
        // A fresh list and adapter are built for every popup opening.
        ListView mListView = new ListView(context);
        mListView.setDivider(null);
        // The adapter works on a copy, but the click handler indexes the original lists by row
        // position. The two match because the lists do not change while the popup is open.
        final ArrayList<String> mData=new ArrayList<String>(stringArrayList);

        QuickAdapter<String> mAdapter;
        mAdapter = new QuickAdapter<String>(this, resLayoutId, mData) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setText(resViewId, item);
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mCurrentType was set by the opener, so one handler serves the area,
                        // household and duration lists.
                        switch (mCurrentType){
                            //所属地区
                            case TYPE_AREA_QUERY:
                                //选中后改变内容，区域编号
                                mViewArea.setContentText(mListArea.get(helper.getPosition()));
                                mCurrentAreaCode=mAreaCodeList.get(helper.getPosition());
                                //区域变化后清除旧区域的服务费
                                mModelQuerySelectArea=null;
                                mCurrentCharges=null;
                                if(mCurrentHowLong>0){mTvCharges.setText("");}
                                //获取服务费接口
                                requestInfo(TYPE_AREA_SELECT_QUERY);
                                break;
                            //户籍类型
                            case TYPE_AREA_SELECT_QUERY:
                                //选中后改变内容
                                mViewHousehold.setContentText(mListHousehold.get(helper.getPosition()));
                                //户籍类型
                                mCurrentHouseHoldType=mModelQueryArea.domicileType.get(helper.getPosition()).configValue;
                                break;
                            case TYPE_INSURANCE_PERSON_QUERY:
                                //选中后改变内容
                                mViewHowLong.setContentText(mListHowLong.get(helper.getPosition()));
                                //续保月数
                                switch (helper.getPosition()){
                                    case 0:
                                        mCurrentHowLong=1;
                                        oneLevelView.setContentText("一个月");
                                        //合计
                                        if(mModelQuerySelectArea!=null){
                                            mCurrentCharges=mModelQuerySelectArea.serviceFee.value1;
                                        }
                                        break;
                                    case 1:
                                        mCurrentHowLong=3;
                                        oneLevelView.setContentText("三个月");
                                        //合计
                                        if(mModelQuerySelectArea!=null){
                                            mCurrentCharges=mModelQuerySelectArea.serviceFee.value3;
                                        }
                                        break;
                                    case 2:
                                        mCurrentHowLong=6;
                                        oneLevelView.setContentText("六个月");
                                        //合计
                                        if(mModelQuerySelectArea!=null){
                                            mCurrentCharges=mModelQuerySelectArea.serviceFee.value6;
                                        }
                                        break;
                                    case 3:
                                        mCurrentHowLong=12;
                                        oneLevelView.setContentText("十二个月");
                                        //合计
                                        if(mModelQuerySelectArea!=null){
                                            mCurrentCharges=mModelQuerySelectArea.serviceFee.value12;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                //合计
                                mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费+残保费：" + mCurrentCharges + "元",
                                        (getResources().getColor(R.color.app_text_color_red))));
                                break;
                            default:
                                break;
                        }

                        //收起popupwindow
                        popupWindow.dismiss();
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);

        // Replaces the field on each opening, so row taps always dismiss the popup that is
        // currently shown.
        popupWindow = new PopupWindow(
                mListView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置背景，点击外部时popupwindow会被取消
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        // Outside touch and focus let a tap elsewhere or the back key close the list without a
        // choice.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Shown at the bottom of the window that holds the given view.
        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);

        //popup弹出，背景变透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 40% alpha while the list is open.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        //元素dismiss，背景还原
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Restores full opacity whether the popup closed by a row tap or an outside touch.
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Holds the most recently shown popup so the row click handler can dismiss it.
     */
    private PopupWindow popupWindow;

    private TimePickerView mPickerBeginTime;

    /**
     * Shared handler for the back area, the save button and the protocol text, dispatched by view
     * identity.
     */
    private NoDoubleClickListener noDoubleClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v==mLayoutLeftPart){
                finish();
            } else if(v==mBtnSave){
                //判断是否有续保人信息
                if (mListPerson.size()<1&&mListInfos.isEmpty()){
                    ToastHelper.toastIconAndTitle(mContext, "warn", "暂无续保人！");
                }else {
                    ArrayList<Integer> selectedList = new ArrayList<Integer>();
                    //将对象添加到list对象
                    //参保人数据
                    if(mModelQueryPerson!=null&&mModelQueryPerson.bizSucc&&mModelQueryPerson.insuredInfoLst.size()>0){
                        selectedList.addAll(mLayoutInsurancePersonList.getSelectedList());
                        if(selectedList.isEmpty()){
                            ToastHelper.toastIconAndTitle(mContext, "warn", "请选择续保人！");
                            return;
                        }
                        // Only the first selected tag is used.
                        mCurrentSelectPerson=selectedList.get(0);
                        //同一续保人只保留最新一条
                        String selectedUserId=mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userId;
                        for(int i=mListInfos.size()-1;i>=0;i--){
                            if(TextUtils.equals(mListInfos.get(i).userId,selectedUserId)){
                                mListInfos.remove(i);
                            }
                        }
                        // Captures the current field values. The months are the decimal string of
                        // mCurrentHowLong, for example 6 gives "6", and the fee is whatever
                        // mCurrentCharges holds now.
                        mListInfos.add(
                                new PersonInfoItem(
                                        mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).idNumber,
                                        mCurrentHowLong+"",
                                        mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).cell,
                                        mViewBaseNumber.getContentText(),
                                        "3",
                                        mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userName,
                                        mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userId,
                                        mCurrentHouseHoldType,
                                        mViewEndTime.getContentText(),
                                        mViewBeginTime.getContentText(),
                                        mCurrentAreaCode,
                                        mCurrentCharges));
                    }

                    // "Yes" removes the queued person from the tag list and moves to the next one,
                    // while "settle" posts the queue.
                    DialogHelper.showTitleTwoButtonDialog(RenewalInsuranceActivity.this, "是否继续添加续保人", "是", new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            //添加人，list中删除该数据
                            ArrayList<Integer> selectedList = new ArrayList<Integer>();
                            //将对象添加到list对象
                            //参保人数据
                            selectedList.addAll(mLayoutInsurancePersonList.getSelectedList());
                            for (int i = 0; i < selectedList.size(); i++) {
                                // The int casts force List.remove(int index) rather than
                                // remove(Object), so entries are removed by position from all
                                // three parallel lists.
                                mModelQueryPerson.insuredInfoLst.remove((int) selectedList.get(i));
                                mListPerson.remove((int) selectedList.get(i));
                                mListBeginTime.remove((int) selectedList.get(i));
                            }
                            //绑定修改数据
                            mLayoutInsurancePersonList.getAdapter().notifyDataChanged();

                            //默认选中第一个
                            if (mModelQueryPerson != null && mModelQueryPerson.bizSucc && mModelQueryPerson.insuredInfoLst.size() > 0) {
                                mLayoutInsurancePersonList.getAdapter().setSelectedList(0);
                                mLayoutInsurancePersonList.getSelectedList();
                                //姓名
                                mViewName.setContentText(mModelQueryPerson.insuredInfoLst.get(0).userName);
                                //身份证
                                mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(0).idNumber);
                                //手机号
                                mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(0).cell);
                                //所属时间
                                mCurrentBeginTime=mModelQueryPerson.insuredInfoLst.get(0).startTime;
                            }
                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    }, "结算", new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Posts mListInfos; PayActivity opens only when the response has
                            // bizSucc set.
                            requestInfo(TYPE_HANDLE);
                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    });
                }
            }else if(v==mTvProtocol){
                // Opens the renewal protocol page using a URL from H5UrlHelper.
                startActivity(ProtocolActivity.getIntent(mContext, "续保协议", H5UrlHelper.getUrlRenewalInsuranceProtocol(mContext)));
            }
        }
    };

    private TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //自动完成续保结束时间
            if(StringHelper.notEmptyAndNull(mViewBeginTime.getContentText())&&StringHelper.notEmptyAndNull(mViewHowLong.getContentText())){
                // Runs only when both a start month and a duration label are present, and parses
                // the end the same way as the start: chars 0..3 as the year, the rest as the
                // month.
                String endTime=DateHelper.getEndTime(mViewBeginTime.getContentText(),mCurrentHowLong);
                //在今年或者最迟是下一年的12月之间
                Calendar calendar = Calendar.getInstance();
                int currentYear=calendar.get(Calendar.YEAR);

                int endYear=Integer.parseInt(endTime.substring(0, 4));
                int endMonth=Integer.parseInt(endTime.substring(5));

                // With current year Y, an end month in Y or Y+1 is shown. For example, an end in
                // Y+2 clears the end, start and duration fields and shows a toast. Because start
                // and duration are now empty, a rerun of this method skips this block.
                if(endYear==currentYear||(endYear==currentYear+1&&endMonth<=12)){
                    mViewEndTime.setContentText(endTime);
                }else {
                    mViewEndTime.setContentText("");
                    mViewBeginTime.setContentText("");
                    mViewHowLong.setContentText("");
                    ToastHelper.toastIconAndTitle(mContext, "warn", "结束时间不能超过下一年的12月！");
                }
            }
            //协议选择
            if (StringHelper.notEmptyAndNull(mViewName.getContentText())
                    &&StringHelper.notEmptyAndNull(mViewArea.getContentText())
                    &&StringHelper.notEmptyAndNull(mViewHousehold.getContentText())
                    &&StringHelper.notEmptyAndNull(mViewEndTime.getContentText())){
                mCbProtocol.setEnabled(true);
            }else{
                mCbProtocol.setEnabled(false);
                mCbProtocol.setChecked(false);
            }

            //参保基数需在最低和最高基数之间
            if (StringHelper.notEmptyAndNull(mViewBaseNumber.getContentText())
                    && StringHelper.notEmptyAndNull(mLowBaseNumber)
                    && StringHelper.notEmptyAndNull(mHighBaseNumber)
                    && !(Double.parseDouble(mLowBaseNumber)<=Double.parseDouble(mViewBaseNumber.getContentText())
                    && Double.parseDouble(mViewBaseNumber.getContentText())<=Double.parseDouble(mHighBaseNumber))){
                ToastHelper.toastIconAndTitle(mContext, "error", "参保基数只能在最低和最高基数之间！");
            }

        }
    };

    //续保人信息Item
    class PersonInfoItem {
        //身份证
        private String idNumber;
        //续保月份
        private String monthLength;
        //电话号码
        private String cell;
        //基数
        private String baseMoneyAsStr;
        //参保类型
        private String insuredType;
        //姓名
        private String userName;
        //用户id
        private String userId;
        //户籍
        private String domicileType;
        //结束时间
        private String endTime;
        //开始时间
        private String startTime;
        //区域编码
        private String areaCode;
        //服务费
        private String serviceFeeAsStr;

        /**
         * The constructor argument order must match the save listener's call. Gson sends the field
         * names as JSON keys, so renaming a field changes the request sent to the server.
         */
        public PersonInfoItem(String idNumber, String monthLength, String cell, String baseMoneyAsStr, String insuredType, String userName, String userId, String domicileType, String endTime, String startTime, String areaCode, String serviceFeeAsStr) {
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
}
