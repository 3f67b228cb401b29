/*
 * Lists seven fixed insurance-business categories for one order state and opens the matching order
 * screen for the category the user picks. The state string comes from the "order_state" extra or
 * from saved state. It sets the header title and is passed unchanged to the screen that opens,
 * together with a type code fixed for each row. No request is made: requestInfo and updateView do
 * nothing, and the rows are built in setViewData.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Arrays;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.view.PreferenceView;

public class OrderActivity extends BaseActivity {

    private ListView mLvOrderTypeList;
    private QuickAdapter<OrderItem> mAdapterOrderType;

    /**
     * Holds one of the order-state keys checked in setViewData; the same value is forwarded to
     * every category screen.
     */
    private String mOrderState;

    /**
     * Holds only the label shown on the left of a row; the screen a row opens depends on its
     * position, not on this object.
     */
    static class OrderItem {

        private String title;

        public OrderItem(String title) {
            this.title = title;
        }
    }

    public static Intent getIntent(Context context, String orderState) {
        Intent intent = new Intent();
        intent.putExtra("order_state", orderState);
        intent.setClass(context, OrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // The saved state, when present, replaces the Intent value, so a recreated screen keeps
        // the state it was opened with.
        mOrderState = getIntent().getStringExtra("order_state");
        if (savedInstanceState != null) {
            mOrderState = savedInstanceState.getString("order_state");
        }
        // Returns the result of StringHelper.notEmptyAndNull on the resolved state.
        return StringHelper.notEmptyAndNull(mOrderState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both save overloads write the same key, so handleExtra can read it back after recreation
        // whichever path was used.
        outState.putString("order_state", mOrderState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("order_state", mOrderState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_order);
    }

    @Override
    public void findViewById() {
        mLvOrderTypeList = (ListView) findViewById(R.id.lv_order_type_list);
    }

    @Override
    public void setViewData() {

        // Only three state strings set a title; any other value leaves the header title unchanged,
        // because the switch has no default.
        switch (mOrderState) {
            case "order_state_unfinished":
                mTvCenterTitle.setText("未完成订单");
                break;
            case "order_state_paid":
                mTvCenterTitle.setText("已支付订单");
                break;
            case "order_state_canceled":
                mTvCenterTitle.setText("已取消订单");
                break;
        }

        mAdapterOrderType = new QuickAdapter<OrderItem>(mContext, R.layout.list_order_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderItem item) {

                // The whole row root is cast, so list_order_item's root view has to be a
                // PreferenceView, or the cast throws.
                PreferenceView preferenceView = (PreferenceView) helper.getView();
                preferenceView.setLeftTitleText(item.title);
                helper.setOnClickListener(R.id.view_order_item, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The position is read when the row is tapped, so it maps to the list
                        // order built below. Type codes do not follow position: position 4, the
                        // fifth row, opens MedicareCardOrderActivity with "7", while positions 5
                        // and 6 pass "5" and "6".
                        switch (helper.getPosition()) {
                            case 0: // 参保
                                startActivity(InsuranceOrderActivity.getIntent(mContext, mOrderState, "1"));
                                break;
                            case 1: // 补缴
                                startActivity(SupplementInsuranceOrderActivity.getIntent(mContext, mOrderState, "2"));
                                break;
                            case 2: // 续保
                                startActivity(RenewalInsuranceOrderActivity.getIntent(mContext, mOrderState, "3"));
                                break;
                            case 3: // 停保
                                startActivity(StopInsuranceOrderActivity.getIntent(mContext, mOrderState, "4"));
                                break;
                            case 4: // 医保卡
                                startActivity(MedicareCardOrderActivity.getIntent(mContext, mOrderState, "7"));
                                break;
                            case 5: // 生育
                                startActivity(GiveBirthOrderActivity.getIntent(mContext, mOrderState, "5"));
                                break;
                            case 6: // 户籍修改
                                startActivity(HouseholdModifyOrderActivity.getIntent(mContext, mOrderState, "6"));
                                break;
                        }
                    }
                });
            }
        };
        // The order of these seven items must match the position cases in the click switch;
        // reordering one without the other opens the wrong screen for a row.
        mAdapterOrderType.addAll(Arrays.asList(new OrderItem("参保"), new OrderItem("补缴"), new OrderItem("续保"), new OrderItem("停保"), new OrderItem("医保卡"), new OrderItem("生育"), new OrderItem("户籍修改")));
        mLvOrderTypeList.setAdapter(mAdapterOrderType);
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }

    // click event
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only the left header part closes the screen.
            if (v == mLayoutLeftPart) {// 返回
                finish();
            }
        }
    };

}
