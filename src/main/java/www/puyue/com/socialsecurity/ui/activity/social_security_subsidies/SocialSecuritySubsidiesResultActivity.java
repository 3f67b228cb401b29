/*
 * Shows one submitted subsidy application, received as a serializable object under DATA, and lets
 * the user cancel it, open its application table or open its receipt. onCreate fills the read-only
 * fields, then highlights progress steps from the zt status and the messageForm texts. The cancel
 * tap, the receipt tap and the first table tap each start a HandleRequest call on an io thread,
 * with results delivered on the main thread. Three Subscriber inner classes handle those results;
 * they share one loading dialog and the mScription field, which both the dialog's dismiss listener
 * and onDestroy unsubscribe.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.SbbtHuiZhiDanModel;
import www.puyue.com.socialsecurity.data.handle.SbbtsqModel;
import www.puyue.com.socialsecurity.data.handle.SbbtsqObject;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;

public class SocialSecuritySubsidiesResultActivity extends BaseActivity{
	/**
	 * Intent extra key for the incoming result object; showTable and the receipt callback reuse it
	 * as the key for what they pass on.
	 */
	public static final String DATA = "data";
	@BindView(R.id.tv_title_bar_center_title)
	TextView mTitleView;
	@BindView(R.id.layout_title_bar_left_part)
	View mLeftIcon;
	@BindView(R.id.preview_label)
	TextView mPreViewLabel;//预览
	@BindView(R.id.archives_no)
	TextView mArchivesNo;// 人员档号/养老资格确认号
	@BindView(R.id.real_name)
	TextView mRealNameText;// 姓名
	@BindView(R.id.id_card)
	TextView mIdNoText;// 证件号码
	@BindView(R.id.btblnx)
	TextView mBtblnxText;// 补贴补领年限
	@BindView(R.id.bndjnxz)
	TextView mBndjnxzText;// 本年度缴纳选择
	@BindView(R.id.btdryhzh)
	TextView mBtdryhzhText;// 补贴到人银行账号
	@BindView(R.id.submit_time)
	TextView mSubmitTime;// 申报日期
	@BindView(R.id.status_message)
	TextView mStatusMessage;// 申报说明
	@BindView(R.id.cancel)
	Button mCancelBtn;
	@BindView(R.id.review_result)
	TextView mReviewResult;
	@BindView(R.id.audit_time)
	TextView mAuditTime;
	@BindView(R.id.reason)
	TextView mReasonText;
	@BindView(R.id.review_content_layout)
	View mReviewContentLayout;
	@BindView(R.id.completed_time)
	TextView mCompletedTime;
	@BindView(R.id.content1)
	LinearLayout mContent1layout;
	@BindView(R.id.content2)
	LinearLayout mContent2layout;
	@BindView(R.id.step2)
	ImageView mStep2;
	@BindView(R.id.content3)
	LinearLayout mContent3layout;
	@BindView(R.id.step3)
	ImageView mStep3;
	@BindView(R.id.step2_line)
	View mStep2Line;
	@BindView(R.id.completed_title)
	TextView mCompletedTitle;
	@BindView(R.id.huizhidan)
	TextView mHuiZhiDanText;
	/**
	 * Table returned by the server; null until the first successful GetTable response, then reused
	 * by every later table tap.
	 */
	private SbbtsqObject mTable;
	private SocialSecuritySubsidiesResultObject mBean;
	
	/**
	 * Created on the first showLoading call and reused for all three requests, so its single
	 * dismiss listener covers whichever request is in flight.
	 */
	private ProgressDialog mLoadingDialog;
	/**
	 * Holds only the most recent request; each new tap overwrites it, so unsubscribing here stops
	 * only that one.
	 */
	private Subscription mScription;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_security_subsidies_result);
		mTitleView.setText(R.string.activity_myhandle_btn_text7);
		mLeftIcon.setVisibility(View.VISIBLE);
		mPreViewLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The caller must supply this extra, since every line below dereferences mBean.
		mBean = (SocialSecuritySubsidiesResultObject) getIntent().getSerializableExtra(DATA);
		mArchivesNo.setText(mBean.dabh);
		mRealNameText.setText(mBean.xm);
		mIdNoText.setText(mBean.sfzh);
		// Only sbbtblnc == 2 picks the second string; any other value, e.g. 3 or 0, shows the
		// third.
		mBtblnxText.setText(mBean.sbbtblnc == 2 ? getString(R.string.activity_sss_apply_second) : getString(R.string.activity_sss_apply_third));
		// A null or empty bndjnxz blanks the text; a value outside the four matched strings, e.g.
		// "2", leaves whatever text the layout had.
		if (TextUtils.isEmpty(mBean.bndjnxz)) {
			mBndjnxzText.setText("");
		} else {
			if (mBean.bndjnxz.equals("0")) {
				mBndjnxzText.setText(R.string.activity_sss_apply_endowment);
			} else if (mBean.bndjnxz.equals("1")) {
				mBndjnxzText.setText(R.string.activity_sss_apply_medical);
			} else if (mBean.bndjnxz.equals("0,1") || mBean.bndjnxz.equals("1,0")) {
				mBndjnxzText.setText(getString(R.string.activity_sss_apply_endowment) + "," + getString(R.string.activity_sss_apply_medical));
			}
		}
		mBtdryhzhText.setText(mBean.sbbtdryhzh);
		// Without messageForm no progress step is touched, so the cancel button stays visible and
		// only the layout's initial state shows.
		if (mBean.messageForm != null) {
			mSubmitTime.setText(mBean.messageForm.SubmitTime);
			mStatusMessage.setText(mBean.messageForm.SubmitMessage);
			mContent1layout.setBackgroundResource(R.drawable.handle_result);
			int status = mBean.zt;
			// Trace of zt: 0 keeps cancel visible with only the first step highlighted; 1 marks
			// step two and shows the review in red; 2 shows the review in the app yellow plus the
			// receipt link; 3 also completes step three. A negative value marks step two but shows
			// no review details.
			if (status != 0) {
				mCancelBtn.setVisibility(View.GONE);
				mStep2.setImageResource(R.drawable.check_btn_checked);
				mStep2Line.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color_yellow));
				mContent2layout.setBackgroundResource(R.drawable.handle_result);
				if (status == 1) {
					mReviewContentLayout.setVisibility(View.VISIBLE);
					mReviewResult.setTextColor(0xffff0000);
					mReviewResult.setText(mBean.messageForm.CheckTile);
					mAuditTime.setText(mBean.messageForm.CheckTime);
					mReasonText.setText(mBean.messageForm.CheckMessage);
				} else {
					if (status >= 2) {
						mReviewContentLayout.setVisibility(View.VISIBLE);
						mReviewResult.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
						mReviewResult.setText(mBean.messageForm.CheckTile);
						mAuditTime.setText(mBean.messageForm.CheckTime);
						mReasonText.setText(mBean.messageForm.CheckMessage);
						mHuiZhiDanText.setVisibility(View.VISIBLE);
					}
					// This is not an else of the check above, so status 3 gets both the review
					// details and the completion step.
					if (status == 3) {
						mContent3layout.setBackgroundResource(R.drawable.handle_result);
						mCompletedTitle.setText(mBean.messageForm.finishTile);
						mCompletedTime.setText(mBean.messageForm.finishTime);
						mCompletedTitle.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));
						mStep3.setImageResource(R.drawable.check_btn_checked);
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops a pending request so its callback cannot reach views or the dialog of a destroyed
		// activity, then dismisses the dialog before the window goes away.
		if (mScription != null && !mScription.isUnsubscribed()) {
			mScription.unsubscribe();
		}
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
		super.onDestroy();
	}

	@OnClick({ R.id.layout_title_bar_left_part, R.id.cancel, R.id.table, R.id.huizhidan})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_bar_left_part:
			finish();
			break;
		case R.id.cancel: {
				UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
				// subscribeOn affects the whole upstream whatever its position, so the request
				// runs on an io thread while observeOn moves callbacks to the main thread; the
				// callback's onStart runs at once on this thread during subscribe.
				mScription = new HandleRequest().cancelSbbtsqApplySubmit(bean.userId, bean.token, mBean.id)
						   .observeOn(AndroidSchedulers.mainThread())
						   .subscribeOn(Schedulers.io())
						   .subscribe(this.new CancelCallback());
			}
			break;
		case R.id.table:
			// The table is fetched only once; after GetTable stores it, taps open it directly.
			if (mTable == null) {
				UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
				mScription = new HandleRequest().querySbbtsqyu(bean.userId, bean.token, mBean.id)
						   .observeOn(AndroidSchedulers.mainThread())
						   .subscribeOn(Schedulers.io())
						   .subscribe(this.new GetTable());
			} else {
				showTable();
			}
			break;
		case R.id.huizhidan: {
				UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
				// The receipt is looked up by the ywh number, while cancel and table use the
				// application id.
				mScription = new HandleRequest().querySbbtsqHuizhi(bean.userId, bean.token, mBean.ywh)
						   .observeOn(AndroidSchedulers.mainThread())
						   .subscribeOn(Schedulers.io())
						   .subscribe(this.new GetHuizhiDanCallback());
			}
			break;
		}
	}
	
	private void showTable() {
		// Passes the table as a Gson JSON string rather than as an object, along with the ywh and
		// the fixed action tag "sbbtsq".
		Intent intent = new Intent(this, UserSocialSecuritySubsidieTableActivity.class);
		intent.putExtra("table;", "table.html");
		intent.putExtra(DATA, new Gson().toJson(mTable));
		intent.putExtra("ywh", mBean.ywh);
		intent.putExtra("action", "sbbtsq");
		startActivity(intent);
	}

	/**
	 * Creates the shared dialog on first use; calling it again only replaces the message and shows
	 * the dialog.
	 */
	private void showLoading(String msg) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			// Any dismissal, including the user cancelling the dialog, unsubscribes the pending
			// request so its result is dropped, and clears mScription so onDestroy has nothing
			// left to stop.
			mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (mScription != null && !mScription.isUnsubscribed()) {
						mScription.unsubscribe();
						mScription = null;
					}
				}
			});
		}
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
	}
	
	/**
	 * Result of the cancel request: on success, returns RESULT_OK to the starting activity and
	 * closes this screen.
	 */
	private class CancelCallback extends Subscriber<No5BaseModel> {
		@Override
		public void onStart() {
			showLoading(getString(R.string.app_net_loading));
		}

		@Override
		public void onCompleted() {
			mLoadingDialog.dismiss();
		}

		@Override
		public void onError(Throwable e) {
			// Reuses onCompleted to hide the dialog, then shows a generic service error instead of
			// the exception text.
			onCompleted();
			AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
		}

		@Override
		public void onNext(No5BaseModel bean) {
			AppRuntime.getInstance().showToastLongLength(bean.message);
			if (bean.success) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	/**
	 * On success, opens SbbtHuizhiDanActivity with the returned receipt object under DATA;
	 * otherwise shows the server message. Loading and error handling match CancelCallback.
	 */
	private class GetHuizhiDanCallback extends Subscriber<SbbtHuiZhiDanModel> {
		@Override
		public void onStart() {
			showLoading(getString(R.string.app_net_loading));
		}

		@Override
		public void onCompleted() {
			mLoadingDialog.dismiss();
		}

		@Override
		public void onError(Throwable e) {
			onCompleted();
			AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
		}

		@Override
		public void onNext(SbbtHuiZhiDanModel model) {
			if (model.success) {
				Intent intent = new Intent(SocialSecuritySubsidiesResultActivity.this, SbbtHuizhiDanActivity.class);
				intent.putExtra(DATA, model.resultObject);
				startActivity(intent);
			} else {
				AppRuntime.getInstance().showToastLongLength(model.message);
			}
		}
	}
	
	private class GetTable extends Subscriber<SbbtsqModel> {
		@Override
		public void onStart() {
			showLoading(getString(R.string.app_net_loading));
		}

		@Override
		public void onCompleted() {
			mLoadingDialog.dismiss();
		}

		@Override
		public void onError(Throwable e) {
			onCompleted();
			AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
		}

		@Override
		public void onNext(SbbtsqModel model) {
			if (model.success) {
				// Cached before showTable so later taps skip the request; a failed response leaves
				// mTable null, so the next tap tries again.
				mTable = model.resultObject;
				showTable();
			} else {
				AppRuntime.getInstance().showToastLongLength(model.message);
			}
		}
	}
}
