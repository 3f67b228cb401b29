/*
 * Shows an order confirmation list for maternity insurance, built from an order JSON string, and
 * hands the order id to the payment chooser. The JSON arrives as an intent extra and is copied
 * into mJsonOrder before the base onCreate runs. It is written back to saved state so that a
 * recreated activity parses the same text. setViewData parses it with Gson, fills the list adapter
 * with the order items and keeps the order id for the pay action in the title bar.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ChoosePayActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.data.vip.BirthInsuranceCreateOrderModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;

public class BirthOrderConfirmActivity extends BaseActivity {
    /**
     * orderConfirmJson is expected to be the JSON form of BirthInsuranceCreateOrderModel, since
     * setViewData parses it into that class.
     */
    public static Intent getIntent(Context mContext, String orderConfirmJson) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_CONFIRM_JSON, orderConfirmJson);
        intent.setClass(mContext, BirthOrderConfirmActivity.class);
        return intent;
    }

    public static final String ORDER_CONFIRM_JSON = "order_confirm_json";

    private ListView mLvOrder;
    private QuickAdapter<BirthInsuranceCreateOrderModel.OrderListItem> mAdapterOrder;

    private String mJsonOrder;
    private BirthInsuranceCreateOrderModel mModelBirthInsuranceCreateOrder;
    private String mOrderId;

    /**
     * mJsonOrder is filled before the base onCreate runs, so anything that call triggers already
     * sees the order JSON.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // When saved state is present, its value replaces the intent extra. On a restart both hold
        // the same string, because it is saved under the same key.
        mJsonOrder = getIntent().getStringExtra(ORDER_CONFIRM_JSON);
        if (savedInstanceState != null) {
            mJsonOrder = savedInstanceState.getString(ORDER_CONFIRM_JSON);
        }
        return true;
    }

    /**
     * The framework calls this overload only for activities persisted across reboots. It saves the
     * JSON the same way as the single-argument version.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString(ORDER_CONFIRM_JSON, mJsonOrder);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the order JSON under the same key as the intent extra for the usual recreation path.
        outState.putString(ORDER_CONFIRM_JSON, mJsonOrder);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads mJsonOrder again from the restore bundle, under the same key.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_common_order_confirm);
    }

    @Override
    public void findViewById() {
        mLvOrder = ((ListView) findViewById(R.id.lv_common_order_confirm));

    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("订单确认");
        mTvRightTitle.setText("支付");
        mTvRightTitle.setVisibility(View.VISIBLE);

        // Each row shows the name, ID number and service cost of one OrderListItem.
        mAdapterOrder = new QuickAdapter<BirthInsuranceCreateOrderModel.OrderListItem>(mContext, R.layout.list_order_give_birth_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, BirthInsuranceCreateOrderModel.OrderListItem item) {
                helper.setText(R.id.tv_list_order_give_birth_item_name, item.realName)
                        .setText(R.id.tv_list_order_give_birth_item_id_number, item.certNo)
                        .setText(R.id.tv_list_order_give_birth_item_charges, item.serviceCost);
            }
        };
        mLvOrder.setAdapter(mAdapterOrder);
        mAdapterOrder.notifyDataSetChanged();
        Gson gson = new Gson();
        // Gson maps the JSON onto BirthInsuranceCreateOrderModel. The adapter is cleared before
        // addAll, so a repeated call replaces the rows instead of appending duplicates.
        mModelBirthInsuranceCreateOrder = gson.fromJson(mJsonOrder, BirthInsuranceCreateOrderModel.class);
        mAdapterOrder.clear();
        mAdapterOrder.addAll(mModelBirthInsuranceCreateOrder.orderList);
        // Kept for the pay click, which passes it to ChoosePayActivity.
        mOrderId = mModelBirthInsuranceCreateOrder.orderId;
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }

    /**
     * The left part closes the screen. The right part, labelled 支付 in setViewData, opens
     * ChoosePayActivity for mOrderId.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutRightPart) {
                startActivity(ChoosePayActivity.getIntent(mContext, mOrderId));
            }
        }
    };
}
