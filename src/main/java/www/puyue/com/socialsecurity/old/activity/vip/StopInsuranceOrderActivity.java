/*
 * Shows the insured people of one order list, picked by an order state and an order type, and lets
 * the user pay or cancel an unfinished order. The state and type come from the launch intent, or
 * from a saved bundle after recreation; onCreate then starts the list request that matches the
 * state. setViewData sets the title and creates an empty adapter for that state. When a successful
 * response arrives on the main thread, updateView adds its rows to that adapter. For unfinished
 * orders the response's order id is kept in mOrderIdBefore, which the right title button reads to
 * open a pay-or-cancel dialog; a successful cancel closes the screen.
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

/**
 * 停保订单页面
 */
public class StopInsuranceOrderActivity extends BaseActivity {
    /**
     * Single list view; it gets the one adapter that matches mOrderState.
     */
    private ListView mLvOrderList;

    /**
     * One adapter per order state. Only the one matching mOrderState is created in switchAdapter,
     * so the other two stay null and updateView touches only the matching one.
     */
    private QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem> mAdapterOrderStopInsuranceUnfinished;
    private QuickAdapter<OrderPaidModel.InsuredInfoLstItem> mAdapterOrderStopInsurancePaid;
    private QuickAdapter<OrderCanceledModel.InsuredInfoLstItem> mAdapterOrderStopInsuranceCanceled;

    /**
     * Latest response for each request type. Each onNext writes it just before updateView reads
     * it.
     */
    private OrderUnfinishedModel mModelOrderStopInsuranceUnfinished;
    private OrderPaidModel mModelOrderStopInsurancePaid;
    private OrderCanceledModel mModelStopInsuranceCanceled;
    private PayCancelModel mModelPayCancel;

    /**
     * Codes shared by requestInfo and updateView. The first three match the three order-state
     * strings in onCreate; TYPE_ORDER_CANCEL cancels the unfinished order whose id is in
     * mOrderIdBefore.
     */
    public static final int TYPE_ORDER_STATE_UNFINISHED = 1;
    public static final int TYPE_ORDER_STATE_PAID = 2;
    public static final int TYPE_ORDER_STATE_CANCELED = 3;
    public static final int TYPE_ORDER_CANCEL = 4;

    /**
     * mOrderState is one of "order_state_unfinished", "order_state_paid" or
     * "order_state_canceled", and mOrderType is a code that switchTitle turns into a title and the
     * list APIs receive. mOrderIdBefore is set only by a successful unfinished-order response.
     */
    private String mOrderState, mOrderType, mOrderIdBefore;

    /**
     * Only the unfinished-order request keeps its subscription, so it is the only one onDestroy
     * unsubscribes.
     */
    private Subscription mSubscriptionUnfinished;

    /**
     * 获取能传递参数的意图
     */
    public static Intent getIntent(Context context, String orderState, String orderType) {
        // The keys "order_state" and "order_type" must match those read in handleExtra and written
        // in onSaveInstanceState. For example, getIntent(ctx, "order_state_paid", "4") opens the
        // paid list titled "停保已支付订单".
        Intent intent = new Intent();
        intent.putExtra("order_state", orderState);
        intent.putExtra("order_type", orderType);
        intent.setClass(context, StopInsuranceOrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields must be filled before the switch below reads mOrderState. A state other than
        // the three known strings starts no request.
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
        mOrderState = this.getIntent().getStringExtra("order_state");
        // A saved bundle, when present, replaces the intent's values only for the keys it holds.
        if (null != savedInstanceState) {
            mOrderState = savedInstanceState.getString("order_state", mOrderState);
        }
        mOrderType = this.getIntent().getStringExtra("order_type");
        if (null != savedInstanceState) {
            mOrderType = savedInstanceState.getString("order_type", mOrderType);
        }
        // The result is true only when both state and type are non-empty.
        return StringHelper.notEmptyAndNull(mOrderState) && StringHelper.notEmptyAndNull(mOrderType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // These use the same keys the intent uses, so handleExtra can read the saved values back
        // after recreation.
        outState.putString("order_state", mOrderState);
        outState.putString("order_type", mOrderType);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-reads the fields so they reflect the saved bundle rather than only the intent.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // This is still null if no unfinished-order request was made. Unsubscribing stops its
        // callbacks from reaching a destroyed activity.
        if (mSubscriptionUnfinished != null) {
            mSubscriptionUnfinished.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_stop_insurance_order);
    }

    @Override
    public void findViewById() {
        mLvOrderList = (ListView) findViewById(R.id.lv_stop_insurance_order_list);
    }

    @Override
    public void setViewData() {
        // Only the unfinished state shows the right title text "结算". Tapping it opens the
        // pay/cancel dialog once an order id is known. Example: state "order_state_unfinished"
        // with type "1" gives the title "参保未完成订单".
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
        // The adapter is created here with no rows; rows only appear when updateView adds a
        // successful response's list.
        switchAdapter(mOrderState);
    }

    /**
     * 根据订单状态的不同，切换不同地适配器实例
     *
     * @param orderState 订单状态
     */
    private void switchAdapter(String orderState) {
        // All three branches bind the same six fields into the same row layout. They differ only
        // in the model item type, so the row layout ids must stay in step across the three.
        switch (orderState) {
            case "order_state_unfinished":
                mAdapterOrderStopInsuranceUnfinished = new QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem>(mContext, R.layout.list_order_stop_insurance_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderUnfinishedModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_stop_insurance_item_name, item.userName)
                                .setText(R.id.tv_list_order_stop_insurance_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_stop_insurance_item_tel, item.cell)
                                .setText(R.id.tv_list_order_stop_insurance_item_stop_insurance_time, item.endTime)
                                .setText(R.id.tv_list_order_stop_insurance_item_stop_insurance_reason, item.insuredStopReason)
                                .setText(R.id.tv_list_order_stop_insurance_item_charges, item.insuredStopCost);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderStopInsuranceUnfinished);
                // The adapter is still empty at this point, so this only refreshes the list to its
                // empty state.
                mAdapterOrderStopInsuranceUnfinished.notifyDataSetChanged();
                break;
            case "order_state_paid":
                mAdapterOrderStopInsurancePaid = new QuickAdapter<OrderPaidModel.InsuredInfoLstItem>(mContext, R.layout.list_order_stop_insurance_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderPaidModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_stop_insurance_item_name, item.userName)
                                .setText(R.id.tv_list_order_stop_insurance_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_stop_insurance_item_tel, item.cell)
                                .setText(R.id.tv_list_order_stop_insurance_item_stop_insurance_time, item.endTime)
                                .setText(R.id.tv_list_order_stop_insurance_item_stop_insurance_reason, item.insuredStopReason)
                                .setText(R.id.tv_list_order_stop_insurance_item_charges, item.insuredStopCost);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderStopInsurancePaid);
                mAdapterOrderStopInsurancePaid.notifyDataSetChanged();
                break;
            case "order_state_canceled":
                mAdapterOrderStopInsuranceCanceled = new QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>(mContext, R.layout.list_order_stop_insurance_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderCanceledModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_stop_insurance_item_name, item.userName)
                                .setText(R.id.tv_list_order_stop_insurance_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_stop_insurance_item_tel, item.cell)
                                .setText(R.id.tv_list_order_stop_insurance_item_stop_insurance_time, item.endTime)
                                .setText(R.id.tv_list_order_stop_insurance_item_stop_insurance_reason, item.insuredStopReason)
                                .setText(R.id.tv_list_order_stop_insurance_item_charges, item.insuredStopCost);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderStopInsuranceCanceled);
                mAdapterOrderStopInsuranceCanceled.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 动态切换标题
     *
     * @param orderType  订单类型
     * @param orderState 订单状态
     */
    private void switchTitle(String orderType, String orderState) {
        // Maps a type code to a title prefix. Case order does not matter. A code not listed here
        // leaves the center title as it was.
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
        // Both title parts share one listener, which tells them apart by comparing the clicked
        // view.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                // The request runs on the io scheduler and its callbacks run on the main thread,
                // so they can update views directly. The subscription is kept so onDestroy can
                // cancel it.
                mSubscriptionUnfinished = OrderUnfinishedAPI.requestOrderList(mContext, mOrderType).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderUnfinishedModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the right part is hidden, since no order id was
                                // received to pay or cancel.
                                mLayoutRightPart.setVisibility(View.GONE);
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(OrderUnfinishedModel orderUnfinishedModel) {
                                mModelOrderStopInsuranceUnfinished = orderUnfinishedModel;
                                // A response with bizSucc false reached the server but was
                                // rejected. Its errMsg is shown and no rows are added.
                                if (mModelOrderStopInsuranceUnfinished.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_UNFINISHED);
                                } else {
                                    // This hides the settle entry the same way as a network error
                                    // does.
                                    mLayoutRightPart.setVisibility(View.GONE);
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderStopInsuranceUnfinished.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_STATE_PAID:
                // Paid and canceled lists only display rows. They keep no order id and show no
                // settle button.
                OrderPaidAPI.requestOrderList(mContext,mOrderType).subscribeOn(Schedulers.io())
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
                                mModelOrderStopInsurancePaid = orderPaidModel;
                                if (mModelOrderStopInsurancePaid.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_PAID);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderStopInsurancePaid.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_STATE_CANCELED:
                OrderCanceledAPI.requestOrderList(mContext,mOrderType).subscribeOn(Schedulers.io())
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
                                mModelStopInsuranceCanceled = orderCanceledModel;
                                if (mModelStopInsuranceCanceled.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_CANCELED);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelStopInsuranceCanceled.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_CANCEL:
                // mOrderIdBefore here is the id kept by updateView for the unfinished list. The
                // click handler only reaches this path when that id is non-null.
                PayCancelAPI.requestOrder(mContext, mOrderIdBefore).subscribeOn(Schedulers.io())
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
                                // On failure only a toast appears; the pay/cancel dialog stays
                                // open so the user can retry or pay.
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

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                // addAll appends to the adapter's current rows. Saving orderId here is what lets
                // the settle button open the dialog.
                mAdapterOrderStopInsuranceUnfinished.addAll(mModelOrderStopInsuranceUnfinished.insuredInfoLst);
                mOrderIdBefore = mModelOrderStopInsuranceUnfinished.orderId;
                break;
            case TYPE_ORDER_STATE_PAID:
                mAdapterOrderStopInsurancePaid.addAll(mModelOrderStopInsurancePaid.insuredInfoLst);
                break;
            case TYPE_ORDER_STATE_CANCELED:
                mAdapterOrderStopInsuranceCanceled.addAll(mModelStopInsuranceCanceled.insuredInfoLst);
                break;
            case TYPE_ORDER_CANCEL:
                // A successful cancel closes the dialog and finishes this screen, since the listed
                // unfinished order no longer exists.
                ToastHelper.toastIconAndTitle(mContext, "success", "取消订单成功！");
                DialogHelper.dismissTitleTwoButtonDialog();
                finish();
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The clicked view is compared by identity against the base class title parts.
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutRightPart && mOrderIdBefore != null) {
                DialogHelper.showTitleTwoButtonDialog(mContext, "选择您的操作！", "支付订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Paying hands the order id to ChoosePayActivity and closes the dialog.
                        // This screen stays in the back stack beneath it.
                        startActivity(ChoosePayActivity.getIntent(mContext, mOrderIdBefore));
                        DialogHelper.dismissTitleTwoButtonDialog();
                    }
                }, "取消订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Cancelling leaves the dialog open until the cancel response arrives.
                        // updateView dismisses it on success.
                        requestInfo(TYPE_ORDER_CANCEL);
                    }
                });
            }
        }
    };
}
