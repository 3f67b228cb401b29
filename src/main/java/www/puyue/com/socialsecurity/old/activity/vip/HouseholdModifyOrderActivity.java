/*
 * Shows the insured people of one order for a given order state (unfinished, paid or canceled) and
 * order type, and lets an unfinished order be paid or cancelled. handleExtra reads both values
 * before the base onCreate. setViewData sets the title and builds the one adapter that matches the
 * state, and onCreate then fires the matching list request. Each request runs on the io scheduler,
 * returns on the main thread, stores its model and calls updateView with a code 1 to 4 equal to
 * the TYPE_ constants. The order id used to pay or cancel comes only from a successful
 * unfinished-list response.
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ChoosePayActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.handle.PayCancelAPI;
import www.puyue.com.socialsecurity.old.busi.vip.OrderCanceledAPI;
import www.puyue.com.socialsecurity.old.busi.vip.OrderPaidAPI;
import www.puyue.com.socialsecurity.old.busi.vip.OrderUnfinishedAPI;
import www.puyue.com.socialsecurity.old.data.handle.PayCancelModel;
import www.puyue.com.socialsecurity.old.data.vip.OrderCanceledModel;
import www.puyue.com.socialsecurity.old.data.vip.OrderPaidModel;
import www.puyue.com.socialsecurity.old.data.vip.OrderUnfinishedModel;
import www.puyue.com.socialsecurity.old.helper.DialogHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;

/**
 * 户籍修改订单页面
 */
public class HouseholdModifyOrderActivity extends BaseActivity {
    private ListView mLvOrderList;//户籍修改订单列表
    private QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem> mAdapterOrderHouseholdModifyUnfinished;//未完成状态下的适配器
    private QuickAdapter<OrderPaidModel.InsuredInfoLstItem> mAdapterOrderHouseholdModifyPaid;//已支付状态下的适配器
    private QuickAdapter<OrderCanceledModel.InsuredInfoLstItem> mAdapterOrderHouseholdModifyCanceled;//已取消状态下的适配器
    /**
     * Each model field holds the last response of its request. updateView reads the list from it
     * (and, for the unfinished case, the order id), so the field must be set before updateView
     * runs.
     */
    private OrderUnfinishedModel mModelOrderHouseholdModifyUnfinished;//未完成状态下的订单请求模型
    private OrderPaidModel mModelOrderHouseholdModifyPaid;//已支付状态下的订单请求模型
    private OrderCanceledModel mModelOrderHouseholdModifyCanceled;//已取消状态下的订单请求模型
    private PayCancelModel mModelPayCancel;//取消订单的请求模型
    /**
     * Values 1 to 4 are passed to requestInfo, and the same numbers reach updateView as plain
     * literals. Changing a constant without changing the matching updateView case breaks the link
     * between a response and its view update.
     */
    public static final int TYPE_ORDER_STATE_UNFINISHED=1;//获取未完成订单的请求类型
    public static final int TYPE_ORDER_STATE_PAID=2;//获取已支付订单的请求类型
    public static final int TYPE_ORDER_STATE_CANCELED=3;//获取已取消订单的请求类型
    public static final int TYPE_ORDER_CANCEL=4;//取消订单的请求类型
    /**
     * Compared against order_state_unfinished, order_state_paid and order_state_canceled. Any
     * other value matches no case in onCreate, setViewData or switchAdapter, so no title change,
     * no adapter and no request follow.
     */
    private String mOrderState;//从之前页面获取的订单状态
    /**
     * Stays unset until an unfinished-list response succeeds. It is assigned only in updateView
     * case 1 and is then sent to ChoosePayActivity or to the cancel request.
     */
    private String mOrderIdBefore;//订单id
    /**
     * Compared against the codes "1" to "7" in switchTitle for the title prefix, and sent with
     * each list request.
     */
    private String mOrderType;//订单类型

    /**
     * 启动界面
     * @param context - 跳转目标上下文
     * @param orderState -订单状态
     * @param orderType -订单类型
     * @return intent - 启动意图
     */
    public static Intent getIntent(Context context,String orderState,String orderType){
        // Stores the two values under the keys order_state and order_type, the same keys that
        // handleExtra and onSaveInstanceState use. Renaming a key on one side without the others
        // loses the value.
        Intent intent=new Intent();
        intent.putExtra("order_state",orderState);
        intent.putExtra("order_type",orderType);
        intent.setClass(context,HouseholdModifyOrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that mOrderState and mOrderType are already set for any
        // code that runs inside the base onCreate. Its boolean result is ignored here.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Maps the state string to a list request type. For example, order_state_paid calls
        // requestInfo(2), whose successful result reaches updateView(2) and fills
        // mAdapterOrderHouseholdModifyPaid. updateView needs that adapter, built by switchAdapter,
        // to exist by the time the result arrives.
        switch (mOrderState){
            case "order_state_unfinished"://未完成状态
                requestInfo(TYPE_ORDER_STATE_UNFINISHED);
                break;
            case "order_state_paid"://已支付状态
                requestInfo(TYPE_ORDER_STATE_PAID);
                break;
            case "order_state_canceled"://已取消状态
                requestInfo(TYPE_ORDER_STATE_CANCELED);
                break;
        }
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mOrderState=getIntent().getStringExtra("order_state");//初始化赋值
        if(savedInstanceState!=null){//有安全退出时的状态存储
            // getString takes the intent value as its default, so a saved bundle overrides only a
            // key it actually contains. With no saved state, the intent value stands.
            mOrderState=savedInstanceState.getString("order_state",mOrderState);
        }
        mOrderType=getIntent().getStringExtra("order_type");
        if(savedInstanceState!=null){//有安全退出时的状态存储
            mOrderType=savedInstanceState.getString("order_type",mOrderType);
        }
        // True only if both values pass StringHelper.notEmptyAndNull. Both callers in this class
        // ignore the result.
        return StringHelper.notEmptyAndNull(mOrderState)&&StringHelper.notEmptyAndNull(mOrderType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Writes under the same keys that handleExtra reads, so a recreated activity gets back the
        // state and type it was showing.
        outState.putString("order_state",mOrderState);//安全退出App时的状态储存
        outState.putString("order_type",mOrderType);//安全退出App时的状态储存
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-reads both values, with the restored bundle taking priority over the intent extras.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_household_modify_order);
    }

    @Override
    public void findViewById() {
        mLvOrderList= (ListView) findViewById(R.id.lv_household_modify_order_list);
    }

    @Override
    public void setViewData() {
        // Only the unfinished state shows the right title text 结算, which opens the pay-or-cancel
        // dialog through noDoubleClickListener. The paid and canceled states leave the right title
        // as the base class set it.
        switch (mOrderState){
            case "order_state_unfinished"://未完成状态
                switchTitle(mOrderType,"未完成");
                mTvRightTitle.setVisibility(View.VISIBLE);
                mTvRightTitle.setText("结算");
                break;
            case "order_state_paid"://已支付状态
                switchTitle(mOrderType,"已支付");
                break;
            case "order_state_canceled"://已取消状态
                switchTitle(mOrderType,"已取消");
                break;
        }
        //根据订单状态适配相应的适配器
        switchAdapter(mOrderState);


    }

    /**
     * Creates a fresh adapter for the given state and attaches it to the list. All three adapters
     * bind the same row layout and fields. Each starts empty, and rows appear only when updateView
     * calls addAll on it, so the adapter field for the current state must be non-null before a
     * response arrives.
     */
    private void switchAdapter(String state){
        switch (state){
            case "order_state_unfinished"://未完成状态
                mAdapterOrderHouseholdModifyUnfinished=new QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem>(mContext,R.layout.list_order_household_modify_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderUnfinishedModel.InsuredInfoLstItem item) {
                        // Binds the name, id number, phone, area, the two domicile values and the
                        // service fee text to the row views. The paid and canceled adapters below
                        // differ only in passing domicileTypeModified through String.valueOf.
                        helper.setText(R.id.tv_list_order_household_modify_item_name,item.userName);
                        helper.setText(R.id.tv_list_order_household_modify_item_id_number,item.idNumber);
                        helper.setText(R.id.tv_list_order_household_modify_item_tel,item.cell);
                        helper.setText(R.id.tv_list_order_household_modify_item_area,item.area);
                        helper.setText(R.id.tv_list_order_household_modify_item_after_household,item.domicileType);
                        helper.setText(R.id.tv_list_order_household_modify_item_actual_household,item.domicileTypeModified);
                        helper.setText(R.id.tv_list_order_household_modify_item_cahrges,item.serviceFeeAsStr);
                    }
                };
                // notifyDataSetChanged here only refreshes a list that is still empty. The rows
                // are filled later by addAll in updateView.
                mLvOrderList.setAdapter(mAdapterOrderHouseholdModifyUnfinished);
                mAdapterOrderHouseholdModifyUnfinished.notifyDataSetChanged();
                break;
            case "order_state_paid"://已支付状态
                mAdapterOrderHouseholdModifyPaid=new QuickAdapter<OrderPaidModel.InsuredInfoLstItem>(mContext,R.layout.list_order_household_modify_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderPaidModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_household_modify_item_name,item.userName);
                        helper.setText(R.id.tv_list_order_household_modify_item_id_number,item.idNumber);
                        helper.setText(R.id.tv_list_order_household_modify_item_tel,item.cell);
                        helper.setText(R.id.tv_list_order_household_modify_item_area,item.area);
                        helper.setText(R.id.tv_list_order_household_modify_item_after_household,item.domicileType);
                        helper.setText(R.id.tv_list_order_household_modify_item_actual_household,String.valueOf(item.domicileTypeModified));
                        helper.setText(R.id.tv_list_order_household_modify_item_cahrges,item.serviceFeeAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderHouseholdModifyPaid);
                mAdapterOrderHouseholdModifyPaid.notifyDataSetChanged();
                break;
            case "order_state_canceled"://已取消状态
                mAdapterOrderHouseholdModifyCanceled=new QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>(mContext,R.layout.list_order_household_modify_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderCanceledModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_household_modify_item_name,item.userName);
                        helper.setText(R.id.tv_list_order_household_modify_item_id_number,item.idNumber);
                        helper.setText(R.id.tv_list_order_household_modify_item_tel,item.cell);
                        helper.setText(R.id.tv_list_order_household_modify_item_area,item.area);
                        helper.setText(R.id.tv_list_order_household_modify_item_after_household,item.domicileType);
                        helper.setText(R.id.tv_list_order_household_modify_item_actual_household,String.valueOf(item.domicileTypeModified));
                        helper.setText(R.id.tv_list_order_household_modify_item_cahrges,item.serviceFeeAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderHouseholdModifyCanceled);
                mAdapterOrderHouseholdModifyCanceled.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 页面标题修改逻辑（根据订单类型和状态设置标题，更新视图）
     * @param orderType 订单类型
     * @param orderState 订单状态
     */
    private void switchTitle(String orderType,String orderState){
        // Builds the title from a type prefix, the state word and 订单. For example, type "6" with
        // "未完成" gives 户籍修改未完成订单. Each code is matched exactly as a string, so a code not listed
        // here leaves mTvCenterTitle unchanged.
        switch (orderType){
            case "1"://参保类型
                mTvCenterTitle.setText("参保"+orderState+"订单");
                break;
            case "2"://补缴订单
                mTvCenterTitle.setText("补缴"+orderState+"订单");
                break;
            case "3"://续保订单
                mTvCenterTitle.setText("续保"+orderState+"订单");
                break;
            case "4"://停保订单
                mTvCenterTitle.setText("停保"+orderState+"订单");
                break;
            case "7"://医保卡订单
                mTvCenterTitle.setText("医保卡"+orderState+"订单");
                break;
            case "5"://生育订单
                mTvCenterTitle.setText("生育"+orderState+"订单");
                break;
            case "6"://户籍修改订单
                mTvCenterTitle.setText("户籍修改"+orderState+"订单");
                break;
        }
    }

    //点击事件（防止了重复点击）
    private NoDoubleClickListener noDoubleClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // The left part closes the page. The right part opens a two-button dialog: its pay
            // button starts ChoosePayActivity with mOrderIdBefore, and its cancel button sends the
            // cancel request.
            if(view==mLayoutLeftPart){//左侧区域的点击事件
                finish();
            }else if(view==mLayoutRightPart){//右侧标题的点击事件
                // When the unfinished-list request fails, the right part is hidden. In the
                // unfinished state, this dialog can therefore only be reached after a response has
                // delivered an order id.
                DialogHelper.showTitleTwoButtonDialog(mContext, "选择您的操作！", "支付订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        //点击进入选择支付方式界面
                        startActivity(ChoosePayActivity.getIntent(mContext,mOrderIdBefore));
                        // The dialog is closed right after starting ChoosePayActivity. The cancel
                        // button below does not close it itself and relies on updateView closing it
                        // after a successful cancel.
                        DialogHelper.dismissTitleTwoButtonDialog();
                    }
                }, "取消订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Sends mOrderIdBefore to PayCancelAPI. On success, updateView(4)
                        // dismisses this dialog and finishes the page. On failure, only a toast
                        // appears and the dialog stays open for another try.
                        requestInfo(TYPE_ORDER_CANCEL);//请求取消订单的接口
                    }
                });
            }
        }
    };

    @Override
    public void setClickEvent() {
        // Both header parts share one listener, which tells them apart by comparing the clicked
        // view.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type){
            case TYPE_ORDER_STATE_UNFINISHED://获取未完成的订单列表
                // Every case follows the same pattern. The API Observable runs on Schedulers.io,
                // and results are delivered on the main thread so the subscriber can touch views.
                // onError shows the generic server-error toast. onNext keeps the model and calls
                // updateView only when bizSucc is true; otherwise it toasts the model's errMsg.
                OrderUnfinishedAPI.requestOrderList(mContext,mOrderType).subscribeOn(Schedulers.io())
                                                              .observeOn(AndroidSchedulers.mainThread())
                                                              .subscribe(new Subscriber<OrderUnfinishedModel>() {
                                                                  @Override
                                                                  public void onCompleted() {

                                                                  }

                                                                  @Override
                                                                  public void onError(Throwable e) {
                                                                      // Hiding the right part on failure removes the
                                                                      // settle entry, since no order id was received to
                                                                      // pay or cancel with.
                                                                      mLayoutRightPart.setVisibility(View.GONE);
                                                                      ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                                                                  }

                                                                  @Override
                                                                  public void onNext(OrderUnfinishedModel orderUnfinishedModel) {
                                                                      mModelOrderHouseholdModifyUnfinished=orderUnfinishedModel;
                                                                      if(mModelOrderHouseholdModifyUnfinished.bizSucc){//请求成功
                                                                          updateView(1);
                                                                      }else{
                                                                          // Same as onError: a business failure also delivers
                                                                          // no order id, so the settle entry is hidden here
                                                                          // too.
                                                                          mLayoutRightPart.setVisibility(View.GONE);
                                                                          ToastHelper.toastIconAndTitle(mContext,"error",mModelOrderHouseholdModifyUnfinished.errMsg);
                                                                      }
                                                                  }
                                                              });
                break;
            case TYPE_ORDER_STATE_PAID://获取已支付的订单列表
                OrderPaidAPI.requestOrderList(mContext,mOrderType).subscribeOn(Schedulers.io())
                                                              .observeOn(AndroidSchedulers.mainThread())
                                                              .subscribe(new Subscriber<OrderPaidModel>() {
                                                                  @Override
                                                                  public void onCompleted() {

                                                                  }

                                                                  @Override
                                                                  public void onError(Throwable e) {
                                                                      // Unlike the unfinished case, paid and canceled
                                                                      // failures leave the header untouched. Only a toast
                                                                      // appears and the list stays empty.
                                                                      ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                                                                  }

                                                                  @Override
                                                                  public void onNext(OrderPaidModel orderPaidModel) {
                                                                      mModelOrderHouseholdModifyPaid=orderPaidModel;
                                                                      if(mModelOrderHouseholdModifyPaid.bizSucc){//请求成功
                                                                          updateView(2);
                                                                      }else{
                                                                          ToastHelper.toastIconAndTitle(mContext,"error",mModelOrderHouseholdModifyPaid.errMsg);
                                                                      }
                                                                  }
                                                              });
                break;
            case TYPE_ORDER_STATE_CANCELED://获取已取消的订单列表
                OrderCanceledAPI.requestOrderList(mContext,mOrderType).subscribeOn(Schedulers.io())
                                                              .observeOn(AndroidSchedulers.mainThread())
                                                              .subscribe(new Subscriber<OrderCanceledModel>() {
                                                                  @Override
                                                                  public void onCompleted() {

                                                                  }

                                                                  @Override
                                                                  public void onError(Throwable e) {
                                                                      ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                                                                  }

                                                                  @Override
                                                                  public void onNext(OrderCanceledModel orderCanceledModel) {
                                                                      mModelOrderHouseholdModifyCanceled=orderCanceledModel;
                                                                      if(mModelOrderHouseholdModifyCanceled.bizSucc){//请求成功
                                                                          updateView(3);
                                                                      }else{
                                                                          ToastHelper.toastIconAndTitle(mContext,"error",mModelOrderHouseholdModifyCanceled.errMsg);
                                                                      }
                                                                  }
                                                              });
                break;
            case TYPE_ORDER_CANCEL://取消订单的请求
                // Uses whatever mOrderIdBefore holds at click time, which is the id from the
                // latest successful unfinished-list response.
                PayCancelAPI.requestOrder(mContext,mOrderIdBefore).subscribeOn(Schedulers.io())
                                                              .observeOn(AndroidSchedulers.mainThread())
                                                              .subscribe(new Subscriber<PayCancelModel>() {
                                                                  @Override
                                                                  public void onCompleted() {

                                                                  }

                                                                  @Override
                                                                  public void onError(Throwable e) {
                                                                      ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                                                                  }

                                                                  @Override
                                                                  public void onNext(PayCancelModel payCancelModel) {
                                                                      // The model is kept first, so bizSucc and errMsg are
                                                                      // read from the response that just arrived.
                                                                      mModelPayCancel=payCancelModel;
                                                                      if(mModelPayCancel.bizSucc){//请求成功
                                                                          updateView(4);
                                                                      }else{
                                                                          ToastHelper.toastIconAndTitle(mContext,"error",mModelPayCancel.errMsg);
                                                                      }
                                                                  }
                                                              });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type){
            case 1://更新列表视图（绑定数据项到适配器，由于更新了适配器内容，根据其特性显示会自动更新）
                // addAll appends rather than replaces, so the list shows this response's
                // insuredInfoLst. A second response of the same kind would add its rows after the
                // existing ones.
                mAdapterOrderHouseholdModifyUnfinished.addAll(mModelOrderHouseholdModifyUnfinished.insuredInfoLst);
                // This is the only place the order id is set, and both the pay and the cancel
                // actions send this id.
                mOrderIdBefore=mModelOrderHouseholdModifyUnfinished.orderId;//从未完成订单的返回数据中获取订单id
                break;
            case 2://更新列表视图（绑定数据项到适配器，由于更新了适配器内容，根据其特性显示会自动更新）
                // The paid and canceled cases read only the list; no order id is taken from their
                // responses.
                mAdapterOrderHouseholdModifyPaid.addAll(mModelOrderHouseholdModifyPaid.insuredInfoLst);
                break;
            case 3://更新列表视图（绑定数据项到适配器，由于更新了适配器内容，根据其特性显示会自动更新）
                mAdapterOrderHouseholdModifyCanceled.addAll(mModelOrderHouseholdModifyCanceled.insuredInfoLst);
                break;
            case 4://取消该订单成功
                // Closes the dialog that the cancel button left open, then finishes the page so
                // the cancelled order is no longer shown in the unfinished list.
                ToastHelper.toastIconAndTitle(mContext,"success","取消订单成功！");
                DialogHelper.dismissTitleTwoButtonDialog();
                finish();
                break;
        }
    }
}
