/*
 * Shows the insured people on one order in one of three states (unfinished, paid or canceled),
 * chosen by a state string passed in the Intent, under a title built from an order type code.
 * onCreate reads the extras, lets the superclass run, then sends the list request for that state.
 * setViewData builds the one adapter for that state, and each successful response reaches that
 * adapter through updateView. Only unfinished orders show a settle action. Once the order id has
 * arrived, it offers paying through the payment screen or canceling the order on the server, and a
 * successful cancel closes the screen.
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
 * 医保卡订单详情
 */
public class MedicareCardOrderActivity extends BaseActivity {

    // 三个状态及取消订单
    public static final int TYPE_ORDER_STATE_UNFINISHED                         = 1;
    public static final int TYPE_ORDER_STATE_PAID                               = 2;
    public static final int TYPE_ORDER_STATE_CANCELED                           = 3;
    /**
     * TYPE_ORDER_CANCEL is not a list state: requestInfo uses it to post a cancel for
     * mOrderIdBefore, and updateView uses it to toast success and close the screen.
     */
    public static final int TYPE_ORDER_CANCEL                                   = 4;

    // 页面组件
    private ListView                                      mLvOrderList;

    // intent获取参数
    private String                                        mOrderState;
    /**
     * mOrderState holds one of the three order_state_... strings and must be non-null, because
     * onCreate and setViewData switch on it. mOrderType is the type code that switchTitle maps to
     * a title and each list request sends to the server.
     */
    private String                                        mOrderType;

    /**
     * Only the adapter and model pair matching mOrderState is ever created or filled; the other
     * two stay null for the life of the screen.
     */
    private QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem> mAdapterOrderMedicareCardUnfinished;
    private QuickAdapter<OrderPaidModel.InsuredInfoLstItem>       mAdapterOrderMedicareCardPaid;
    private QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>   mAdapterOrderMedicareCardCanceled;
    private OrderUnfinishedModel                                  mModelOrderMedicareCardUnfinished;
    private OrderPaidModel                                        mModelOrderMedicareCardPaid;
    private OrderCanceledModel                                    mModelMedicareCardCanceled;
    /**
     * mOrderIdBefore below is filled only from a successful unfinished-order response, and the
     * settle click does nothing while it is still null.
     */
    private PayCancelModel                                        mModelPayCancel;

    // 订单号——用于支付或取消订单
    private String                                        mOrderIdBefore;

    /**
     * 获取当前Activity的Intent
     *
     * @param context
     * @param orderState
     * @param orderType
     * @return
     */
    public static Intent getIntent(Context context, String orderState, String orderType) {
        // handleExtra reads these extras back under the same keys. A state other than the three
        // order_state_... strings gives a screen with no title text, no adapter and no request.
        Intent intent = new Intent();
        intent.putExtra("order_state", orderState);
        intent.putExtra("order_type", orderType);
        intent.setClass(context, MedicareCardOrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that both fields are already filled when the superclass
        // starts its setup.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);

        // The request is sent after super.onCreate. Its success path calls updateView, which adds
        // rows to the adapter made in switchAdapter, so that adapter must already exist. An
        // unknown state sends nothing.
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
            default:
                break;
        }
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // The Intent value is read first and then passed as the default to the bundle lookup, so a
        // saved bundle that lacks the key keeps the Intent value.
        mOrderState = getIntent().getStringExtra("order_state");
        if (savedInstanceState != null)
            mOrderState = savedInstanceState.getString("order_state", mOrderState);

        mOrderType = getIntent().getStringExtra("order_type");
        if (savedInstanceState != null)
            mOrderType = savedInstanceState.getString("order_type", mOrderType);

        // True only when both state and type are non-empty; onCreate and onRestoreInstanceState do
        // not check the result.
        return (StringHelper.notEmptyAndNull(mOrderState) && StringHelper.notEmptyAndNull(mOrderType));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Saved under the same keys that handleExtra reads, so a recreated screen reopens in the
        // same state and type.
        outState.putString("order_state", mOrderState);
        outState.putString("order_type", mOrderType);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-reads the fields so that values from the restored bundle override those from the
        // Intent.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_medicare_card_order);
    }

    @Override
    public void findViewById() {
        mLvOrderList = (ListView) findViewById(R.id.lv_medicare_card_order_list);
    }

    @Override
    public void setViewData() {
        // Only the unfinished state makes the right-hand 结算 (settle) action visible; paid and
        // canceled orders keep the title only.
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
            default:
                break;
        }

        // Builds the adapter for the same state, so the list starts empty and is filled later when
        // the request answers.
        switchAdapter(mOrderState);
    }

    /**
     * 根据不同的订单状态选择对应的适配器
     * @param orderState
     */
    private void switchAdapter(String orderState) {
        // Each branch binds the same row layout with name, ID number, phone, area and fee string.
        // The item classes differ per state, which is why there are three separate branches.
        // notifyDataSetChanged on the fresh, empty adapter just shows an empty list.
        switch (orderState) {
            case "order_state_unfinished":
                mAdapterOrderMedicareCardUnfinished = new QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem>(mContext, R.layout.list_order_medicare_card_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderUnfinishedModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_medicare_card_item_name, item.userName)
                                .setText(R.id.tv_list_order_medicare_card_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_medicare_card_item_tel, item.cell)
                                .setText(R.id.tv_list_order_medicare_card_item_area, item.area)
                                .setText(R.id.tv_list_order_medicare_card_item_charges, item.serviceFeeAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderMedicareCardUnfinished);
                mAdapterOrderMedicareCardUnfinished.notifyDataSetChanged();
                break;
            case "order_state_paid":
                mAdapterOrderMedicareCardPaid = new QuickAdapter<OrderPaidModel.InsuredInfoLstItem>(mContext, R.layout.list_order_medicare_card_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderPaidModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_medicare_card_item_name, item.userName)
                                .setText(R.id.tv_list_order_medicare_card_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_medicare_card_item_tel, item.cell)
                                .setText(R.id.tv_list_order_medicare_card_item_area, item.area)
                                .setText(R.id.tv_list_order_medicare_card_item_charges, item.serviceFeeAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderMedicareCardPaid);
                mAdapterOrderMedicareCardPaid.notifyDataSetChanged();
                break;
            case "order_state_canceled":
                mAdapterOrderMedicareCardCanceled = new QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>(mContext, R.layout.list_order_medicare_card_item) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, OrderCanceledModel.InsuredInfoLstItem item) {
                        helper.setText(R.id.tv_list_order_medicare_card_item_name, item.userName)
                                .setText(R.id.tv_list_order_medicare_card_item_id_number, item.idNumber)
                                .setText(R.id.tv_list_order_medicare_card_item_tel, item.cell)
                                .setText(R.id.tv_list_order_medicare_card_item_area, item.area)
                                .setText(R.id.tv_list_order_medicare_card_item_charges, item.serviceFeeAsStr);
                    }
                };
                mLvOrderList.setAdapter(mAdapterOrderMedicareCardCanceled);
                mAdapterOrderMedicareCardCanceled.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 设置对应的标题
     * @param orderType
     * @param orderState
     */
    private void switchTitle(String orderType, String orderState) {
        // Prefixes the state word with a label for the type code. For example, type "2" with "已支付"
        // gives "补缴已支付订单". An unknown code leaves the title unchanged.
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
            default:
                break;
        }
    }

    @Override
    public void setClickEvent() {
        // Back and settle share one NoDoubleClickListener, which tells them apart by view
        // identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        // Every request runs on the IO scheduler and delivers on the main thread, so the callbacks
        // can touch views directly. A reply with bizSucc false shows the server's errMsg instead
        // of updating the view.
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                OrderUnfinishedAPI.requestOrderList(mContext, mOrderType).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OrderUnfinishedModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // When the unfinished list fails, the settle action is hidden,
                                // because no order id can arrive for it to act on.
                                mLayoutRightPart.setVisibility(View.GONE);
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(OrderUnfinishedModel orderUnfinishedModel) {
                                // The model is stored before updateView, which reads it from this
                                // field.
                                mModelOrderMedicareCardUnfinished = orderUnfinishedModel;
                                if (mModelOrderMedicareCardUnfinished.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_UNFINISHED);
                                } else {
                                    mLayoutRightPart.setVisibility(View.GONE);
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderMedicareCardUnfinished.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_STATE_PAID:
                OrderPaidAPI.requestOrderList(mContext, mOrderType).subscribeOn(Schedulers.io())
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
                                mModelOrderMedicareCardPaid = orderPaidModel;
                                if (mModelOrderMedicareCardPaid.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_PAID);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelOrderMedicareCardPaid.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_STATE_CANCELED:
                OrderCanceledAPI.requestOrderList(mContext, mOrderType).subscribeOn(Schedulers.io())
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
                                mModelMedicareCardCanceled = orderCanceledModel;
                                if (mModelMedicareCardCanceled.bizSucc) {
                                    updateView(TYPE_ORDER_STATE_CANCELED);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelMedicareCardCanceled.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_ORDER_CANCEL:
                // Cancels the order whose id came from the unfinished list. It is reached only
                // from the settle dialog, which appears only after that id is set.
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
                                if (mModelPayCancel.bizSucc) {
                                    updateView(TYPE_ORDER_CANCEL);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelPayCancel.errMsg);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_ORDER_STATE_UNFINISHED:
                // addAll appends to the rows already present. It does not replace them.
                mAdapterOrderMedicareCardUnfinished.addAll(mModelOrderMedicareCardUnfinished.insuredInfoLst);
                // Storing the order id here is what enables the settle dialog.
                mOrderIdBefore = mModelOrderMedicareCardUnfinished.orderId;
                break;
            case TYPE_ORDER_STATE_PAID:
                mAdapterOrderMedicareCardPaid.addAll(mModelOrderMedicareCardPaid.insuredInfoLst);
                break;
            case TYPE_ORDER_STATE_CANCELED:
                mAdapterOrderMedicareCardCanceled.addAll(mModelMedicareCardCanceled.insuredInfoLst);
                break;
            case TYPE_ORDER_CANCEL:
                // After a successful cancel the screen closes, so the stale unfinished list is
                // never shown again.
                ToastHelper.toastIconAndTitle(mContext, "success", "取消订单成功！");
                finish();
                break;
            default:
                break;
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutRightPart && mOrderIdBefore != null) {
                DialogHelper.showTitleTwoButtonDialog(mContext, "选择您的操作！", "支付订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Opens the payment screen with the stored order id and then dismisses the
                        // dialog.
                        startActivity(ChoosePayActivity.getIntent(mContext, mOrderIdBefore));
                        DialogHelper.dismissTitleTwoButtonDialog();
                    }
                }, "取消订单", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The dialog is dismissed before the cancel is sent. The result comes back
                        // through requestInfo's TYPE_ORDER_CANCEL branch into updateView.
                        DialogHelper.dismissTitleTwoButtonDialog();
                        requestInfo(TYPE_ORDER_CANCEL);
                    }
                });
            }
        }
    };
}
