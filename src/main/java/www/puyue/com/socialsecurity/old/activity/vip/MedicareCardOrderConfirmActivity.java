/*
 * Confirms a medical-card order before payment. The caller passes the order as a JSON string, and
 * setViewData parses it with Gson into a model. The model's user list fills the list view and its
 * order id is kept for payment. No server request is made here, so requestInfo and updateView do
 * nothing. Back closes the screen, and the right-hand pay action opens the payment screen with the
 * stored order id.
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
import www.puyue.com.socialsecurity.old.data.vip.MedicareCardHandleModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;

/**
 * 医保卡账单确认页面
 */
public class MedicareCardOrderConfirmActivity extends BaseActivity {

    // get intent extra key
    public static final String                              ORDER_JSON = "order_json";

    // layout views
    private ListView                                        mLvOrder;

    // item list
    private QuickAdapter<MedicareCardHandleModel.UserDetailListItem> mAdapterOrder;
    /**
     * Parsed from mJsonOrder in setViewData; its userDetailList becomes the rows and its orderId
     * becomes mOrderIdBefore.
     */
    private MedicareCardHandleModel                         mModelMedicareCardHandle;

    // get intent extra
    public String                                           mJsonOrder;

    // 订单号——用于支付订单
    private String                                          mOrderIdBefore;

    /**
     * 获取当前Activity的Intent
     *
     * @param context
     * @param orderConfirmJson
     * @return
     */
    public static Intent getIntent(Context context, String orderConfirmJson) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_JSON, orderConfirmJson);
        intent.setClass(context, MedicareCardOrderConfirmActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that mJsonOrder is set before the superclass starts its
        // setup.
        handleExtra(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // A saved bundle overrides the Intent value, which stays as the fallback when the bundle
        // lacks the key.
        mJsonOrder = getIntent().getStringExtra(ORDER_JSON);

        if (savedInstanceState != null)
            mJsonOrder = savedInstanceState.getString(ORDER_JSON, mJsonOrder);

        // Always returns false, whatever was read.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Saved under the same key that handleExtra reads, so a recreated screen parses the same
        // order.
        outState.putString(ORDER_JSON, mJsonOrder);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_common_order_confirm);
    }

    @Override
    public void findViewById() {
        mLvOrder = (ListView) findViewById(R.id.lv_common_order_confirm);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("订单确认");
        mTvRightTitle.setText("支付");
        mTvRightTitle.setVisibility(View.VISIBLE);
        // init adapter
        mAdapterOrder = new QuickAdapter<MedicareCardHandleModel.UserDetailListItem>(mContext, R.layout.list_order_medicare_card_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, MedicareCardHandleModel.UserDetailListItem item) {
                helper.setText(R.id.tv_list_order_medicare_card_item_name, item.realName)
                        .setText(R.id.tv_list_order_medicare_card_item_id_number, item.certNo)
                        .setText(R.id.tv_list_order_medicare_card_item_tel, item.cell)
                        .setText(R.id.tv_list_order_medicare_card_item_area, item.area)
                        .setText(R.id.tv_list_order_medicare_card_item_charges, item.serviceCost);
            }
        };
        mLvOrder.setAdapter(mAdapterOrder);
        mAdapterOrder.notifyDataSetChanged();
        // parse and set
        Gson gson = new Gson();
        // Gson maps the JSON string onto MedicareCardHandleModel; the list and order id below both
        // come from this one parse.
        mModelMedicareCardHandle = gson.fromJson(mJsonOrder, MedicareCardHandleModel.class);
        // Clearing first keeps a repeated setViewData from duplicating rows.
        mAdapterOrder.clear();
        mAdapterOrder.addAll(mModelMedicareCardHandle.userDetailList);
        mOrderIdBefore = mModelMedicareCardHandle.orderId;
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

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutRightPart) {
                // Passes the order id taken from the parsed JSON to the payment screen.
                startActivity(ChoosePayActivity.getIntent(mContext, mOrderIdBefore));
            }
        }
    };
}
