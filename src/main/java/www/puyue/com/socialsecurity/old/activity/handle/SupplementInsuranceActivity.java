/*
 * Collects supplementary-payment entries for one or more insured persons and submits them as one
 * request. onCreate starts the person query and the area query. Their results fill the list fields
 * that feed the person tags and the popup pickers for area, household, begin time and duration.
 * Picking an area starts a further query that supplies the base number, its limits and the fees.
 * The text watcher derives the end time and gates the protocol checkbox, which in turn gates the
 * save button. Save queues a PersonInfoItem in mListInfos, then a dialog either resets the form
 * for another person or serialises the queue, sends it and opens PayActivity with the reply.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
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

public class SupplementInsuranceActivity extends BaseActivity {

    /**
     * Code of the area picked in the popup, taken from mAreaCodeList at the same row position;
     * null until an area is chosen. It is sent with the select-area query and copied into each
     * queued entry.
     */
    private String mCurrentAreaCode;
    /**
     * Fee text for the chosen duration, read from serviceFeeRePay value1, value2 or value3 of the
     * select-area result. It stays null until a duration is priced.
     */
    private String mCurrentCharges;
    /**
     * Number of months chosen, 1 to 3, or 0 before any choice. It drives both the end-time
     * calculation and the fee lookup, and is queued as a string, e.g. 2 becomes "2".
     */
    private int mCurrentHowLong;
    /**
     * Index into mModelQueryPerson.insuredInfoLst, taken from the first selected tag each time it
     * is read.
     */
    private int mCurrentSelectPerson;
    private LinearLayout mLayoutBaseHint;
    private OneLevelView mViewHowLong;
    private OneLevelView mViewBeginTime;
    private NoLevelView mViewEndTime;
    private NoLevelView mViewBaseNumber;
    private OneLevelView mViewArea;
    private OneLevelView mViewHousehold;
    private TextView mTvCharges;
    private TagFlowLayout mLayoutInsurancePersonList;
    private CheckBox mCbProtocol;
    private Button mBtnSave;
    private InputView mViewName;
    private InputView mViewIdNumber;
    private InputView mViewTel;
    private TextView mTvProtocol;

    /**
     * Tag names in the same order as insuredInfoLst, so one index means one person in both. The
     * tag adapter holds this list itself, so changes appear only after notifyDataChanged.
     */
    private ArrayList<String> mListPerson = new ArrayList<>();
    private ArrayList<String> mListArea = new ArrayList<>();
    private ArrayList<String> mListHousehold = new ArrayList<>();
    /**
     * Area codes kept parallel to mListArea; both are appended in the same loop, so a row position
     * picks a name and its code together.
     */
    private ArrayList<String> mAreaCodeList = new ArrayList<>();
    /**
     * Duration labels for the chosen begin time. The list is refilled each time a begin time is
     * picked, and is empty before that.
     */
    private ArrayList<String> mListHowLong = new ArrayList<>();
    /**
     * Begin-time labels from the current person's rePayTimeList2. An empty list makes the
     * begin-time picker show a toast instead of opening.
     */
    private ArrayList<String> mListBeginTime = new ArrayList<>();
    /**
     * Entries waiting to be submitted. They are serialised by Gson for the handle request and
     * cleared once that request succeeds.
     */
    private ArrayList<PersonInfoItem> mListInfos = new ArrayList<>();
    private String mCurrentHouseHoldType;

    private QueryPersonModel mModelQueryPerson;
    private QueryAreaModel mModelQueryArea;
    private QuerySelectAreaModel mModelQuerySelectArea;
    private QueryHandleModel mModelQueryHandle;
    /**
     * Limits from the select-area result, kept as strings and parsed with Double.parseDouble only
     * when the watcher checks the base number.
     */
    private String mLowBaseNumber;
    private String mHighBaseNumber;
    /**
     * JSON of mListInfos, rebuilt just before each handle request.
     */
    private String mJsonPersonInfo;

    /**
     * The most recently opened picker popup; the row click handlers close it through this field.
     */
    private PopupWindow popupWindow;
    /**
     * Request and response kinds, dispatched by requestInfo and updateView. The raw values 1 to 4
     * stored in mCurrentType are a separate set of codes that only pick a popup branch, even where
     * the numbers coincide.
     */
    public static final int TYPE_AREA_QUERY = 1;
    public static final int TYPE_AREA_SELECT_QUERY = 2;
    public static final int TYPE_INSURANCE_PERSON_QUERY = 3;
    public static final int TYPE_HANDLE = 4;
    /**
     * Which picker is open: 1 area, 2 household, 3 duration, 4 begin time. It is set just before
     * each popup opens and read by the row click handler.
     */
    private int mCurrentType = 0;

    /**
     * Builds an explicit intent with no extras, which matches handleExtra reading nothing.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SupplementInsuranceActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both queries run at the same time and their results reach updateView on the main thread
        // in either order. The person tags and the area and household lists stay empty until the
        // matching reply arrives.
        requestInfo(TYPE_INSURANCE_PERSON_QUERY);
        requestInfo(TYPE_AREA_QUERY);
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        // No extras are read; the screen needs only the two queries started in onCreate.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_handle_item);
    }

    @Override
    public void findViewById() {
        mLayoutBaseHint = (LinearLayout) findViewById(R.id.layout_handle_item_insurance_base_hint);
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
    public void setViewData() {
        // Checkbox and save button start disabled. The watcher enables the checkbox once the
        // required fields are filled, and the checkbox listener then enables save.
        mCbProtocol.setEnabled(false);
        mBtnSave.setEnabled(false);

        mTvCenterTitle.setText("补缴");
        mLayoutBaseHint.setVisibility(View.GONE);
        // Name, ID number and phone are not editable by the user; they are filled only from the
        // chosen person's record.
        mViewName.setContentFocusable(false);
        mViewIdNumber.setContentFocusable(false);
        mViewTel.setContentFocusable(false);

        mViewEndTime.setFocusable(false);

        mViewEndTime.setContentTextFocus(false);

        // Starts every fresh screen with an empty submission queue.
        mListInfos.clear();

        // 适配联系人
        mLayoutInsurancePersonList.setAdapter(new TagAdapter<String>(mListPerson) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_layout_insurance_person_item,
                        mLayoutInsurancePersonList, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);

        // Flow联系人
        mLayoutInsurancePersonList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The loop body never uses i, so each pass writes the same values. Any non-zero
                // count gives the result of one pass, and with no tags nothing is written.
                for (int i = 0; i < mLayoutInsurancePersonList.getAdapter().getCount(); i++) {
                    if (mModelQueryPerson != null && mModelQueryPerson.bizSucc) {
                        mViewName.setContentText(mListPerson.get(position));
                        mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(position).idNumber);
                        mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(position).cell);

                        // 判断选择的联系人
                        mListBeginTime.clear();
                        // Replaces the begin times with the tapped person's list, so the
                        // begin-time picker then offers that person's options.
                        for (int j = 0; j < mModelQueryPerson.insuredInfoLst.get(position).rePayTimeList2.size(); j++) {
                            mListBeginTime.add(mModelQueryPerson.insuredInfoLst.get(position).rePayTimeList2.get(j).name);
                        }
                    }
                }
                return true;
            }
        });

        // Selection is not tracked here; the save and begin-time handlers read getSelectedList
        // when they need it.
        mLayoutInsurancePersonList.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        mViewArea.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Set before the popup opens so the row handler knows to fill the area and start
                // the select-area query.
                mCurrentType = 1;
                popTextListForOneLevelView(
                        mContext,
                        R.layout.list_pop_text_list,
                        R.id.tv_pop_text_item,
                        mViewArea,
                        mViewArea,
                        mListArea);
            }
        });

        mViewHousehold.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mCurrentType = 2;
                popTextListForOneLevelView(
                        mContext,
                        R.layout.list_pop_text_list,
                        R.id.tv_pop_text_item,
                        mViewHousehold,
                        mViewHousehold,
                        mListHousehold);
            }
        });

        mViewHowLong.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Durations exist only after a begin time is picked, so the picker is refused
                // until then.
                if (StringHelper.notEmptyAndNull(mViewBeginTime.getContentText())) {
                    mCurrentType = 3;
                    popTextListForOneLevelView(
                            mContext,
                            R.layout.list_pop_text_list,
                            R.id.tv_pop_text_item,
                            mViewHowLong,
                            mViewHowLong,
                            mListHowLong);
                } else {
                    ToastHelper.toastIconAndTitle(mContext, "error", "请先选择开始时间！");
                }
            }
        });

        mViewBeginTime.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mCurrentType = 4;
                // An empty list means the current person has no begin times to offer.
                if (mListBeginTime.size() < 1) {
                    ToastHelper.toastIconAndTitle(mContext, "error", "当前用户不可以补缴！");
                } else {
                    popTextListForOneLevelView(
                            mContext,
                            R.layout.list_pop_text_list,
                            R.id.tv_pop_text_item,
                            mViewBeginTime,
                            mViewBeginTime,
                            mListBeginTime);
                }
            }
        });

        // Both views share one listener, which tells them apart by identity.
        mBtnSave.setOnClickListener(noDoubleClickListener);
        mTvProtocol.setOnClickListener(noDoubleClickListener);

        // The end-time view is not in this list; it is written only by the watcher itself and by
        // the dialog reset.
        mViewName.addContentTextChangedListener(textWatcher);
        mViewIdNumber.addContentTextChangedListener(textWatcher);
        mViewTel.addContentTextChangedListener(textWatcher);
        mViewArea.addContentTextChangedListener(textWatcher);
        mViewHousehold.addContentTextChangedListener(textWatcher);
        mViewBaseNumber.addContentTextChangedListener(textWatcher);
        mViewHowLong.addContentTextChangedListener(textWatcher);
        mViewBeginTime.addContentTextChangedListener(textWatcher);

        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Follows the checked state directly, so when the watcher unchecks the box because
                // a field was emptied, save is disabled again.
                if (b) {
                    mBtnSave.setEnabled(true);
                } else {
                    mBtnSave.setEnabled(false);
                }
            }
        });
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // One handler for back, save and the protocol link, matched by comparing the clicked
            // view.
            if (view == mLayoutLeftPart) {
                finish();
            } else if (view == mBtnSave) {
                // Stops only when there is nobody left to pick and nothing queued. With an empty
                // person list but a non-empty queue, it still opens the dialog so the queue can be
                // settled.
                if (mListPerson.size() < 1 && mListInfos.isEmpty()) {
                    ToastHelper.toastIconAndTitle(mContext, "warn", "暂无补缴人！");
                } else {
                    // 判断可选项

                    if (mModelQueryPerson != null && mModelQueryPerson.bizSucc && mModelQueryPerson.insuredInfoLst.size() > 0) {
                        ArrayList<Integer> arrayList = new ArrayList<>();
                        arrayList.addAll(mLayoutInsurancePersonList.getSelectedList());
                        // Takes the first entry of the tag selection as the current person. With
                        // no tag selected, a toast asks for one.
                        if (arrayList.isEmpty()) {
                            ToastHelper.toastIconAndTitle(mContext, "warn", "请选择补缴人！");
                            return;
                        }
                        mCurrentSelectPerson = arrayList.get(0);
                        // Only the latest entry is kept for one person.
                        String selectedUserId = mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userId;
                        // Walks backwards so that removing an element does not shift the next one
                        // past the loop index.
                        for (int i = mListInfos.size() - 1; i >= 0; i--) {
                            if (TextUtils.equals(mListInfos.get(i).userId, selectedUserId)) {
                                mListInfos.remove(i);
                            }
                        }

                        // Arguments are positional and must follow the constructor's order, with
                        // endTime before startTime. Dates and the base number are taken as the
                        // views display them.
                        mListInfos.add(new PersonInfoItem(
                                mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).idNumber,
                                String.valueOf(mCurrentHowLong),
                                mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).cell,
                                mViewBaseNumber.getContentText(),
                                "2",
                                mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userName,
                                mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).userId,
                                mCurrentHouseHoldType,
                                mViewEndTime.getContentText(),
                                mViewBeginTime.getContentText(),
                                mCurrentAreaCode,
                                mCurrentCharges
                        ));
                    }

                    // The first button resets the form for another person; the second sends
                    // everything queued.
                    DialogHelper.showTitleTwoButtonDialog(SupplementInsuranceActivity.this, "是否继续添加补缴人", "是", new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // 重置补缴人信息
                            ArrayList<Integer> arrayList = new ArrayList<>();
                            arrayList.addAll(mLayoutInsurancePersonList.getSelectedList());

                            // Removes the people just added from both the model list and the tag
                            // name list, so they cannot be picked again. Both lists were filled in
                            // the same order by the person query, so an index means the same person in each.
                            for (int i = 0; i < arrayList.size(); i++) {
                                mModelQueryPerson.insuredInfoLst.remove((int) arrayList.get(i));
                                mListPerson.remove((int) arrayList.get(i));
                            }

                            // Redraws the tags from the shortened mListPerson.
                            mLayoutInsurancePersonList.getAdapter().notifyDataChanged();
//                          当选中的头部用户移除之后，重置底部补缴界面
                            // The begin times, durations and dates of the person just added are
                            // cleared (the end time first, so that the watcher unchecks the
                            // protocol); the next person's begin times are loaded.
                            mListBeginTime.clear();
                            mListHowLong.clear();
                            mViewEndTime.setContentText("");
                            mViewBeginTime.setContentText("");
                            mViewHowLong.setContentText("");
                            if (mModelQueryPerson != null && mModelQueryPerson.bizSucc && mModelQueryPerson.insuredInfoLst.size() > 0) {
                                // Selects the new first tag and fills the form from that person,
                                // as updateView does after the first person query.
                                mLayoutInsurancePersonList.getAdapter().setSelectedList(0);
                                mLayoutInsurancePersonList.getSelectedList();
                                mViewName.setContentText(mModelQueryPerson.insuredInfoLst.get(0).userName);
                                mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(0).idNumber);
                                mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(0).cell);
                                for (int i = 0; i < mModelQueryPerson.insuredInfoLst.get(0).rePayTimeList2.size(); i++) {
                                    mListBeginTime.add(mModelQueryPerson.insuredInfoLst.get(0).rePayTimeList2.get(i).name);
                                }
                            }

                            // Closes the dialog only after the form has been reset.
                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    }, "结算", new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // Sends the whole queue, including the entry just added by this save.
                            requestInfo(TYPE_HANDLE);
                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    });
                }
            } else if (view == mTvProtocol) {
                // Opens the agreement page in ProtocolActivity with a title and a URL from
                // H5UrlHelper.
                startActivity(ProtocolActivity.getIntent(mContext, "补缴协议", H5UrlHelper.getUrlSupplementInsuranceProtocol(mContext)));
            }
        }
    };

    // 验证项
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (StringHelper.notEmptyAndNull(mViewBeginTime.getContentText())
                    && StringHelper.notEmptyAndNull(mViewHowLong.getContentText())) {
                String endTime = DateHelper.getEndTime(mViewBeginTime.getContentText(), mCurrentHowLong);
                mViewEndTime.setContentText(endTime);
            }

            // The protocol checkbox becomes usable only when name, area, household and end time
            // are all filled. The save button, in turn, follows the checkbox's checked state.
            if (StringHelper.notEmptyAndNull(mViewName.getContentText())
                    && StringHelper.notEmptyAndNull(mViewArea.getContentText())
                    && StringHelper.notEmptyAndNull(mViewHousehold.getContentText())
                    && StringHelper.notEmptyAndNull(mViewEndTime.getContentText())) {
                mCbProtocol.setEnabled(true);
            } else {
                mCbProtocol.setEnabled(false);
                mCbProtocol.setChecked(false);
            }


            // Out-of-range values only raise a toast. The text stays as typed and saving is not
            // blocked. The check reads the low and high values from the area query.
            if (StringHelper.notEmptyAndNull(mViewBaseNumber.getContentText())
                    && StringHelper.notEmptyAndNull(mLowBaseNumber)
                    && StringHelper.notEmptyAndNull(mHighBaseNumber)) {
                // Both limits are inclusive. With a low of 3000 and a high of 20000, the entry
                // 2500 raises the toast, while 3000 and 20000 pass.
                if (!(Double.parseDouble(mLowBaseNumber) <= Double.parseDouble(mViewBaseNumber.getContentText())
                        && Double.parseDouble(mViewBaseNumber.getContentText()) <= Double.parseDouble(mHighBaseNumber))) {
                    ToastHelper.toastIconAndTitle(mContext, "error", "参保基数只能在最低和最高基数之间！");
                }
            }

        }
    };

    @Override
    public void requestInfo(int type) {
        // Each case runs its request on the io scheduler and delivers the result on the main
        // thread. onNext stores the model and calls updateView only when bizSucc is true,
        // otherwise it shows the model's errMsg. onError shows a generic server-error toast and
        // retries nothing.
        switch (type) {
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
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryAreaModel queryAreaModel) {
                                mModelQueryArea = queryAreaModel;
                                if (mModelQueryArea.bizSucc) {
                                    updateView(TYPE_AREA_QUERY);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQueryArea.errMsg);
                                }
                            }
                        });
                break;

            case TYPE_AREA_SELECT_QUERY:
                // mCurrentAreaCode was set by the area popup just before this call.
                QuerySelectAreaAPI.requestSelectAreaQuery(mContext, mCurrentAreaCode, "2")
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
                                mModelQuerySelectArea = querySelectAreaModel;
                                if (mModelQuerySelectArea.bizSucc) {
                                    updateView(TYPE_AREA_SELECT_QUERY);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQuerySelectArea.errMsg);
                                }
                            }
                        });
                break;

            case TYPE_INSURANCE_PERSON_QUERY:
                QueryPersonAPI.requestPerson(mContext, "2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryPersonModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", getResources().getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryPersonModel queryPersonModel) {
                                mModelQueryPerson = queryPersonModel;
                                if (mModelQueryPerson.bizSucc) {
                                    updateView(TYPE_INSURANCE_PERSON_QUERY);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQueryPerson.errMsg);
                                }
                            }
                        });
                break;

            case TYPE_HANDLE:
                Gson gson = new Gson();
                // Gson reads the private fields of each PersonInfoItem, so the JSON keys are those
                // field names, e.g. idNumber and monthLength.
                mJsonPersonInfo = gson.toJson(mListInfos);
                QueryHandleAPI.requestHandle(mContext, mJsonPersonInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QueryHandleModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(QueryHandleModel queryHandleModel) {
                                // Kept in a field because updateView reads the response from here
                                // rather than from a parameter.
                                mModelQueryHandle = queryHandleModel;
                                if (mModelQueryHandle.bizSucc) {
                                    updateView(TYPE_HANDLE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelQueryHandle.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        // Called only from requestInfo after a successful reply, on the main thread.
        switch (type) {
            case TYPE_AREA_QUERY:
                // Appends without clearing. Only onCreate issues this query, so the lists are
                // filled once.
                for (int i = 0; i < mModelQueryArea.regions.size(); i++) {
                    mListArea.add(mModelQueryArea.regions.get(i).name);
                    mAreaCodeList.add(mModelQueryArea.regions.get(i).code);
                }

                // Household names keep the order of domicileType, which lets the household popup
                // map a row back to its configValue.
                for (int i = 0; i < mModelQueryArea.domicileType.size(); i++) {
                    mListHousehold.add(mModelQueryArea.domicileType.get(i).configName);
                }
                break;

            case TYPE_AREA_SELECT_QUERY:
                // Writing the watched base-number view fires the watcher, which then checks the
                // value against the limits stored next.
                mViewBaseNumber.setContentText(mModelQuerySelectArea.baseMoneyAsStr);

                mLowBaseNumber = mModelQuerySelectArea.lowBaseMoney;
                mHighBaseNumber = mModelQuerySelectArea.highBaseMoney;
                // A duration chosen earlier is priced again with this area's fees.
                if (mCurrentHowLong > 0) {
                    mCurrentCharges = mCurrentHowLong == 1 ? mModelQuerySelectArea.serviceFeeRePay.value1 : mCurrentHowLong == 2 ? mModelQuerySelectArea.serviceFeeRePay.value2 : mModelQuerySelectArea.serviceFeeRePay.value3;
                    mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费+残保费：" + mCurrentCharges + "元", getResources().getColor(R.color.app_text_color_red)));
                }
                break;

            case TYPE_INSURANCE_PERSON_QUERY:
                if (mModelQueryPerson.insuredInfoLst.size() > 0) {
                    // Begin times come from the first person because that tag is selected by
                    // default below.
                    for (int i = 0; i < mModelQueryPerson.insuredInfoLst.get(0).rePayTimeList2.size(); i++) {
                        mListBeginTime.add(mModelQueryPerson.insuredInfoLst.get(0).rePayTimeList2.get(i).name);
                    }
                }

                // Names are appended in list order, which keeps index i in mListPerson matching
                // index i in insuredInfoLst.
                for (int i = 0; i < mModelQueryPerson.insuredInfoLst.size(); i++) {
                    mListPerson.add(mModelQueryPerson.insuredInfoLst.get(i).userName);
                }

                // Redraws the tags now that mListPerson holds the names.
                mLayoutInsurancePersonList.getAdapter().notifyDataChanged();

                // 默认选择第一个联系人
                if (mModelQueryPerson != null && mModelQueryPerson.bizSucc && mModelQueryPerson.insuredInfoLst.size() > 0) {
                    mLayoutInsurancePersonList.getAdapter().setSelectedList(0);
                    mLayoutInsurancePersonList.getSelectedList();

                    mViewName.setContentText(mModelQueryPerson.insuredInfoLst.get(0).userName);
                    mViewIdNumber.setContentText(mModelQueryPerson.insuredInfoLst.get(0).idNumber);
                    mViewTel.setContentText(mModelQueryPerson.insuredInfoLst.get(0).cell);
                }
                break;

            case TYPE_HANDLE:
                Gson gson = new Gson();
                // The reply is turned back into JSON so it can travel to PayActivity as a string.
                String handleJsonResult = gson.toJson(mModelQueryHandle);
                startActivity(PayActivity.getIntent(this, handleJsonResult));
                // Empties the queue so that a later settle does not resend entries that were
                // already submitted.
                mListInfos.clear();
                break;
        }
    }

    /**
     * Shows a bottom popup listing a copy of stringArrayList and dims the window to alpha 0.4
     * until it closes. A row tap acts according to mCurrentType. oneLevelView is written only in
     * the duration branch; resLayoutId is the row layout and resViewId the text view that shows
     * the label and takes the tap.
     */
    private void popTextListForOneLevelView(
            Context context,
            final int resLayoutId,
            final int resViewId,
            final OneLevelView oneLevelView,
            final View viewShowPopBy,
            ArrayList<String> stringArrayList) {
        // 设置显示列表
        ListView listView = new ListView(context);
        listView.setDivider(null);

        // The row handlers read the source fields by position, which matches this copy as long as
        // those lists are not changed while the popup is open.
        ArrayList<String> arrayList = new ArrayList<>(stringArrayList);

        QuickAdapter<String> adapter = new QuickAdapter<String>(this, resLayoutId, arrayList) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setText(resViewId, item);
                // helper.getPosition gives the tapped row's index, which the branches below use
                // against their parallel lists.
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (mCurrentType) {
                            case 1:
                                // The row position picks both the name and the code. For example,
                                // row 2 gives mListArea.get(2) and mAreaCodeList.get(2), and then
                                // the select-area query runs for that code.
                                mViewArea.setContentText(mListArea.get(helper.getPosition()));
                                mCurrentAreaCode = mAreaCodeList.get(helper.getPosition());
                                requestInfo(TYPE_AREA_SELECT_QUERY);
                                break;

                            case 2:
                                mViewHousehold.setContentText(mListHousehold.get(helper.getPosition()));
                                // domicileType and mListHousehold were filled in the same order by
                                // the area query, so the row position picks the matching value.
                                mCurrentHouseHoldType = mModelQueryArea.domicileType.get(helper.getPosition()).configValue;
                                break;

                            case 3:
                                // Labels are matched as exact strings. A label other than the
                                // three known ones leaves mCurrentHowLong and the charge unchanged
                                // but is still shown.
                                if (mListHowLong.get(helper.getPosition()).equals("一个月")) {
                                    mCurrentHowLong = 1;

                                    if (mModelQuerySelectArea != null) {
                                        // Without a select-area result the charge keeps its
                                        // previous value, and the select-area branch of updateView
                                        // reprices it once that result arrives.
                                        mCurrentCharges = mModelQuerySelectArea.serviceFeeRePay.value1;
                                    }
                                } else if (mListHowLong.get(helper.getPosition()).equals("二个月")) {
                                    mCurrentHowLong = 2;

                                    if (mModelQuerySelectArea != null) {
                                        mCurrentCharges = mModelQuerySelectArea.serviceFeeRePay.value2;
                                    }
                                } else if (mListHowLong.get(helper.getPosition()).equals("三个月")) {
                                    mCurrentHowLong = 3;

                                    if (mModelQuerySelectArea != null) {
                                        mCurrentCharges = mModelQuerySelectArea.serviceFeeRePay.value3;
                                    }
                                }

                                // Written after mCurrentHowLong is set, so the watcher fired by
                                // this text change computes the end time from the new number of
                                // months.
                                oneLevelView.setContentText(mListHowLong.get(helper.getPosition()));
                                // Shows the charge text with its number highlighted in red through
                                // StringSpecialHelper.
                                mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费+残保费：" + mCurrentCharges + "元", getResources().getColor(R.color.app_text_color_red)));
                                break;

                            case 4:
                                // Reads the selection again, because removals after a save can change
                                // which index the current person has.
                                ArrayList<Integer> arrayList = new ArrayList<Integer>();
                                arrayList.addAll(mLayoutInsurancePersonList.getSelectedList());
                                if (arrayList.isEmpty()) {
                                    ToastHelper.toastIconAndTitle(mContext, "warn", "请选择补缴人！");
                                    popupWindow.dismiss();
                                    return;
                                }
                                mCurrentSelectPerson = arrayList.get(0);

                                // 设置开始时间
                                mViewBeginTime.setContentText(item);
                                // 根据当前不同的补缴时间，刷新HowLong的数据源
                                switch (helper.getPosition()) {
                                    case 0:
                                        mListHowLong.clear();
                                        for (int i = 0; i < mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).rePayTimeList2.get(0).items.size(); i++) {
                                            mListHowLong.add(mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).rePayTimeList2.get(0).items.get(i).name);
                                        }
                                        // Returns here so the dismiss below does not run a second
                                        // time.
                                        popupWindow.dismiss();
                                        return;

                                    case 1:
                                        mListHowLong.clear();
                                        for (int i = 0; i < mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).rePayTimeList2.get(1).items.size(); i++) {
                                            mListHowLong.add(mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).rePayTimeList2.get(1).items.get(i).name);
                                        }
                                        popupWindow.dismiss();
                                        return;

                                    case 2:
                                        mListHowLong.clear();
                                        for (int i = 0; i < mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).rePayTimeList2.get(2).items.size(); i++) {
                                            mListHowLong.add(mModelQueryPerson.insuredInfoLst.get(mCurrentSelectPerson).rePayTimeList2.get(2).items.get(i).name);
                                        }
                                        popupWindow.dismiss();
                                        return;

                                    // A fourth or later row sets the begin time but leaves
                                    // mListHowLong as it was.
                                    default:
                                        popupWindow.dismiss();
                                        return;
                                }

                            default:
                                break;
                        }
                        // Reached by the area, household and duration branches and by an unknown
                        // mCurrentType.
                        popupWindow.dismiss();
                    }
                });
            }
        };

        listView.setAdapter(adapter);

        // Full width and as tall as its rows. A background together with outside-touchable and
        // focusable lets a tap outside or the back key close the popup.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);

        // Dims the whole activity window while the popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // 设置popWindow的dismiss监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Restores full opacity on every way of closing, whether by a row tap, a tap
                // outside or the back key.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * One queued supplementary-payment entry. Every field is a string and becomes a JSON key of
     * the same name in the handle request.
     */
    class PersonInfoItem {
        private String idNumber;
        private String monthLength;
        private String cell;
        private String baseMoneyAsStr;
        private String insuredType;
        private String userName;
        private String userId;
        private String domicileType;
        private String endTime;
        private String startTime;
        private String areaCode;
        private String serviceFeeAsStr;

        /**
         * Stores the values in the order given. The save handler passes them positionally, so
         * reordering these parameters changes what each JSON key holds.
         */
        public PersonInfoItem(
                String idNumber,
                String monthLength,
                String cell,
                String baseMoneyAsStr,
                String insuredType,
                String userName,
                String userId,
                String domicileType,
                String endTime,
                String startTime,
                String areaCode,
                String serviceFeeAsStr) {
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
