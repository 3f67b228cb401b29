/*
 * Shows an order-confirmation screen for a household-registration change and hands the order on to
 * payment. The caller passes the order as a JSON string in the launching Intent, and the string is
 * also written to and read back from saved state. setViewData turns that string back into a
 * HouseholdModifyHandleModel, lists one row per person and keeps the order id. Tapping the right
 * title part opens ChoosePayActivity with that id, and tapping the left part closes the screen.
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
import www.puyue.com.socialsecurity.old.data.vip.HouseholdModifyHandleModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;

/**
 * 订单确认页面
 */
public class HouseHoldModifyOrderConfirmActivity extends BaseActivity {

    //Views
    private ListView mLvOrder;

    //Data
    public String mJsonOrder;

    /**
     * Adapter over the userDetailList of the parsed order, with one list row per person.
     */
    private QuickAdapter<HouseholdModifyHandleModel.UserDetailListItem> mAdapterOrder;

    private HouseholdModifyHandleModel mModelHouseholdModifyHandle;

    /**
     * Taken from the parsed model in setViewData and passed unchanged to ChoosePayActivity when
     * "支付" is tapped.
     */
    private String mOrderId;

    //Const
    public static final String ORDER_JSON = "order_json";


    /**
     * Builds the launch Intent, with the order JSON (as produced by Gson in
     * HouseholdModifyActivity) stored under ORDER_JSON.
     */
    public static Intent getIntent(Context context, String orderConfirmJson){
        Intent intent = new Intent();
        intent.putExtra(ORDER_JSON,orderConfirmJson);
        intent.setClass(context,HouseHoldModifyOrderConfirmActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the JSON before super.onCreate, so mJsonOrder is already filled if the base setup
        // goes on to call setViewData.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mJsonOrder = getIntent().getStringExtra(ORDER_JSON);
        // Saved state takes priority over the Intent extra when it has the key, so a restored copy
        // of the JSON replaces the one from launch.
        if(savedInstanceState != null && savedInstanceState.containsKey(ORDER_JSON)){
            mJsonOrder = savedInstanceState.getString(ORDER_JSON);
        }
        // Always returns false; the return value is not used here.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Keeps the order JSON in the saved state so handleExtra can recover it from
        // savedInstanceState.
        outState.putString(ORDER_JSON,mJsonOrder);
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
        //标题
        mTvCenterTitle.setText("订单确认");
        mTvRightTitle.setText("支付");
        mTvRightTitle.setVisibility(View.VISIBLE);

        // Each row copies seven fields of a person into their TextViews; serviceCost is that
        // person's fee string.
        mAdapterOrder = new QuickAdapter<HouseholdModifyHandleModel.UserDetailListItem>(mContext,R.layout.list_order_household_modify_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, HouseholdModifyHandleModel.UserDetailListItem item) {
                helper.setText(R.id.tv_list_order_household_modify_item_name,item.realName)
                        .setText(R.id.tv_list_order_household_modify_item_id_number,item.certNo)
                        .setText(R.id.tv_list_order_household_modify_item_tel,item.cell)
                        .setText(R.id.tv_list_order_household_modify_item_area,item.area)
                        .setText(R.id.tv_list_order_household_modify_item_after_household,item.changeDomicile)
                        .setText(R.id.tv_list_order_household_modify_item_actual_household,item.nowDomicile)
                        .setText(R.id.tv_list_order_household_modify_item_cahrges,item.serviceCost);
            }
        };

        mLvOrder.setAdapter(mAdapterOrder);
        mAdapterOrder.notifyDataSetChanged();

        Gson gson = new Gson();
        // Gson rebuilds the model from the same JSON that HouseholdModifyActivity made with
        // toJson, so the field names on both sides match.
        mModelHouseholdModifyHandle = gson.fromJson(mJsonOrder,HouseholdModifyHandleModel.class);
        // Clearing before addAll means a second call to setViewData replaces the rows instead of
        // adding them twice.
        mAdapterOrder.clear();
        mAdapterOrder.addAll(mModelHouseholdModifyHandle.userDetailList);
        mOrderId = mModelHouseholdModifyHandle.orderId;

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
     * NoDoubleClickListener is used for both title parts; only these two views are handled, and
     * any other view is ignored.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v == mLayoutLeftPart){
                finish();
            }else if(v == mLayoutRightPart){
                startActivity(ChoosePayActivity.getIntent(mContext,mOrderId));
            }
        }
    };



}
