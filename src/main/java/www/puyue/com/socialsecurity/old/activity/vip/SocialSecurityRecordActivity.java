/*
 * Lets the user look up social security records by entering an id number and a name, then lists
 * the matching entries. Tapping the query text calls requestInfo, which sends the request on an io
 * thread and delivers the response on the main thread. A successful response is stored in
 * mModelSocialSecurityRecord, and updateView reads it from there to refill the list adapter. A
 * failed request or a business-level failure only shows a toast and leaves the list as it was. The
 * adapter is created in setViewData, so setViewData must run before any result reaches updateView.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.vip.SocialSecurityRecordAPI;
import www.puyue.com.socialsecurity.old.data.vip.SocialSecurityRecordModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.NoLevelView;

public class SocialSecurityRecordActivity extends BaseActivity {

    /**
     * A single request type code shared by the requestInfo and updateView switches; other values
     * are ignored by both.
     */
    public static final int TYPE_QUERY_RECORD = 1;

    /**
     * Latest response from the query; written in onNext and read by updateView, so updateView must
     * not run for this type before a response arrives.
     */
    private SocialSecurityRecordModel mModelSocialSecurityRecord;

    private NoLevelView mViewName;
    private NoLevelView mViewIdNumber;

    private TextView mTvQuery;
    private ListView mLvRecordList;
    private QuickAdapter<SocialSecurityRecordModel.InsuredRecordInfoDOLstItem> mAdapterRecord;


    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SocialSecurityRecordActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_social_security_record);
    }

    @Override
    public void findViewById() {
        mViewName = (NoLevelView) findViewById(R.id.view_social_security_record_name);
        mViewIdNumber = (NoLevelView) findViewById(R.id.view_social_security_record_id_number);
        mTvQuery = (TextView) findViewById(R.id.tv_social_security_record_query);
        mLvRecordList = (ListView) findViewById(R.id.lv_social_security_record_list);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("\u793e\u4fdd\u8bb0\u5f55");

        // Binds each record item's fields to one row; the insurance-type column always shows a
        // fixed string rather than a field of the item.
        mAdapterRecord = new QuickAdapter<SocialSecurityRecordModel.InsuredRecordInfoDOLstItem>(mContext,
                R.layout.list_social_security_record_item) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper,
                                   SocialSecurityRecordModel.InsuredRecordInfoDOLstItem item) {
                baseAdapterHelper.setText(R.id.tv_list_social_security_record_item_name, item.userName)
                        .setText(R.id.tv_list_social_security_record_item_id_number, item.idNumber)
                        .setText(R.id.tv_list_social_security_record_item_insurance_type, "\u4e94\u9669")
                        .setText(R.id.tv_list_social_security_record_item_base_number, item.baseMoneyAsStr)
                        .setText(R.id.tv_list_social_security_record_item_month_charges, item.insuredCostAsStr)
                        .setText(R.id.tv_list_social_security_record_item_time, item.startTime)
                        .setText(R.id.tv_list_social_security_record_item_how_long, item.monthLength)
                        .setText(R.id.tv_list_social_security_record_item_insurance_state, item.insuredType);
            }
        };
        mLvRecordList.setAdapter(mAdapterRecord);
        mAdapterRecord.notifyDataSetChanged();
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mTvQuery.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_QUERY_RECORD:
                // The id number is sent as typed, while the name is first passed through
                // StringHelper.encode.
                SocialSecurityRecordAPI.requestRecordList(mContext,
                        mViewIdNumber.getContentText(),
                        StringHelper.encode(mViewName.getContentText()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<SocialSecurityRecordModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any request error shows the generic server-error string; the
                                // stored model is not replaced, so the list keeps its previous
                                // rows.
                                ToastHelper.toastIconAndTitle(mContext, "error",
                                        mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(SocialSecurityRecordModel socialSecurityRecordModel) {
                                mModelSocialSecurityRecord = socialSecurityRecordModel;
                                // bizSucc separates a server-reported failure from a transport
                                // error; on false the server's errMsg is toasted and the list is
                                // left unchanged.
                                if (mModelSocialSecurityRecord.bizSucc) {
                                    updateView(TYPE_QUERY_RECORD);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelSocialSecurityRecord.errMsg);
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
            case TYPE_QUERY_RECORD:
                // Clearing before adding replaces earlier results instead of appending to them:
                // three rows from an earlier query followed by a response with two items leaves
                // two rows.
                mAdapterRecord.clear();
                mAdapterRecord.addAll(mModelSocialSecurityRecord.insuredRecordInfoDOLst);
                // The list is made visible once results are applied.
                mLvRecordList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Each tap on the query text starts a new request built from the current field contents, and
     * the left header part closes the activity.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mTvQuery) {
                requestInfo(TYPE_QUERY_RECORD);
            }
        }
    };
}
