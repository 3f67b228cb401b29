/*
 * Shows the insured people of one order list, chosen by an order-state string and an order-type
 * string taken from the launching intent or from saved state. handleExtra reads both strings.
 * setViewData sets the title and builds the adapter for the state, and onCreate sends the matching
 * list request. Each response comes back on the main thread to updateView, which appends rows to
 * that adapter. For unfinished orders, the loaded order id enables a dialog on the right title
 * area that either opens payment or cancels the order, and a successful cancel closes the screen.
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
 * Entry goes through getIntent, whose two extra keys are the same keys that handleExtra and both
 * onSaveInstanceState overloads read and write.
 */
public class SupplementInsuranceOrderActivity extends BaseActivity {

    //订单状态
    public static final int TYPE_ORDER_STATE_UNFINISHED = 1;
    /**
     * Codes 1 to 3 choose which order list requestInfo fetches and which adapter updateView fills;
     * they match the three state strings handled in onCreate.
     */
    public static final int TYPE_ORDER_STATE_PAID = 2;
    public static final int TYPE_ORDER_STATE_CANCELED = 3;
    /**
     * Code 4 sends the cancel call for mOrderIdBefore instead of fetching a list; the dialog's
     * cancel button passes the literal 4, which is this code.
     */
    public static final int TYPE_ORDER_CANCEL = 4;

    /**
     * Order type as a string; switchTitle maps "1" to "7" to a title prefix, and every list
     * request sends it unchanged.
     */
    private String mOrderType;
    /**
     * One of "order_state_unfinished", "order_state_paid" or "order_state_canceled"; it picks the
     * title, the adapter and the request, and the switches have no default branch for other
     * values.
     */
    private String mOrderState;
    /**
     * Set only when updateView handles TYPE_ORDER_STATE_UNFINISHED, so it stays null for paid and
     * canceled lists and the right-title dialog never opens there; it is both the payment target
     * and the cancel request id.
     */
    private String mOrderIdBefore;
    /**
     * Each model holds the last successful response of its kind; onNext stores it before calling
     * updateView, which reads it back.
     */
    private OrderUnfinishedModel mModelOrderSupplementInsuranceUnfinished;
    private OrderPaidModel mModelOrderSupplementInsurancePaid;
    private OrderCanceledModel mModelSupplementInsuranceCanceled;
    private PayCancelModel mModelPayCancel;
    private ListView mLvOrderList;
    /**
     * switchAdapter creates only the adapter for the current state, so the other two stay null for
     * the life of the screen.
     */
    private QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem> mAdapterOrderSupplementInsuranceUnfinished;
    private QuickAdapter<OrderPaidModel.InsuredInfoLstItem> mAdapterOrderSupplementInsurancePaid;
    private QuickAdapter<OrderCanceledModel.InsuredInfoLstItem> mAdapterOrderSupplementInsuranceCanceled;

    /**
     * Shared by both title areas; the clicked view is compared with each layout to tell them
     * apart.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutRightPart && mOrderIdBefore != null) {
                // Paying opens ChoosePayActivity and dismisses the dialog at once. Cancelling
                // leaves the dialog open, and updateView dismisses it only after the cancel
                // request succeeds.
                DialogHelper.showTitleTwoButtonDialog(mContext,
                        "选择您的操作！",
                        "支付订单",
                        new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                startActivity(ChoosePayActivity.getIntent(mContext,mOrderIdBefore));
                                DialogHelper.dismissTitleTwoButtonDialog();
                            }
                        },
                        "取消订单",
                        new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // 4 is TYPE_ORDER_CANCEL; if the request fails, only a toast
                                // appears and the dialog stays up.
                                requestInfo(4);
                            }
                        });
            }
        }
    };

    /**
     * orderState should be one of the three state strings, or no title, adapter or request
     * follows; orderType picks the title prefix, for example "3".
     */
    public static Intent getIntent(Context context, String orderState, String orderType) {
        Intent intent = new Intent();
        intent.putExtra("order_state", orderState);
        intent.putExtra("order_type", orderType);
        intent.setClass(context, SupplementInsuranceOrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the two strings before super.onCreate, so the fields are already set before the
        // base class runs its own setup.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
        // An unknown state string sends no request, and the list stays empty.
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
        // Intent extras are read first and then replaced whenever a Bundle is passed, so a
        // recreated screen uses its saved values; a Bundle without a key yields null for that
        // field.
        mOrderState = getIntent().getStringExtra("order_state");
        if (savedInstanceState != null) {
            mOrderState = savedInstanceState.getString("order_state");
        }
        mOrderType = getIntent().getStringExtra("order_type");
        if (savedInstanceState != null) {
            mOrderType = savedInstanceState.getString("order_type");
        }
        // Reports whether both values are present, as judged by StringHelper.notEmptyAndNull.
        return StringHelper.notEmptyAndNull(mOrderState) && StringHelper.notEmptyAndNull(mOrderType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the keys handleExtra reads, so a recreated screen reopens the same list and
        // title.
        outState.putString("order_state", mOrderState);
        outState.putString("order_type", mOrderType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Same two keys for the overload that also takes a PersistableBundle.
        outState.putString("order_state", mOrderState);
        outState.putString("order_type", mOrderType);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reloads both strings from the restored Bundle before the base class restores its own
        // state.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_supplement_insurance_order);
    }

    @Override
    public void findViewById() {
        mLvOrderList = (ListView) findViewById(R.id.lv_supplement_insurance_order_list);
    }

    @Override
    public void setViewData() {
        // Only the unfinished state shows the right title text; tapping it does nothing until the
        // unfinished list has supplied an order id.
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
        // Builds and attaches an empty adapter for the current state, which updateView fills
        // later.
        switchAdapter(mOrderState);
    }

    /**
     * All three branches bind the same row layout and the same thirteen item fields; they differ
     * only in the model item class. updateView calls addAll on the adapter made here, so this must
     * run before a response for the same state arrives.
     */
    private void switchAdapter(String orderState) {
        switch (orderState) {
            case "order_state_unfinished":
                mAdapterOrderSupplementInsuranceUnfinished =
                        new QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem>(mContext,
                                R.layout.list_order_common_item) {
                            @Override
                            protected void convert(BaseAdapterHelper helper,
                                                   OrderUnfinishedModel.InsuredInfoLstItem item) {
                                // Each text view gets the item field as it is, with no formatting
                                // here; the AsStr fields arrive from the model already as strings.
                                helper.setText(R.id.tv_list_order_common_item_name,
                                        item.userName)
                                        .setText(R.id.tv_list_order_common_item_id_number,
                                                item.idNumber)
                                        .setText(R.id.tv_list_order_common_item_tel,
                                                item.cell)
                                        .setText(R.id.tv_list_order_common_item_area,
                                                item.area)
                                        .setText(R.id.tv_list_order_common_item_household,
                                                item.domicileType)
                                        .setText(R.id.tv_list_order_common_item_base_number,
                                                item.baseMoneyAsStr)
                                        .setText(R.id.tv_list_order_common_item_begin_time,
                                                item.startTime)
                                        .setText(R.id.tv_list_order_common_item_how_long,
                                                item.monthLength)
                                        .setText(R.id.tv_list_order_common_item_end_time,
                                                item.endTime)
                                        .setText(R.id.tv_list_order_common_item_service_charges,
                                                item.serviceFeeAsStr)
                                        .setText(R.id.tv_list_order_common_item_social_security_month_charges,
                                                item.serviceFeeOfMonth)
                                        .setText(R.id.tv_list_order_common_item_social_security_total_charges,
                                                item.insuredCostAsStr)
                                        .setText(R.id.tv_list_order_common_item_total_charges,
                                                item.insuredResultAsStr);
                            }
                        };
                // The adapter is still empty at this point, so the list shows no rows until
                // updateView appends the response items.
                mLvOrderList.setAdapter(mAdapterOrderSupplementInsuranceUnfinished);
                mAdapterOrderSupplementInsuranceUnfinished.notifyDataSetChanged();
                break;
            case "order_state_paid":
                mAdapterOrderSupplementInsurancePaid =
                        new QuickAdapter<OrderPaidModel.InsuredInfoLstItem>(mContext,
                                R.layout.list_order_common_item) {
                            @Override
                            protected void convert(BaseAdapterHelper helper,
                                                   OrderPaidModel.InsuredInfoLstItem item) {
                                // Same bindings as the unfinished rows, applied to items of the
                                // paid response.
                                helper.setText(R.id.tv_list_order_common_item_name,
                                        item.userName)
                                        .setText(R.id.tv_list_order_common_item_id_number,
                                                item.idNumber)
                                        .setText(R.id.tv_list_order_common_item_tel,
                                                item.cell)
                                        .setText(R.id.tv_list_order_common_item_area,
                                                item.area)
                                        .setText(R.id.tv_list_order_common_item_household,
                                                item.domicileType)
                                        .setText(R.id.tv_list_order_common_item_base_number,
                                                item.baseMoneyAsStr)
                                        .setText(R.id.tv_list_order_common_item_begin_time,
                                                item.startTime)
                                        .setText(R.id.tv_list_order_common_item_how_long,
                                                item.monthLength)
                                        .setText(R.id.tv_list_order_common_item_end_time,
                                                item.endTime)
                                        .setText(R.id.tv_list_order_common_item_service_charges,
                                                item.serviceFeeAsStr)
                                        .setText(R.id.tv_list_order_common_item_social_security_month_charges,
                                                item.serviceFeeOfMonth)
                                        .setText(R.id.tv_list_order_common_item_social_security_total_charges,
                                                item.insuredCostAsStr)
                                        .setText(R.id.tv_list_order_common_item_total_charges,
                                                item.insuredResultAsStr);
                            }
                        };
                // Attached empty; rows appear when the paid request succeeds.
                mLvOrderList.setAdapter(mAdapterOrderSupplementInsurancePaid);
                mAdapterOrderSupplementInsurancePaid.notifyDataSetChanged();
                break;
            case "order_state_canceled":
                mAdapterOrderSupplementInsuranceCanceled =
                        new QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>(mContext,
                                R.layout.list_order_common_item) {
                            @Override
                            protected void convert(BaseAdapterHelper helper,
                                                   OrderCanceledModel.InsuredInfoLstItem item) {
                                // Same bindings again, for items of the canceled response.
                                helper.setText(R.id.tv_list_order_common_item_name,
                                        item.userName)
                                        .setText(R.id.tv_list_order_common_item_id_number,
                                                item.idNumber)
                                        .setText(R.id.tv_list_order_common_item_tel,
                                                item.cell)
                                        .setText(R.id.tv_list_order_common_item_area,
                                                item.area)
                                        .setText(R.id.tv_list_order_common_item_household,
                                                item.domicileType)
                                        .setText(R.id.tv_list_order_common_item_base_number,
                                                item.baseMoneyAsStr)
                                        .setText(R.id.tv_list_order_common_item_begin_time,
                                                item.startTime)
                                        .setText(R.id.tv_list_order_common_item_how_long,
                                                item.monthLength)
                                        .setText(R.id.tv_list_order_common_item_end_time,
                                                item.endTime)
                                        .setText(R.id.tv_list_order_common_item_service_charges,
                                                item.serviceFeeAsStr)
                                        .setText(R.id.tv_list_order_common_item_social_security_month_charges,
                                                item.serviceFeeOfMonth)
                                        .setText(R.id.tv_list_order_common_item_social_security_total_charges,
                                                item.insuredCostAsStr)
                                        .setText(R.id.tv_list_order_common_item_total_charges,
                                                item.insuredResultAsStr);
                            }
                        };
                // Attached empty; rows appear when the canceled request succeeds.
                mLvOrderList.setAdapter(mAdapterOrderSupplementInsuranceCanceled);
                mAdapterOrderSupplementInsuranceCanceled.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The title is built as type prefix, then state word, then the fixed suffix. For example, type
     * "2" with "已支付" gives "补缴已支付订单". Types outside "1" to "7" leave the title untouched.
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

    /**
     * Both title areas share one listener, which decides by view identity what to do.
     */
    @Override
    public void setClickEvent() {
        // mLayoutRightPart is clickable even in paid and canceled states, but its dialog opens only
        // once an order id is loaded.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        // Each branch subscribes on the io scheduler and observes on the main thread, so callbacks
        // may touch views and adapters. A response with bizSucc false shows its errMsg, and a
        // thrown error shows the generic server-error string.
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                OrderUnfinishedAPI.requestOrderList(mContext, mOrderType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderUnfinishedModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Hiding the right title area removes the pay-or-cancel entry when
                                // the unfinished list never loaded, since no order id exists to
                                // act on.
                                mLayoutRightPart.setVisibility(View.GONE);
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(OrderUnfinishedModel orderUnfinishedModel) {
                                // The model must be stored before updateView runs, because
                                // updateView reads this field and not the callback argument.
                                mModelOrderSupplementInsuranceUnfinished = orderUnfinishedModel;
                                if (mModelOrderSupplementInsuranceUnfinished.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_UNFINISHED);
                                } else {
                                    // A business failure also hides the right area, for the same
                                    // reason as a transport error.
                                    mLayoutRightPart.setVisibility(View.GONE);
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderSupplementInsuranceUnfinished.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_STATE_PAID:
                // Paid and canceled lists only fill rows; they never set mOrderIdBefore or change
                // the right title area.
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
                                // Stored for updateView, which appends its insuredInfoLst to the
                                // paid adapter.
                                mModelOrderSupplementInsurancePaid = orderPaidModel;
                                if (mModelOrderSupplementInsurancePaid.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_PAID);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderSupplementInsurancePaid.errMsg);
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
                                // Stored for updateView, which appends its insuredInfoLst to the
                                // canceled adapter.
                                mModelSupplementInsuranceCanceled = orderCanceledModel;
                                if (mModelSupplementInsuranceCanceled.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_CANCELED);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelSupplementInsuranceCanceled.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_CANCEL:
                // Sends mOrderIdBefore, which the dialog offers only after the unfinished list has
                // set it.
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
                                // On success, updateView shows the confirmation and ends the
                                // screen. On failure, the dialog stays open, so the user can retry
                                // or pay.
                                if (mModelPayCancel.bizSucc) {
                                    updateView(TYPE_ORDER_CANCEL);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelPayCancel.errMsg);
                                }
                            }
                        });
        }
    }

    @Override
    public void updateView(int type) {
        // Reached only from an onNext whose bizSucc is true, with the matching model field already
        // set.
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                // addAll appends to the adapter switchAdapter created for this state; the order id
                // is taken from the same response.
                mAdapterOrderSupplementInsuranceUnfinished.addAll(mModelOrderSupplementInsuranceUnfinished.insuredInfoLst);
                // Storing the id here is what lets the right title dialog open and gives both
                // dialog actions their target.
                mOrderIdBefore = mModelOrderSupplementInsuranceUnfinished.orderId;
                break;
            case TYPE_ORDER_STATE_PAID:
                mAdapterOrderSupplementInsurancePaid.addAll(mModelOrderSupplementInsurancePaid.insuredInfoLst);
                break;
            case TYPE_ORDER_STATE_CANCELED:
                mAdapterOrderSupplementInsuranceCanceled.addAll(mModelSupplementInsuranceCanceled.insuredInfoLst);
                break;
            case TYPE_ORDER_CANCEL:
                // Toast, then dismiss the dialog left open by the cancel button, then close this
                // screen.
                ToastHelper.toastIconAndTitle(mContext, "success", "取消订单成功！");
                DialogHelper.dismissTitleTwoButtonDialog();
                finish();
                break;
        }
    }
}
