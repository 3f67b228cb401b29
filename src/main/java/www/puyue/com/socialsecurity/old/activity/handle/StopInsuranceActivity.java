/*
 * Runs the stop-insurance screen: it loads the people whose insurance can be stopped, lets the
 * user pick one, fetch and choose a stop month, give a reason and feedback, accept the protocol,
 * and submit. requestInfo starts one of three RxJava calls, chosen by the TYPE_ constants, on an
 * IO thread and delivers the result on the main thread. Each result is stored in a field, and
 * updateView runs with the same type when bizSucc is true. Tag clicks and the month popup fill the
 * person id, stop time, charge and order id fields that the submit request later reads, so a
 * person should be tapped before months are fetched and a month chosen before submitting. The
 * protocol checkbox gates the submit button, and the checkbox itself is enabled only when a
 * reason, a month and feedback are all present.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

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
import www.puyue.com.socialsecurity.old.busi.handle.StopInsuranceGetTimeAPI;
import www.puyue.com.socialsecurity.old.busi.handle.StopInsuranceHandleAPI;
import www.puyue.com.socialsecurity.old.busi.handle.StopInsuranceInfoGetAPI;
import www.puyue.com.socialsecurity.old.data.handle.StopInsuranceGetTimeModel;
import www.puyue.com.socialsecurity.old.data.handle.StopInsuranceHandleModel;
import www.puyue.com.socialsecurity.old.data.handle.StopInsuranceInfoGetModel;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.StringSpecialHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.OneLevelView;

/**
 * <p/>
 * 功效：停保
 */

public class StopInsuranceActivity extends BaseActivity {

    /**
     * Request codes shared by requestInfo and updateView, so that a response is rendered by the
     * branch matching the request that produced it.
     */
    public  final static int TYPE_STOP_INFO_GET = 1;
    public  final static int TYPE_STOP_TIME_GET = 2;
    public  final static int TYPE_STOP_HANDLE = 3;

    /**
     * Holds the most recently shown month popup, so that an item click inside its list can dismiss
     * it.
     */
    private PopupWindow popupWindow;

    private TagFlowLayout mLayoutStopInsurancePerson;
    /**
     * Display names for the person tags. They are appended in personInfos order, so a tag position
     * indexes the same entry in mModelStopInsuranceInfoGet.personInfos.
     */
    private ArrayList<String> mListPerson = new ArrayList<>();
    /**
     * Month strings from the last time request. The list is cleared on each request, and the
     * charge calculation uses its size.
     */
    private ArrayList<String> mListTime = new ArrayList<>();

    private RadioButton mRbReason1;
    private RadioButton mRbReason2;
    private RadioButton mRbReason3;
    private RadioButton mRbReason4;
    private RadioButton mRbReason5;
    private RadioButton mRbReason6;
    private RadioButton mRbReason7;

    private EditText mEtFeedback;

    private OneLevelView mViewStopInsuranceTime;

    private TextView mTvCharges;

    private CheckBox mCbProtocol;

    private TextView mTvProtocol;

    private Button mBtnHandle;

    private StopInsuranceInfoGetModel mModelStopInsuranceInfoGet;

    private StopInsuranceGetTimeModel mModelStopInsuranceGetTime;

    private StopInsuranceHandleModel mModelStopInsuranceHandle;

    private String mProtocolUrl;

    /**
     * Person id stored by the last tag click. It is null until a tag is tapped, and both the month
     * request and the submit request send it.
     */
    private String mCurrentOtherUserId;

    private String mCurrentReasonId;

    private String mFeedback;

    /**
     * Set together with mCurrentCharges and mOrderId only when a month is picked in the popup, and
     * sent unchanged by the submit request.
     */
    private String mCurrentStopTime;

    private String mCurrentCharges;

    private String mOrderId;

    /**
     * Attached to both the time view's content text and the feedback box, so the protocol checkbox
     * is re-evaluated whenever either text changes.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The reason is refreshed first, so the check below sees the currently checked radio
            // button and not a stale id.
            switchReasonId();
            // All three of reason, stop month and feedback must be non-empty before the user may
            // tick the protocol.
            if (StringHelper.notEmptyAndNull(mCurrentReasonId) &&
                    StringHelper.notEmptyAndNull(mViewStopInsuranceTime.getContentText()) &&
                    StringHelper.notEmptyAndNull(mEtFeedback.getText().toString())) {
                mCbProtocol.setEnabled(true);
            } else {
                mCbProtocol.setEnabled(false);
                // Unchecking fires the checkbox listener set in findViewById, which also disables
                // the submit button, so losing any required field withdraws submission.
                mCbProtocol.setChecked(false);
            }
        }
    };

    /**
     * One shared listener for the back area, the protocol link and the submit button. It tells
     * them apart by view identity.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mTvProtocol) {
                startActivity(ProtocolActivity.getIntent(
                        mContext, "停保协议",
                        H5UrlHelper.getUrlStopInsuranceProtocol(mContext)));
            } else if (v == mBtnHandle) {
                requestInfo(TYPE_STOP_HANDLE);
            }
        }
    };

    /**
     * Builds an explicit intent with no extras, which matches handleExtra reading nothing.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StopInsuranceActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading the person list right after super.onCreate relies on the tag layout and its
        // adapter being set up, since updateView notifies that adapter.
        requestInfo(TYPE_STOP_INFO_GET);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Returns false because this screen takes no extras.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_stop_insurance);
    }

    @Override
    public void findViewById() {
        mLayoutStopInsurancePerson = (TagFlowLayout) findViewById(R.id.layout_stop_insurance_person);
        mRbReason1 = (RadioButton) findViewById(R.id.rb_stop_insurance_reason_1);
        mRbReason2 = (RadioButton) findViewById(R.id.rb_stop_insurance_reason_2);
        mRbReason3 = (RadioButton) findViewById(R.id.rb_stop_insurance_reason_3);
        mRbReason4 = (RadioButton) findViewById(R.id.rb_stop_insurance_reason_4);
        mRbReason5 = (RadioButton) findViewById(R.id.rb_stop_insurance_reason_5);
        mRbReason6 = (RadioButton) findViewById(R.id.rb_stop_insurance_reason_6);
        mRbReason7 = (RadioButton) findViewById(R.id.rb_stop_insurance_reason_7);

        mEtFeedback = (EditText) findViewById(R.id.et_stop_insurance_feedback);
        mViewStopInsuranceTime = (OneLevelView) findViewById(R.id.view_stop_insurance_time);
        mTvCharges = (TextView) findViewById(R.id.tv_stop_insurance_charges);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_stop_insurance_protocol);
        mTvProtocol = (TextView) findViewById(R.id.tv_stop_insurance_protocol);
        mBtnHandle = (Button) findViewById(R.id.btn_stop_insurance_handle);

        // While the protocol is checked, the submit button follows the checkbox state. The tag
        // selection listener can also change it.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBtnHandle.setEnabled(true);
                } else {
                    mBtnHandle.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void setViewData() {
        // Both start disabled. The text watcher enables the checkbox, and the checkbox enables the
        // button.
        mCbProtocol.setEnabled(false);
        mBtnHandle.setEnabled(false);
        mTvCenterTitle.setText("停保");

        // The adapter wraps mListPerson itself, so appending to that list and calling
        // notifyDataChanged shows the new tags.
        mLayoutStopInsurancePerson.setAdapter(new TagAdapter<String>(mListPerson) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_layout_insurance_person_item,
                        mLayoutStopInsurancePerson, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * Maps the first checked radio button, in order 1 to 7, to its id string. If none is checked,
     * the previous value stays, which is null at first.
     */
    private void switchReasonId() {
        if (mRbReason1.isChecked()) {
            mCurrentReasonId = "1";
        } else if (mRbReason2.isChecked()) {
            mCurrentReasonId = "2";
        } else if (mRbReason3.isChecked()) {
            mCurrentReasonId = "3";
        } else if (mRbReason4.isChecked()) {
            mCurrentReasonId = "4";
        } else if (mRbReason5.isChecked()) {
            mCurrentReasonId = "5";
        } else if (mRbReason6.isChecked()) {
            mCurrentReasonId = "6";
        } else if (mRbReason7.isChecked()) {
            mCurrentReasonId = "7";
        }
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);

        mLayoutStopInsurancePerson.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only tags built from a loaded model can be clicked, so personInfos is present.
                // The position is valid because mListPerson was filled in the same order.
                mCurrentOtherUserId = mModelStopInsuranceInfoGet.personInfos.get(position).otherUserId;
                return true;
            }
        });

        // An empty selection set disables submit even while the protocol remains checked.
        mLayoutStopInsurancePerson.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The handle button is also toggled by the protocol checkbox. A selection enables
                // it only while the protocol checkbox is checked.
                if (selectPosSet.size() > 0 && mCbProtocol.isChecked()) {
                    mBtnHandle.setEnabled(true);
                } else {
                    mBtnHandle.setEnabled(false);
                }
            }
        });

        // Tapping the month field always fetches months again for the current person, and the
        // popup opens only when that request succeeds.
        mViewStopInsuranceTime.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Sends whatever person id the last tag click stored, or null if no tag has been
                // tapped.
                requestInfo(TYPE_STOP_TIME_GET);
            }
        });

        mTvProtocol.setOnClickListener(noDoubleClickListener);
        mBtnHandle.setOnClickListener(noDoubleClickListener);

        // Typing is not the only trigger: picking a month calls setContentText, and that change
        // runs the same watcher.
        mViewStopInsuranceTime.addContentTextChangedListener(textWatcher);
        mEtFeedback.addTextChangedListener(textWatcher);
    }

    @Override
    public void requestInfo(int type) {
        // Each branch stores its model even when bizSucc is false. A transport failure shows the
        // generic server error, and a business failure shows the server's errMsg.
        switch (type) {
            case TYPE_STOP_INFO_GET:
                StopInsuranceInfoGetAPI.requestStopInfo(mContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StopInsuranceInfoGetModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(StopInsuranceInfoGetModel stopInsuranceInfoGetModel) {
                                mModelStopInsuranceInfoGet = stopInsuranceInfoGetModel;
                                // updateView runs only on business success, so its branches can
                                // assume the corresponding model is populated.
                                if (mModelStopInsuranceInfoGet.bizSucc) {
                                    updateView(TYPE_STOP_INFO_GET);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelStopInsuranceInfoGet.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_STOP_TIME_GET:
                StopInsuranceGetTimeAPI.request(mContext, mCurrentOtherUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StopInsuranceGetTimeModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(StopInsuranceGetTimeModel stopInsuranceGetTimeModel) {
                                mModelStopInsuranceGetTime = stopInsuranceGetTimeModel;
                                if (mModelStopInsuranceGetTime.bizSucc) {
                                    updateView(TYPE_STOP_TIME_GET);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelStopInsuranceGetTime.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_STOP_HANDLE:
                // The reason and feedback are read again at submit time, so edits made after the
                // last watcher run are sent.
                switchReasonId();
                mFeedback = mEtFeedback.getText().toString();

                // The charge, stop time and order id come from the month popup. If no month was
                // picked, they are still null here.
                StopInsuranceHandleAPI.requestStopInsuranceHandle(
                        mContext,
                        mCurrentOtherUserId,
                        mFeedback,
                        mCurrentReasonId,
                        mCurrentCharges,
                        mCurrentStopTime,
                        mOrderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StopInsuranceHandleModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(StopInsuranceHandleModel stopInsuranceHandleModel) {
                                mModelStopInsuranceHandle = stopInsuranceHandleModel;
                                if (mModelStopInsuranceHandle.bizSucc) {
                                    // On success this ends the screen through updateView. On
                                    // failure the form stays as it is so the user can retry.
                                    updateView(TYPE_STOP_HANDLE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelStopInsuranceHandle.errMsg);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_STOP_INFO_GET:
                // An empty list only triggers a warning toast, and the loop below then adds
                // nothing.
                if (mModelStopInsuranceInfoGet.personInfos.size() < 1) {
                    ToastHelper.toastIconAndTitle(mContext, "warn", "暂无停保人！");
                }
                // Tags are appended without clearing first, so the list grows each time this
                // branch runs.
                for (int i = 0; i < mModelStopInsuranceInfoGet.personInfos.size(); i++) {
                    mListPerson.add(mModelStopInsuranceInfoGet.personInfos.get(i).realName);
                }
                mLayoutStopInsurancePerson.getAdapter().notifyDataChanged();
                break;
            case TYPE_STOP_TIME_GET:
                // Cleared before refilling, so the popup and the charge calculation reflect only
                // the latest response.
                mListTime.clear();
                for (int i = 0; i < mModelStopInsuranceGetTime.months.size(); i++) {
                    mListTime.add(mModelStopInsuranceGetTime.months.get(i).time);
                }

                // The time view is both the view whose text the popup sets and the anchor used to
                // show the popup.
                popTextListForStopTime(
                        mContext,
                        R.layout.list_pop_text_list,
                        R.id.tv_pop_text_item,
                        mViewStopInsuranceTime,
                        mViewStopInsuranceTime,
                        mListTime);
                break;
            case TYPE_STOP_HANDLE:
                // A successful submit closes the screen, and no result is passed back.
                ToastHelper.toastIconAndTitle(mContext, "success", "停保办理成功！");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom popup listing the given strings. Tapping one fills the time view, computes
     * the charge, records the stop time and order id, and dismisses the popup.
     */
    private void popTextListForStopTime(Context context, int resLayoutId, final int resViewId, final OneLevelView oneLevelView,
                                        View viewShowPopBy, ArrayList<String> stringArrayList) {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        // The adapter gets a copy, so clearing mListTime on a later request does not change the
        // list of a popup that is still open.
        ArrayList<String> dataList = new ArrayList<>(stringArrayList);
        QuickAdapter<String> adapter = new QuickAdapter<String>(this, resLayoutId, dataList) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setText(resViewId, item);
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewStopInsuranceTime.setContentText(item);
                        // The number of months charged counts from the picked row to the end of
                        // the list. With 6 months, picking position 0 gives 6 and picking position
                        // 5 gives 1.
                        int times = mListTime.size() - helper.getPosition();
                        // The charge is that month count multiplied by the per-month refund from
                        // the time response. With 6 months it is six times refund.
                        mCurrentCharges = String.valueOf(times * mModelStopInsuranceGetTime.refund);
                        mTvCharges.setText(
                                StringSpecialHelper.buildSpanNumber(
                                        "费用核算：" + mCurrentCharges + "元/月",
                                        getResources().getColor(R.color.app_text_color_red)
                                )
                        );
                        mCurrentStopTime = item;
                        // The order id sent at submit time is the insuredId from the same time
                        // response that supplied the list.
                        mOrderId = String.valueOf(mModelStopInsuranceGetTime.insuredId);

                        // The popup's dismiss listener then restores the window alpha.
                        popupWindow.dismiss();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(listView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // An opaque white background, together with outside-touchable and focusable, lets a tap
        // outside the popup close it.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);
        // Dims the activity to 40% opacity while the popup is showing, and the dismiss listener
        // below sets it back to fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // The listener is attached after the popup is shown, and it runs however the popup closes,
        // whether by an item tap or a tap outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
}
