/*
 * Shows the settlement for the insured persons in an order and forwards to payment choice. The
 * caller passes the order as a JSON string. handleExtra keeps that string and prefers a saved
 * bundle, and onSaveInstanceState stores it back, so the raw JSON rather than the parsed model
 * survives recreation. setViewData parses it with Gson, fills the list with one row per insured
 * entry, shows the overall charge and keeps the order id. Tapping the title bar's right part
 * passes that id to ChoosePayActivity.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ChoosePayActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.data.handle.QueryHandleModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;

public class PayActivity extends BaseActivity
{
    /** Parameters */
    public static final String JSON_PERSON_INFO = "query_handle_model";

    /** Data */
    private String mHandleJsonResult;
    private QueryHandleModel mModelQueryHandle;
    /**
     * Order id taken from the parsed JSON in setViewData; it is read only when the pay button
     * opens ChoosePayActivity.
     */
    private String mOrderIdBefore;
    private String mOrderIdVerify;
    private String mMoneyVerify;

    /** Views */
    private ListView mLvPayList;
    private TextView mTvCharges;
    private QuickAdapter<QueryHandleModel.InsuredInfoLstItem> mAdapterPayList;

    public static Intent getIntent(Context context, String jsonPersonInfo)
    {
        Intent intent = new Intent();
        intent.putExtra(JSON_PERSON_INFO, jsonPersonInfo);
        intent.setClass(context, PayActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Reads the JSON before super.onCreate, so it is ready when the base class's creation step
        // runs.
        handleExtra(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState)
    {
        // The intent's JSON is read first, and a non-null saved bundle overrides it. The method
        // reports true whatever it finds, including a null string.
        mHandleJsonResult = getIntent().getStringExtra(JSON_PERSON_INFO);

        if(savedInstanceState != null)
        {
            mHandleJsonResult = savedInstanceState.getString(JSON_PERSON_INFO);
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Only the JSON string is saved; the model, the list rows and the order id are derived
        // from it in setViewData.
        outState.putString(JSON_PERSON_INFO, mHandleJsonResult);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        outState.putString(JSON_PERSON_INFO, mHandleJsonResult);

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        handleExtra(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_pay);
    }

    @Override
    public void findViewById()
    {
        mLvPayList = (ListView)findViewById(R.id.lv_pay_list);
        mTvCharges = (TextView)findViewById(R.id.tv_pay_all_charges);
    }

    @Override
    public void setViewData()
    {
        mTvCenterTitle.setText("结算");
        mTvRightTitle.setText("支付");
        mTvRightTitle.setVisibility(View.VISIBLE);

        mAdapterPayList = new QuickAdapter<QueryHandleModel.InsuredInfoLstItem>(mContext, R.layout.list_pay_item)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, QueryHandleModel.InsuredInfoLstItem item)
            {
                // Each text comes straight from the item's fields, with the money values already
                // held as strings, so no formatting or arithmetic is done here.
                helper.setText(R.id.tv_pay_item_name, item.userName)
                      .setText(R.id.tv_pay_item_id_number, item.userId)
                      .setText(R.id.tv_pay_item_tel, item.cell)
                      .setText(R.id.tv_pay_item_area, item.area)
                      .setText(R.id.tv_pay_item_household, item.domicileType)
                      .setText(R.id.tv_pay_item_base_number, item.baseMoneyAsStr)
                      .setText(R.id.tv_pay_item_start_time, item.startTime)
                      .setText(R.id.tv_pay_item_end_time, item.endTime)
                      .setText(R.id.tv_pay_item_how_long, item.monthLength)
                      .setText(R.id.tv_pay_item_service_fee, item.serviceFeeAsStr)
                      .setText(R.id.tv_pay_item_charges_month, item.cTotolResultPerMonthAsStr)
                      .setText(R.id.tv_pay_item_total_charges, item.insuredResultAsStr);
            }
        };
        mLvPayList.setAdapter(mAdapterPayList);
        mAdapterPayList.notifyDataSetChanged();

        Gson gson = new Gson();
        // The lines below read computeResultAsStr, insuredInfoLst and orderId from this model, so
        // the parse must come first.
        mModelQueryHandle = gson.fromJson(mHandleJsonResult, QueryHandleModel.class);

        mTvCharges.setText(mModelQueryHandle.computeResultAsStr);

        // Clearing before addAll leaves the list holding only this order's entries.
        mAdapterPayList.clear();
        mAdapterPayList.addAll(mModelQueryHandle.insuredInfoLst);

        mOrderIdBefore = mModelQueryHandle.orderId;
    }

    @Override
    public void setClickEvent()
    {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type)
    {

    }

    @Override
    public void updateView(int type)
    {

    }

    /** No Double Click Listener */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            if(v == mLayoutLeftPart)
            {
                PayActivity.this.finish();
                return;
            }

            // The right part, shown with the pay title, hands the saved order id to the
            // payment-choice screen, and this screen stays open underneath.
            if(v == mLayoutRightPart)
            {
                // 支付
                startActivity(ChoosePayActivity.getIntent(mContext, mOrderIdBefore));
                return;
            }
        }
    };
}
