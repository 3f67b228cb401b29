/*
 * Shows one insurance order list, for a single order state (unfinished, paid or canceled) and a
 * single order type, both taken from the launching intent or from saved state. onCreate reads
 * those two strings and starts the request for that state. setViewData picks the title and builds
 * the matching adapter, and the response handler appends the returned insured rows into that
 * adapter through updateView. For unfinished orders it also keeps the order id, which arms a
 * dialog behind the right title area: pay through ChoosePayActivity, or cancel the order and close
 * the screen.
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
 * The three adapter and model fields per state are parallel: only the set matching mOrderState is
 * ever filled, because both switchAdapter and the request chosen in onCreate switch on the same
 * string.
 */
public class InsuranceOrderActivity extends BaseActivity {
    private ListView mLvOrderList;
    private String mOrderState;//订单状态
    private String mOrderType;//保险类型
    /**
     * Set only when an unfinished-order list loads successfully; while it is null, taps on the
     * right title area do nothing.
     */
    private String mOrderIdBefore;//缴费订单号

    /**
     * These three adapters share one row layout and bind the same field names; only the item type
     * differs.
     */
    private QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem> mAdapterOrderInsuranceUnfinished;
    private QuickAdapter<OrderPaidModel.InsuredInfoLstItem> mAdapterOrderInsurancePaid;
    private QuickAdapter<OrderCanceledModel.InsuredInfoLstItem> mAdapterOrderInsuranceCanceled;
    /**
     * Each model holds the latest response for its request so that updateView, called with only a
     * type code, can read the rows or order id from it.
     */
    private OrderUnfinishedModel mModelOrderInsuranceUnfinished;
    private OrderPaidModel mModelOrderInsurancePaid;
    private OrderCanceledModel mModelInsuranceCanceled;
    private PayCancelModel mModelPayCancel;

    /**
     * The codes 1 to 3 pick which list to load, and 4 cancels the current order; requestInfo and
     * updateView both switch on these same values.
     */
    public static final int TYPE_ORDER_STATE_UNFINISHED = 1; //未完成
    public static final int TYPE_ORDER_STATE_PAID = 2;//已支付
    public static final int TYPE_ORDER_STATE_CANCELED = 3;//已取消
    public static final int TYPE_ORDER_CANCEL = 4;//取消订单
    /**
     * Builds the launch intent with the two extras that handleExtra reads back. The order state
     * must be one of the three state strings tested in onCreate, and the order type one of "1" to
     * "7" for switchTitle to set a title, for example orderState "order_state_paid" with orderType
     * "2".
     */
    public static Intent getIntent(Context context, String orderState, String orderType) {
        Intent intent = new Intent();
        intent.putExtra("order_state", orderState);
        intent.putExtra("order_type", orderType);
        intent.setClass(context, InsuranceOrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are filled before super.onCreate runs; switching on a null String throws a
        // NullPointerException, so setViewData and switchAdapter must not be reached with them
        // unset.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
        // A state string outside the three cases sends no request, so the list stays empty.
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
        // The no-argument Activity.getIntent is called here, not the static builder above, which
        // takes arguments.
        mOrderState = getIntent().getStringExtra("order_state");
        if (savedInstanceState != null) {
            // Saved state wins over the intent; when the key is absent, the intent value passed as
            // the default is kept.
            mOrderState = savedInstanceState.getString("order_state", mOrderState);
        }
        mOrderType = getIntent().getStringExtra("order_type");
        if (savedInstanceState != null) {
            mOrderType = savedInstanceState.getString("order_type", mOrderType);
        }
        // Returns true only when StringHelper.notEmptyAndNull accepts both strings; callers in
        // this class ignore the result.
        return StringHelper.notEmptyAndNull(mOrderState) && StringHelper.notEmptyAndNull(mOrderType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the same keys handleExtra reads, so a recreated activity finds the same state and
        // type.
        outState.putString("order_state", mOrderState);
        outState.putString("order_type", mOrderType);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reapplies saved values before the base class restores its view state.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_insurance_order);
    }

    @Override
    public void findViewById() {
        mLvOrderList = (ListView) findViewById(R.id.lv_insurance_order_list);
    }

    @Override
    public void setViewData() {
        // For unfinished orders the right title text is shown as the settle entry point; the other
        // states leave it as it is.
        switch (mOrderState) {
            case "order_state_unfinished":
                switchTitle(mOrderType, "未完成");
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
        // The adapter is created here, before any response can arrive, because updateView appends
        // into it rather than creating it.
        switchAdapter(mOrderState);
    }

    /**
     * Creates a fresh adapter for the given state and attaches it to the list; each call replaces
     * the previous adapter, along with the rows it held.
     */
    private void switchAdapter(String orderState) {
        switch (orderState) {
            case "order_state_unfinished":
                // convert copies thirteen string fields of one insured person into the row's text
                // views; the numeric fields are bound through their AsStr forms, so no formatting
                // happens here.
                mAdapterOrderInsuranceUnfinished = new QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem>(mContext, R.layout.list_order_common_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderUnfinishedModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_common_item_name, item.userName)
                                .setText(R.id.tv_list_order_common_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_common_item_tel, item.cell)
                                .setText(R.id.tv_list_order_common_item_area, item.area)
                                .setText(R.id.tv_list_order_common_item_household, item.domicileType)
                                .setText(R.id.tv_list_order_common_item_base_number, item.baseMoneyAsStr)//基数
                                .setText(R.id.tv_list_order_common_item_begin_time, item.startTime)
                                .setText(R.id.tv_list_order_common_item_how_long, item.monthLength)
                                .setText(R.id.tv_list_order_common_item_end_time, item.endTime)
                                .setText(R.id.tv_list_order_common_item_service_charges, item.serviceFeeAsStr)
                                .setText(R.id.tv_list_order_common_item_social_security_month_charges, item.serviceFeeOfMonth)
                                .setText(R.id.tv_list_order_common_item_social_security_total_charges, item.insuredCostAsStr)
                                .setText(R.id.tv_list_order_common_item_total_charges, item.insuredResultAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderInsuranceUnfinished);
                // The new adapter has no items yet, so this refresh shows an empty list until
                // updateView adds rows.
                mAdapterOrderInsuranceUnfinished.notifyDataSetChanged();
                break;
            case "order_state_paid":
                mAdapterOrderInsurancePaid = new QuickAdapter<OrderPaidModel.InsuredInfoLstItem>(mContext, R.layout.list_order_common_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderPaidModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_common_item_name, item.userName)
                                .setText(R.id.tv_list_order_common_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_common_item_tel, item.cell)
                                .setText(R.id.tv_list_order_common_item_area, item.area)
                                .setText(R.id.tv_list_order_common_item_household, item.domicileType)
                                .setText(R.id.tv_list_order_common_item_base_number, item.baseMoneyAsStr)//基数
                                .setText(R.id.tv_list_order_common_item_begin_time, item.startTime)
                                .setText(R.id.tv_list_order_common_item_how_long, item.monthLength)
                                .setText(R.id.tv_list_order_common_item_end_time, item.endTime)
                                .setText(R.id.tv_list_order_common_item_service_charges, item.serviceFeeAsStr)
                                .setText(R.id.tv_list_order_common_item_social_security_month_charges, item.serviceFeeOfMonth)
                                .setText(R.id.tv_list_order_common_item_social_security_total_charges, item.insuredCostAsStr)
                                .setText(R.id.tv_list_order_common_item_total_charges, item.insuredResultAsStr);

                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderInsurancePaid);
                mAdapterOrderInsurancePaid.notifyDataSetChanged();
                break;
            case "order_state_canceled":
                mAdapterOrderInsuranceCanceled = new QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>(mContext, R.layout.list_order_common_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderCanceledModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_common_item_name, item.userName)
                                .setText(R.id.tv_list_order_common_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_common_item_tel, item.cell)
                                .setText(R.id.tv_list_order_common_item_area, item.area)
                                .setText(R.id.tv_list_order_common_item_household, item.domicileType)
                                .setText(R.id.tv_list_order_common_item_base_number, item.baseMoneyAsStr)//基数
                                .setText(R.id.tv_list_order_common_item_begin_time, item.startTime)
                                .setText(R.id.tv_list_order_common_item_how_long, item.monthLength)
                                .setText(R.id.tv_list_order_common_item_end_time, item.endTime)
                                .setText(R.id.tv_list_order_common_item_service_charges, item.serviceFeeAsStr)
                                .setText(R.id.tv_list_order_common_item_social_security_month_charges, item.serviceFeeOfMonth)
                                .setText(R.id.tv_list_order_common_item_social_security_total_charges, item.insuredCostAsStr)
                                .setText(R.id.tv_list_order_common_item_total_charges, item.insuredResultAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderInsuranceCanceled);
                mAdapterOrderInsuranceCanceled.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds the center title from a type prefix and the state word. For example orderType "3"
     * with orderState "已取消" gives "续保已取消订单". A type outside "1" to "7" leaves the title unchanged.
     */
    private void switchTitle(String orderType, String orderState) {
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
            case "5":
                mTvCenterTitle.setText("生育" + orderState + "订单");
                break;
            case "6":
                mTvCenterTitle.setText("户籍修改" + orderState + "订单");
                break;
            case "7":
                mTvCenterTitle.setText("医保卡" + orderState + "订单");
                break;
        }

    }

    @Override
    public void setClickEvent() {
        // Both title areas share one listener, which tells them apart by comparing the clicked
        // view.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    /**
     * NoDoubleClickListener is used so that a quick second tap does not start the dialog or the
     * payment screen twice.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutRightPart && mOrderIdBefore != null) {
                DialogHelper.showTitleTwoButtonDialog(mContext, "选择您的操作！",
                        "支付订单", new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // The payment screen gets the order id from the last unfinished
                                // response; this screen stays open underneath.
                                startActivity(ChoosePayActivity.getIntent(mContext, mOrderIdBefore));
                                DialogHelper.dismissTitleTwoButtonDialog();
                            }
                        }, "取消订单", new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // The dialog stays open during the cancel request; updateView
                                // closes it only when the cancel succeeds.
                                requestInfo(TYPE_ORDER_CANCEL);
                            }
                        });
            }
        }
    };
    /**
     * Each case runs its API call on the io scheduler and delivers to the main thread, so the
     * callbacks may touch views. A transport error and a response with bizSucc false both show a
     * toast, but only a bizSucc true response reaches updateView.
     */
    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                // The list is filtered by mOrderType, the same type code used for the title.
                OrderUnfinishedAPI.requestOrderList(mContext, mOrderType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderUnfinishedModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                                // Hides the right area after a failed load, so settle cannot be
                                // offered for an order that did not load.
                                mLayoutRightPart.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNext(OrderUnfinishedModel orderUnfinishedModel) {
                                mModelOrderInsuranceUnfinished = orderUnfinishedModel;
                                // bizSucc false means the server answered but refused; its errMsg
                                // is shown and the right area is hidden, as on a transport error.
                                if (!mModelOrderInsuranceUnfinished.bizSucc) {
                                    mLayoutRightPart.setVisibility(View.GONE);
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderInsuranceUnfinished.errMsg);
                                } else {
                                    updateView(TYPE_ORDER_STATE_UNFINISHED);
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
                                mModelOrderInsurancePaid = orderPaidModel;
                                // The paid and canceled cases never show or hide the right area;
                                // only a toast reports failure.
                                if (mModelOrderInsurancePaid.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_PAID);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderInsurancePaid.errMsg);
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
                                mModelInsuranceCanceled = orderCanceledModel;
                                if (mModelInsuranceCanceled.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_CANCELED);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelInsuranceCanceled.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_CANCEL:
                // Cancels using the order id kept from the unfinished response; it is reached only
                // from the dialog, which needs that id to be non-null.
                PayCancelAPI.requestOrder(mContext, mOrderIdBefore)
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
                                // On failure the server message is shown and the dialog stays
                                // open, so the user can retry or choose to pay.
                                if (mModelPayCancel.bizSucc) {
                                    updateView(TYPE_ORDER_CANCEL);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelPayCancel.errMsg);
                                }
                            }
                        });
                break;

        }
    }

    /**
     * Applies a successful response, using the model field that requestInfo stored just before the
     * call.
     */
    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                // addAll appends and does not clear, so any rows already in the adapter stay in
                // front of the new ones.
                mAdapterOrderInsuranceUnfinished.addAll(mModelOrderInsuranceUnfinished.insuredInfoLst);
                // Saving the id here is what lets the right-area click open the pay or cancel
                // dialog.
                mOrderIdBefore = mModelOrderInsuranceUnfinished.orderId;
                break;
            case TYPE_ORDER_STATE_PAID:
                // Paid and canceled lists only show rows; they keep no order id, so the dialog
                // never opens for them.
                mAdapterOrderInsurancePaid.addAll(mModelOrderInsurancePaid.insuredInfoLst);
                break;
            case TYPE_ORDER_STATE_CANCELED:

                mAdapterOrderInsuranceCanceled.addAll(mModelInsuranceCanceled.insuredInfoLst);
                break;
            case TYPE_ORDER_CANCEL:

                // Success is reported before finish, so the toast is still shown after this screen
                // closes.
                ToastHelper.toastIconAndTitle(mContext, "success", "取消订单成功！");
                DialogHelper.dismissTitleTwoButtonDialog();
                // Closes the screen rather than reloading it, since the canceled order no longer
                // belongs on the unfinished list.
                finish();
                break;

        }
    }

}
