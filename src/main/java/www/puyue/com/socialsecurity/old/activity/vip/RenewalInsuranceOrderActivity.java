/*
 * Shows the insured-person rows of one order list, chosen by an order-state string (unfinished,
 * paid or canceled) and an order-type code, both read from the intent or from saved state. On
 * create, the state string picks which list request to send. RxJava runs it on an io thread and
 * delivers the result on the main thread. setViewData sets the title and builds the matching empty
 * QuickAdapter, and updateView later fills it from the response. For unfinished orders the
 * response also keeps the order id, which enables the right-hand title action: a dialog that
 * either opens ChoosePayActivity for that order or sends a cancel request that closes the screen
 * on success.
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
import rx.Subscription;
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

public class RenewalInsuranceOrderActivity extends BaseActivity{

    private ListView mLvOrderList;

    /**
     * Request codes passed to requestInfo and updateView. The first three match the three
     * order-state strings, and the fourth sends the cancel request for the unfinished order.
     */
    public static final int TYPE_ORDER_STATE_UNFINISHED = 1;
    public static final int TYPE_ORDER_STATE_PAID = 2;
    public static final int TYPE_ORDER_STATE_CANCELED = 3;
    public static final int TYPE_ORDER_CANCEL = 4; // 取消未完成的订单！

    /**
     * Each response model is stored here before updateView reads its list; there is one model and
     * adapter pair per order state.
     */
    private OrderUnfinishedModel mModelOrderRenewalInsuranceUnfinished;
    private QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem> mAdapterOrderRenewalInsuranceUnfinished;

    private OrderPaidModel mModelOrderRenewalInsurancePaid;
    private QuickAdapter<OrderPaidModel.InsuredInfoLstItem> mAdapterOrderRenewalInsurancePaid;

    private OrderCanceledModel mModelRenewalInsuranceCanceled;
    private QuickAdapter<OrderCanceledModel.InsuredInfoLstItem> mAdapterOrderRenewalInsuranceCanceled;

    private PayCancelModel mModelPayCancel;

    /**
     * Only the unfinished-list request's subscription is kept in a field, so it is the only
     * request cancelled in onDestroy.
     */
    private Subscription mSubscriptionUnfinishedList;

    /**
     * One of order_state_unfinished, order_state_paid or order_state_canceled. It selects the
     * title suffix, the adapter and the first request, and any other value matches no case in
     * those switches, so nothing is set up or requested.
     */
    private String mOrderState;
    private String mOrderType; // 订单类型如：1 = 参保 2 = 补缴 3 = 续保 4=停保 7=医保卡 5=生育 6=户籍修改
    /**
     * Order id taken from the last successful unfinished-list response. It stays null until then,
     * which keeps the right-hand action inactive, and it is the id handed to payment and to the
     * cancel request.
     */
    private String mOrderIdBefore;

    /**
     * Both values travel as string extras under the same keys that handleExtra and
     * onSaveInstanceState use, so a caller passes, for example, order_state_paid and 3.
     */
    public static Intent getIntent(Context context,String OrderState,String OrderType) {
        Intent mIntent = new Intent();
        mIntent.putExtra("order_state", OrderState);
        mIntent.putExtra("order_type", OrderType);
        mIntent.setClass(context, RenewalInsuranceOrderActivity.class);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are filled before the base onCreate runs and before the switch below.
        // Switching on a null String throws a NullPointerException, so mOrderState must be present
        // by this point.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
        switch (mOrderState) {
            case "order_state_unfinished":
                requestInfo(TYPE_ORDER_STATE_UNFINISHED);
                break;
            case "order_state_paid":
                requestInfo(TYPE_ORDER_STATE_PAID);
                break;
            case "order_state_canceled":
                requestInfo(TYPE_ORDER_STATE_CANCELED);
                break;
        }
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mOrderState = getIntent().getStringExtra("order_state");
        // A saved value, when present, replaces the value read from the intent.
        if (savedInstanceState != null) mOrderState = savedInstanceState.getString("order_state", mOrderState);
        mOrderType = getIntent().getStringExtra("order_type");
        if (savedInstanceState != null) mOrderType = savedInstanceState.getString("order_type", mOrderType);
        // True only when both the state and the type are present and non-empty.
        return StringHelper.notEmptyAndNull(mOrderState)&&StringHelper.notEmptyAndNull(mOrderType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stored under the intent's keys, so handleExtra reads them back the same way after
        // re-creation.
        outState.putString("order_state", mOrderState);
        outState.putString("order_type", mOrderType);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-reads both values so that the saved copies take precedence over the intent's extras.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mSubscriptionUnfinishedList != null) mSubscriptionUnfinishedList.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_renewal_insurance_order);
    }

    @Override
    public void findViewById() {
        mLvOrderList = (ListView) findViewById(R.id.lv_renewal_insurance_order_list);
    }

    @Override
    public void setViewData() {
        // The cases must use the same state strings as onCreate and switchAdapter, or the title,
        // adapter and request fall out of step.
        switch (mOrderState) {
            case "order_state_unfinished":
                switchTitle(mOrderType, "未完成");
                // The right-hand title reads 结算 only for unfinished orders. Tapping it does
                // nothing until mOrderIdBefore has been set by a successful response.
                mTvRightTitle.setVisibility(View.VISIBLE);
                mTvRightTitle.setText("结算");
                break;
            case "order_state_paid":
                switchTitle(mOrderType, "已支付");
                break;
            case "order_state_canceled":
                switchTitle(mOrderType, "已取消");
                break;
        }
        // The adapter is created empty here and the response appends rows through updateView, so
        // this must run before a list arrives.
        switchAdapter(mOrderState);
    }

    private void switchAdapter(String orderState) {
        switch (orderState) {
            case "order_state_unfinished":
                // Each row binds the same thirteen fields of list_order_common_item; the three
                // branches differ only in the item class they read from.
                mAdapterOrderRenewalInsuranceUnfinished = new QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem>(mContext,R.layout.list_order_common_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderUnfinishedModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_common_item_name, item.userName)
                                .setText(R.id.tv_list_order_common_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_common_item_tel, item.cell)
                                .setText(R.id.tv_list_order_common_item_area, item.area)
                                .setText(R.id.tv_list_order_common_item_household, item.domicileType)
                                .setText(R.id.tv_list_order_common_item_base_number, item.baseMoneyAsStr)
                                .setText(R.id.tv_list_order_common_item_begin_time, item.startTime)
                                .setText(R.id.tv_list_order_common_item_how_long, item.monthLength)
                                .setText(R.id.tv_list_order_common_item_end_time, item.endTime)
                                .setText(R.id.tv_list_order_common_item_service_charges, item.serviceFeeAsStr)
                                .setText(R.id.tv_list_order_common_item_social_security_month_charges, item.serviceFeeOfMonth)
                                .setText(R.id.tv_list_order_common_item_social_security_total_charges, item.insuredCostAsStr)
                                .setText(R.id.tv_list_order_common_item_total_charges, item.insuredResultAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderRenewalInsuranceUnfinished);
                // The adapter holds no rows yet; they appear when addAll runs in updateView.
                mAdapterOrderRenewalInsuranceUnfinished.notifyDataSetChanged();
                break;
            case "order_state_paid":
                mAdapterOrderRenewalInsurancePaid = new QuickAdapter<OrderPaidModel.InsuredInfoLstItem>(mContext,R.layout.list_order_common_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderPaidModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_common_item_name, item.userName)
                                .setText(R.id.tv_list_order_common_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_common_item_tel, item.cell)
                                .setText(R.id.tv_list_order_common_item_area, item.area)
                                .setText(R.id.tv_list_order_common_item_household, item.domicileType)
                                .setText(R.id.tv_list_order_common_item_base_number, item.baseMoneyAsStr)
                                .setText(R.id.tv_list_order_common_item_begin_time, item.startTime)
                                .setText(R.id.tv_list_order_common_item_how_long, item.monthLength)
                                .setText(R.id.tv_list_order_common_item_end_time, item.endTime)
                                .setText(R.id.tv_list_order_common_item_service_charges, item.serviceFeeAsStr)
                                .setText(R.id.tv_list_order_common_item_social_security_month_charges, item.serviceFeeOfMonth)
                                .setText(R.id.tv_list_order_common_item_social_security_total_charges, item.insuredCostAsStr)
                                .setText(R.id.tv_list_order_common_item_total_charges, item.insuredResultAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderRenewalInsurancePaid);
                mAdapterOrderRenewalInsurancePaid.notifyDataSetChanged();
                break;
            case "order_state_canceled":
                mAdapterOrderRenewalInsuranceCanceled = new QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>(mContext,R.layout.list_order_common_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderCanceledModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_common_item_name, item.userName)
                                .setText(R.id.tv_list_order_common_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_common_item_tel, item.cell)
                                .setText(R.id.tv_list_order_common_item_area, item.area)
                                .setText(R.id.tv_list_order_common_item_household, item.domicileType)
                                .setText(R.id.tv_list_order_common_item_base_number, item.baseMoneyAsStr)
                                .setText(R.id.tv_list_order_common_item_begin_time, item.startTime)
                                .setText(R.id.tv_list_order_common_item_how_long, item.monthLength)
                                .setText(R.id.tv_list_order_common_item_end_time, item.endTime)
                                .setText(R.id.tv_list_order_common_item_service_charges, item.serviceFeeAsStr)
                                .setText(R.id.tv_list_order_common_item_social_security_month_charges, item.serviceFeeOfMonth)
                                .setText(R.id.tv_list_order_common_item_social_security_total_charges, item.insuredCostAsStr)
                                .setText(R.id.tv_list_order_common_item_total_charges, item.insuredResultAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderRenewalInsuranceCanceled);
                mAdapterOrderRenewalInsuranceCanceled.notifyDataSetChanged();
                break;
        }
    }

    private void switchTitle(String orderType, String orderState) {
        // Builds the centre title as type word, then state word, then 订单. For example, type 3 with
        // 未完成 gives 续保未完成订单. A type outside 1 to 7 leaves the title unchanged.
        switch (orderType) {
            case "1":
                mTvCenterTitle.setText("参保" + orderState + "订单");
                break;
            case "2":
                mTvCenterTitle.setText("补缴" + orderState + "订单");
                break;
            case "3":
                mTvCenterTitle.setText("续保" + orderState + "订单");
                break;
            case "4":
                mTvCenterTitle.setText("停保" + orderState + "订单");
                break;
            case "7":
                mTvCenterTitle.setText("医保卡" + orderState + "订单");
                break;
            case "5":
                mTvCenterTitle.setText("生育" + orderState + "订单");
                break;
            case "6":
                mTvCenterTitle.setText("户籍修改" + orderState + "订单");
                break;
        }
    }

    @Override
    public void setClickEvent() {
        // Both parts share one listener, which tells them apart by the identity of the tapped
        // view.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int requestType) {
        switch (requestType){
            case TYPE_ORDER_STATE_UNFINISHED:
                // Each request runs on an io thread and reports on the main thread, so the
                // callbacks can update views and adapters directly.
                mSubscriptionUnfinishedList = OrderUnfinishedAPI.requestOrderList(mContext, mOrderType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderUnfinishedModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // After a failed request the right-hand part is hidden, so pay and
                                // cancel can no longer be reached on this screen.
                                mLayoutRightPart.setVisibility(View.GONE);
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));

                            }

                            @Override
                            public void onNext(OrderUnfinishedModel orderUnfinishedModel) {
                                mModelOrderRenewalInsuranceUnfinished = orderUnfinishedModel;
                                // bizSucc separates a request the server answered but refused,
                                // whose errMsg is shown, from a usable list.
                                if (mModelOrderRenewalInsuranceUnfinished.bizSucc)
                                    updateView(TYPE_ORDER_STATE_UNFINISHED);
                                else {
                                    mLayoutRightPart.setVisibility(View.GONE);
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderRenewalInsuranceUnfinished.errMsg);
                                }
                            }
                        });
                break;

            case TYPE_ORDER_STATE_PAID:
                OrderPaidAPI.requestOrderList(mContext, mOrderType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderPaidModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(OrderPaidModel orderPaidModel) {
                                mModelOrderRenewalInsurancePaid = orderPaidModel;
                                if (mModelOrderRenewalInsurancePaid.bizSucc)
                                    updateView(TYPE_ORDER_STATE_PAID);
                                else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderRenewalInsurancePaid.errMsg);
                                }
                            }
                        });
                break;

            case TYPE_ORDER_STATE_CANCELED:
                OrderCanceledAPI.requestOrderList(mContext, mOrderType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderCanceledModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(OrderCanceledModel orderCanceledModel) {
                                mModelRenewalInsuranceCanceled = orderCanceledModel;
                                if (mModelRenewalInsuranceCanceled.bizSucc)
                                    updateView(TYPE_ORDER_STATE_CANCELED);
                                else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelRenewalInsuranceCanceled.errMsg);
                                }
                            }
                        });
                break;

            case TYPE_ORDER_CANCEL:
                // Sends the id kept from the unfinished list. This case is reached only from the
                // dialog, which opens only when that id is non-null.
                PayCancelAPI.requestOrder(mContext,mOrderIdBefore)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PayCancelModel>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                                }

                                @Override
                                public void onNext(PayCancelModel payCancelModel) {
                                    mModelPayCancel = payCancelModel;
                                    if (mModelPayCancel.bizSucc)
                                        updateView(TYPE_ORDER_CANCEL);
                                    else {
                                        // On refusal the dialog stays open, so the user can try
                                        // again or choose payment instead.
                                        ToastHelper.toastIconAndTitle(mContext, "error", mModelPayCancel.errMsg);
                                    }
                                }
                            });

                break;
        }
    }

    @Override
    public void updateView(int requestType) {
        switch (requestType) {
            case TYPE_ORDER_STATE_UNFINISHED:
                // addAll appends to any rows the adapter already holds. The adapter built in
                // setViewData for the same state must already exist.
                mAdapterOrderRenewalInsuranceUnfinished.addAll(mModelOrderRenewalInsuranceUnfinished.insuredInfoLst);
                // Keeping the order id here is what makes the right-hand tap open the pay or
                // cancel dialog.
                mOrderIdBefore = mModelOrderRenewalInsuranceUnfinished.orderId;
                break;
            case TYPE_ORDER_STATE_PAID:
                mAdapterOrderRenewalInsurancePaid.addAll(mModelOrderRenewalInsurancePaid.insuredInfoLst);
                break;
            case TYPE_ORDER_STATE_CANCELED:
                mAdapterOrderRenewalInsuranceCanceled.addAll(mModelRenewalInsuranceCanceled.insuredInfoLst);
                break;
            case TYPE_ORDER_CANCEL:
                // After a successful cancel the dialog is dismissed and the screen finishes
                // instead of reloading the list.
                ToastHelper.toastIconAndTitle(mContext, "success", "取消订单成功！");
                DialogHelper.dismissTitleTwoButtonDialog();
                finish();
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // A right-part tap before any order id is known falls through both branches and is
            // ignored.
            if (v == mLayoutLeftPart)
                finish();
            else if (v == mLayoutRightPart && mOrderIdBefore != null)
                DialogHelper.showTitleTwoButtonDialog(mContext, "选择您的操作！", "支付订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Payment is handed to ChoosePayActivity with the kept order id, and this
                        // screen stays open beneath it.
                        startActivity(ChoosePayActivity.getIntent(mContext,mOrderIdBefore));
                        DialogHelper.dismissTitleTwoButtonDialog();
                    }
                }, "取消订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The dialog stays open until the cancel response arrives; updateView
                        // dismisses it only on success.
                        requestInfo(TYPE_ORDER_CANCEL);
                    }
                });
        }
    };

}
