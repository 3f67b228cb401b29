/*
 * Shows the insured people of one order list for a given order state and order type, and lets the
 * user pay for or cancel an unfinished order. The intent extras, or a saved bundle, supply a state
 * key and a type code. onCreate starts the matching list request and installs the matching
 * adapter. The Rx subscriber then passes the parsed model to updateView, which fills that adapter
 * on the main thread. Loading the unfinished list also records its order id, which the right-hand
 * click needs before it opens the pay/cancel dialog; a successful cancel request closes the dialog
 * and the screen.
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

public class GiveBirthOrderActivity extends BaseActivity {

	/**
	 * Request and update codes shared by requestInfo and updateView: the first three load the list
	 * for one state, and the fourth cancels the order held in mOrderIdBefore.
	 */
	public static final int TYPE_ORDER_STATE_UNFINISHED = 1;
	public static final int TYPE_ORDER_STATE_PAID = 2;
	public static final int TYPE_ORDER_STATE_CANCELED = 3;
	public static final int TYPE_ORDER_CANCEL = 4;

	/**
	 * 界面上部件.
	 */
	private ListView mLvOrderList;

	/**
	 * 界面数据交换器.
	 */
	private QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem> mAdapterOrderGiveBirthUnfinished;
	private QuickAdapter<OrderPaidModel.InsuredInfoLstItem> mAdapterOrderGiveBirthPaid;
	private QuickAdapter<OrderCanceledModel.InsuredInfoLstItem> mAdapterOrderGiveBirthCanceled;

	/**
	 * Last response of each request; each is assigned in onNext before updateView reads it.
	 */
	private OrderUnfinishedModel mModelOrderGiveBirthUnfinished;
	private OrderPaidModel mModelOrderGiveBirthPaid;
	private OrderCanceledModel mModelGiveBirthCanceled;

	private PayCancelModel mModelPayCancel;


	/**
	 * 订单状态,订单种类.
	 */
	private String mOrderState;
	/**
	 * Type code such as "1" or "5"; it is sent with every list request and picks the title prefix
	 * in switchTitle.
	 */
	private String mOrderType;
	/**
	 * Order id from a successful unfinished-list response; it stays null until then, and while it
	 * is null the right-hand click does nothing. Both the cancel request and the pay screen use
	 * it.
	 */
	private String mOrderIdBefore;

	/**
	 * 带入参数获得Intent.
	 *
	 * @param context    上下文
	 * @param orderState 订单状态
	 * @param orderType  订单种类
	 */
	public static Intent getIntent(Context context, String orderState, String orderType) {
		// These keys must match the ones read in handleExtra and written in onSaveInstanceState.
		Intent intent = new Intent();
		intent.putExtra("order_state", orderState);
		intent.putExtra("order_type", orderType);
		intent.setClass(context, GiveBirthOrderActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Extras are read before super.onCreate, so mOrderState and mOrderType are already set
		// when the base class starts.
		handleExtra(savedInstanceState);
		super.onCreate(savedInstanceState);

		// 根据订单状态请求网络数据
		switch (mOrderState) {
			// The request only subscribes here. Its result comes back through
			// observeOn(mainThread) after onCreate has returned, and by then switchAdapter below
			// has created the adapter that updateView fills. A state string outside these three
			// cases starts no request.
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
		// 根据订单状态设置ListView的Adapter
		switchAdapter(mOrderState);
	}

	/**
	 * 不同的订单状态设置不同的ListView的Adapter.
	 *
	 * @param orderState 订单状态
	 */
	private void switchAdapter(String orderState) {
		// Each state gets its own adapter of the matching item type, and only the adapter built
		// here is non-null, so updateView must be called with the type matching mOrderState. All
		// three use the same row layout showing name, id number and fee text.
		switch (orderState) {
			case "order_state_unfinished":
				mAdapterOrderGiveBirthUnfinished = new QuickAdapter<OrderUnfinishedModel.InsuredInfoLstItem>(mContext, R.layout.list_order_give_birth_item) {
					@Override
					protected void convert(BaseAdapterHelper helper, OrderUnfinishedModel.InsuredInfoLstItem item) {
						// 设置ListView条目内容
						helper.setText(R.id.tv_list_order_give_birth_item_name, item.userName)
								.setText(R.id.tv_list_order_give_birth_item_id_number, item.idNumber)
								.setText(R.id.tv_list_order_give_birth_item_charges, item.serviceFeeAsStr);
					}
				};
				mLvOrderList.setAdapter(mAdapterOrderGiveBirthUnfinished);
				// The new adapter starts empty; rows appear when updateView calls addAll.
				mAdapterOrderGiveBirthUnfinished.notifyDataSetChanged();
				break;
			case "order_state_paid":
				mAdapterOrderGiveBirthPaid = new QuickAdapter<OrderPaidModel.InsuredInfoLstItem>(mContext, R.layout.list_order_give_birth_item) {
					@Override
					protected void convert(BaseAdapterHelper helper, OrderPaidModel.InsuredInfoLstItem item) {
						// 设置ListView条目内容
						helper.setText(R.id.tv_list_order_give_birth_item_name, item.userName)
								.setText(R.id.tv_list_order_give_birth_item_id_number, item.idNumber)
								.setText(R.id.tv_list_order_give_birth_item_charges, item.serviceFeeAsStr);
					}
				};
				mLvOrderList.setAdapter(mAdapterOrderGiveBirthPaid);
				mAdapterOrderGiveBirthPaid.notifyDataSetChanged();
				break;
			case "order_state_canceled":
				mAdapterOrderGiveBirthCanceled = new QuickAdapter<OrderCanceledModel.InsuredInfoLstItem>(mContext, R.layout.list_order_give_birth_item) {
					@Override
					protected void convert(BaseAdapterHelper helper, OrderCanceledModel.InsuredInfoLstItem item) {
						// 设置ListView条目内容
						helper.setText(R.id.tv_list_order_give_birth_item_name, item.userName)
								.setText(R.id.tv_list_order_give_birth_item_id_number, item.idNumber)
								.setText(R.id.tv_list_order_give_birth_item_charges, item.serviceFeeAsStr);
					}
				};
				mLvOrderList.setAdapter(mAdapterOrderGiveBirthCanceled);
				mAdapterOrderGiveBirthCanceled.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * 处理外部导入数据.
	 *
	 * @param savedInstanceState 状态值
	 * @return 数据处理结果
	 */
	@Override
	public boolean handleExtra(Bundle savedInstanceState) {

		// Intent values are the fallback, and with a null bundle they are used as they are.
		mOrderState = getIntent().getStringExtra("order_state");
		if (null != savedInstanceState) {
			// A saved bundle wins over the intent only for the keys it holds.
			mOrderState = savedInstanceState.getString("order_state", mOrderState);
		}

		mOrderType = getIntent().getStringExtra("order_type");
		if (null != savedInstanceState) {
			mOrderType = savedInstanceState.getString("order_type", mOrderType);
		}

		// True only when both values pass StringHelper.notEmptyAndNull.
		return StringHelper.notEmptyAndNull(mOrderState)
				&& StringHelper.notEmptyAndNull(mOrderType);
	}

	/**
	 * 保存所需数据.
	 *
	 * @param outState           存储
	 * @param outPersistentState 状态
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		// Written under the same keys that handleExtra reads, so a restored bundle brings back the
		// state and type.
		outState.putString("order_state", mOrderState);
		outState.putString("order_type", mOrderType);
		super.onSaveInstanceState(outState, outPersistentState);
	}

	/**
	 * 从存储空间恢复所需数据.
	 *
	 * @param savedInstanceState 状态值
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Re-reading lets a restored bundle's values replace those taken from the intent; the list
		// already requested in onCreate is not reloaded here.
		handleExtra(savedInstanceState);

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 设置布局文件.
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_give_birth_order);
	}

	/**
	 * 初始化布局对象.
	 */
	@Override
	public void findViewById() {
		mLvOrderList = (ListView) findViewById(R.id.lv_give_birth_order_list);
	}

	/**
	 * 根据获得的数据设置界面.
	 */
	@Override
	public void setViewData() {
		// 设置布局标题.
		switch (mOrderState) {
			// Only the unfinished state shows the right-hand text. The click handler still
			// requires mOrderIdBefore, so the action does nothing until that list has loaded.
			case "order_state_unfinished":
				switchTitle(mOrderType, "未完成");
				mTvRightTitle.setText("结算");
				mTvRightTitle.setVisibility(View.VISIBLE);
				break;
			case "order_state_paid":
				switchTitle(mOrderType, "已支付");
				break;
			case "order_state_canceled":
				switchTitle(mOrderType, "已取消");
				break;
		}
	}

	/**
	 * 根据订单种类与订单状态设置标题.
	 *
	 * @param orderType  订单种类
	 * @param orderState 订单状态
	 */
	private void switchTitle(String orderType, String orderState) {
		// The label passed in is placed between a type prefix and a fixed suffix; for example,
		// type "5" with "已支付" gives "生育已支付订单". A type code not listed here leaves the title
		// unchanged.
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
	 * 设置点击事件.
	 */
	@Override
	public void setClickEvent() {
		// Both parts share one listener, which tells them apart by view identity.
		mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
		mLayoutRightPart.setOnClickListener(noDoubleClickListener);
	}

	/**
	 * 网络请求.
	 *
	 * @param type 网络请求类型
	 */
	@Override
	public void requestInfo(final int type) {
		// Each branch subscribes on the io scheduler and observes on the main thread, so onNext
		// and onError can touch views. A response counts as a success only when bizSucc is true;
		// otherwise its errMsg is shown in a toast.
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
								// Only the unfinished branch hides the right-hand part on failure,
								// since without a loaded order id there is nothing to pay for or
								// cancel.
								mLayoutRightPart.setVisibility(View.GONE);
								ToastHelper.toastIconAndTitle(mContext,
										"error",
										mResources.getString(R.string.app_toast_server_error));
							}

							@Override
							public void onNext(OrderUnfinishedModel orderUnfinishedModel) {
								mModelOrderGiveBirthUnfinished = orderUnfinishedModel;
								if (mModelOrderGiveBirthUnfinished.bizSucc) {
									updateView(TYPE_ORDER_STATE_UNFINISHED);
								} else {
									mLayoutRightPart.setVisibility(View.GONE);
									ToastHelper.toastIconAndTitle(mContext,
											"error",
											mModelOrderGiveBirthUnfinished.errMsg);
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
								ToastHelper.toastIconAndTitle(mContext,
										"error",
										mResources.getString(R.string.app_toast_server_error));
							}

							@Override
							public void onNext(OrderPaidModel orderPaidModel) {
								mModelOrderGiveBirthPaid = orderPaidModel;
								if (mModelOrderGiveBirthPaid.bizSucc) {
									updateView(TYPE_ORDER_STATE_PAID);
								} else {
									ToastHelper.toastIconAndTitle(mContext,
											"error",
											mModelOrderGiveBirthPaid.errMsg);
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
								ToastHelper.toastIconAndTitle(mContext,
										"error",
										mResources.getString(R.string.app_toast_server_error));
							}

							@Override
							public void onNext(OrderCanceledModel orderCanceledModel) {
								mModelGiveBirthCanceled = orderCanceledModel;
								if (mModelGiveBirthCanceled.bizSucc) {
									updateView(TYPE_ORDER_STATE_CANCELED);
								} else {
									ToastHelper.toastIconAndTitle(mContext,
											"error",
											mModelGiveBirthCanceled.errMsg);
								}
							}
						});
				break;
			case TYPE_ORDER_CANCEL:
				// Cancels the order whose id came from the unfinished list. This branch is reached
				// only from the dialog, which opens only when that id is non-null.
				PayCancelAPI.requestOrder(mContext, mOrderIdBefore)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<PayCancelModel>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								ToastHelper.toastIconAndTitle(mContext,
										"error",
										mResources.getString(R.string.app_toast_server_error));
							}

							@Override
							public void onNext(PayCancelModel payCancelModel) {
								mModelPayCancel = payCancelModel;
								if (mModelPayCancel.bizSucc) {
									updateView(TYPE_ORDER_CANCEL);
								} else {
									// On failure the dialog stays open, so the user can choose
									// again.
									ToastHelper.toastIconAndTitle(mContext,
											"error",
											mModelPayCancel.errMsg);
								}
							}
						});
				break;
		}
	}

	/**
	 * 更新UI.
	 *
	 * @param type 更新UI类型
	 */
	@Override
	public void updateView(int type) {
		switch (type) {
			case TYPE_ORDER_STATE_UNFINISHED:
				// addAll appends the model's list to the adapter that switchAdapter created for
				// the same state.
				mAdapterOrderGiveBirthUnfinished.addAll(mModelOrderGiveBirthUnfinished.insuredInfoLst);
				mOrderIdBefore = mModelOrderGiveBirthUnfinished.orderId;
				break;
			case TYPE_ORDER_STATE_PAID:
				mAdapterOrderGiveBirthPaid.addAll(mModelOrderGiveBirthPaid.insuredInfoLst);
				break;
			case TYPE_ORDER_STATE_CANCELED:
				mAdapterOrderGiveBirthCanceled.addAll(mModelGiveBirthCanceled.insuredInfoLst);
				break;
			case TYPE_ORDER_CANCEL:
				ToastHelper.toastIconAndTitle(mContext,
						"success", "取消订单成功！");
				// On success the pay/cancel dialog is closed first and then the activity finishes,
				// returning to the previous screen.
				DialogHelper.dismissTitleTwoButtonDialog();
				finish();
				break;
		}
	}

	/**
	 * 监听事件.
	 */
	private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View view) {
			// The left part just closes the screen. The right part opens a two-button dialog to
			// pay for or cancel the loaded unfinished order.
			if (view == mLayoutLeftPart) {
				finish();
			} else if (view == mLayoutRightPart && mOrderIdBefore != null) {
				DialogHelper.showTitleTwoButtonDialog(
						mContext,
						"选择您的操作！",
						"支付订单",
						new NoDoubleClickListener() {
							@Override
							public void onNoDoubleClick(View view) {
								// Pay opens the payment chooser with the order id and closes the
								// dialog, leaving this screen open beneath it.
								startActivity(ChoosePayActivity
										.getIntent(mContext, mOrderIdBefore));
								DialogHelper.dismissTitleTwoButtonDialog();
							}
						},
						"取消订单",
						new NoDoubleClickListener() {
							@Override
							public void onNoDoubleClick(View view) {
								// Cancel leaves the dialog open until the request succeeds; then
								// updateView closes it.
								requestInfo(TYPE_ORDER_CANCEL);
							}
						}
				);
			}
		}
	};
}
