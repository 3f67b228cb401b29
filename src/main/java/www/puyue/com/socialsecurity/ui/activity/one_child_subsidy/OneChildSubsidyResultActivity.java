/*
 * Shows one subsidy application passed in through the intent, with its review progress, and lets
 * the user cancel it, open the huizhidan data or open two tables. onCreate fills the profile text
 * and five photos from mBean and marks the three progress steps according to the status value zt.
 * Each click on cancel, huizhidan or a table starts one Rx request on the io scheduler. Its
 * subscriber shows a shared loading dialog, handles the result on the main thread and hides the
 * dialog again. mScription holds the latest request, so dismissing the dialog or destroying the
 * screen unsubscribes it.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.DsznfmbzjsqspbModel;
import www.puyue.com.socialsecurity.data.handle.DsznfmbzjsqspbObject;
import www.puyue.com.socialsecurity.data.handle.DszvHuiZhiDanModel;
import www.puyue.com.socialsecurity.data.handle.HyqkzmModel;
import www.puyue.com.socialsecurity.data.handle.HyqkzmObject;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.social_security_subsidies.UserSocialSecuritySubsidieTableActivity;

//独生子女补贴审核结果详情
public class OneChildSubsidyResultActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the OneChildSubsidyApplyResultObject that is
     * read into mBean.
     */
    public static final String DATA = "data";
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftIcon;

    //表1
    @BindView(R.id.table_label1)
    TextView mTableLabel1;

    //表2
    @BindView(R.id.table_label2)
    TextView mTableLabel2;

    //profile
    @BindView(R.id.real_name)
    TextView mRealNameText;
    @BindView(R.id.id_card)
    TextView mIdNoText;
    @BindView(R.id.tel)
    TextView mTelText;
    @BindView(R.id.submit_title)
    TextView mSubmitTitleText;
    @BindView(R.id.submit_time)
    TextView mSubmitTimeText;
    @BindView(R.id.status_message)
    TextView mStatusMessage;
    @BindView(R.id.cancel)
    Button mCancelBtn;

    //first part review
    @BindView(R.id.review_result)
    TextView mReviewResult;
    @BindView(R.id.audit_time)
    TextView mAuditTime;
    @BindView(R.id.reason)
    TextView mReasonText;
    @BindView(R.id.review_content_layout)
    View mReviewContentLayout;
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
    @BindView(R.id.completed_time)
    TextView mCompletedTime;
    @BindView(R.id.huizhidan)
    TextView mHuiZhiDanText;

    //image part
    @BindView(R.id.image0)
    ImageView mImageView0;
    @BindView(R.id.image1)
    ImageView mImageView1;
    @BindView(R.id.image2)
    ImageView mImageView2;
    @BindView(R.id.image3)
    ImageView mImageView3;
    @BindView(R.id.image4)
    ImageView mImageView4;


    /**
     * Latest request started from onClick. Each new click overwrites it, and both the dismiss
     * listener in showLoading and onDestroy unsubscribe it.
     */
    private Subscription mScription;
    /**
     * Created on first use by showLoading and reused by every callback, so one dialog serves all
     * requests on this screen.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * Application passed in under DATA. onCreate dereferences it and its messageForm directly, so
     * the extra must be present.
     */
    private OneChildSubsidyApplyResultObject mBean;
    /**
     * Table responses cached after the first successful fetch, so later clicks on table2 or table1
     * open the table screen without a new request. They stay null until then.
     */
    private HyqkzmObject mTable2;
    private DsznfmbzjsqspbObject mTable1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one_child_subsidy_result);

        mBean = (OneChildSubsidyApplyResultObject) getIntent().getSerializableExtra(DATA);

        mTitleView.setText(R.string.activity_myhandle_btn_text10);
        mLeftIcon.setVisibility(View.VISIBLE);

        // 下划线
        mTableLabel1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTableLabel2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mRealNameText.setText(mBean.xm);
        mIdNoText.setText(mBean.sfzh);
        mTelText.setText(mBean.lxdh);

        // fit() waits until each ImageView is measured and scales the image to its bounds. Each of
        // the five URL fields goes to its own view.
        Picasso.with(this).load(mBean.dsznzFzjg).fit().into(mImageView0);
        Picasso.with(this).load(mBean.dsznz).fit().into(mImageView1);
        Picasso.with(this).load(mBean.sfzZm).fit().into(mImageView2);
        Picasso.with(this).load(mBean.sfzFm).fit().into(mImageView3);
        Picasso.with(this).load(mBean.hkbBry).fit().into(mImageView4);

        mSubmitTitleText.setText(mBean.messageForm.SubmitTile);
        mSubmitTimeText.setText(mBean.messageForm.SubmitTime);
        mStatusMessage.setText(mBean.messageForm.SubmitMessage);

        //已提交
        mContent1layout.setBackgroundResource(R.drawable.handle_result);

        // zt drives the step display. 0 leaves only step one marked and the cancel button visible,
        // 1 shows the reject result, 2 shows the pass result and the huizhidan link, and 3 adds
        // the completed step. A negative value marks step two but shows no review block, since
        // neither inner branch matches.
        int status = mBean.zt;

        //已审核
        if (status != 0) {
            //撤销按钮不再显示
            mCancelBtn.setVisibility(View.GONE);

            mStep2.setImageResource(R.drawable.check_btn_checked);
            mStep2Line.setBackgroundColor(ContextCompat.getColor(this, R.color.app_color_yellow));
            mContent2layout.setBackgroundResource(R.drawable.handle_result);

            if (status == 1) {
                //未通过
                mReviewContentLayout.setVisibility(View.VISIBLE);

                mReviewResult.setText(R.string.handle_result_review_reject);
                mReviewResult.setTextColor(Color.RED);

                mAuditTime.setText(mBean.messageForm.CheckTime);
                mReasonText.setText(mBean.messageForm.CheckMessage);

            } else if (status >= 2) {
                //状态值不小于2, 表示已通过
                mReviewContentLayout.setVisibility(View.VISIBLE);

                mReviewResult.setText(R.string.handle_result_review_pass);
                mReviewResult.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));

                mAuditTime.setText(mBean.messageForm.CheckTime);
                mReasonText.setText(mBean.messageForm.CheckMessage);

                //回执单可见
                mHuiZhiDanText.setVisibility(View.VISIBLE);

                // Only 3 fills the completed section. A value of 2, or any value above 3, stops at
                // the pass display.
                if (status == 3) {
                    //已办结
                    mContent3layout.setBackgroundResource(R.drawable.handle_result);

                    mCompletedTitle.setText(mBean.messageForm.finishTile);
                    mCompletedTime.setText(mBean.messageForm.finishTime);
                    mCompletedTitle.setTextColor(ContextCompat.getColor(this, R.color.app_color_yellow));

                    mStep3.setImageResource(R.drawable.check_btn_checked);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the window goes away avoids a leaked window. If the dialog
        // was showing, its dismiss listener also drops the request.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Unsubscribing keeps a pending callback from touching views or starting activities after
        // destruction.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part,
            R.id.cancel,
            R.id.huizhidan,
            R.id.table1,
            R.id.table2})
    public void onClick(View v) {
        // All five clickable views are routed here through the bindings. Each request case
        // replaces mScription with the new subscription.
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.cancel:
                UserInfoBean bean2 = UserStateHelper.getInstance().getUserInfo();
                // Cancel and table1 are keyed by mBean.id, while huizhidan and table2 use
                // mBean.ywh. observeOn delivers the callbacks on the main thread, and subscribeOn
                // runs the request on io wherever it sits in the chain.
                mScription = new HandleRequest().cancelScurityApplySubmit(bean2.userId, bean2.token, mBean.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CancelCallback());
                break;
            case R.id.huizhidan:
                UserInfoBean bean1 = UserStateHelper.getInstance().getUserInfo();
                mScription = new HandleRequest().queryDszvHuizhi(bean1.userId, bean1.token, mBean.ywh)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new GetHuizhiDanCallback());
                break;
            case R.id.table1:
                // Fetch once, then reuse. mTable1 is set only by a successful GetDszvfmbzjsqspb
                // response, so a failed attempt leaves it null and the next click retries.
                if (mTable1 == null) {
                    UserInfoBean userInfo = UserStateHelper.getInstance().getUserInfo();
                    mScription = new HandleRequest().queryDsznfmbzjsqspb(userInfo.userId, userInfo.token, mBean.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new GetDszvfmbzjsqspb());
                } else {
                    showDsznfmbzjsqspb();
                }
                break;
            case R.id.table2:
                if (mTable2 == null) {
                    UserInfoBean userInfo = UserStateHelper.getInstance().getUserInfo();
                    mScription = new HandleRequest().queryOneChildMarriageStatusResult(userInfo.userId, userInfo.token, mBean.ywh)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new GetMarriageTable());
                } else {
                    showMarriageStatusTable();
                }
                break;
        }
    }

    /**
     * Opens the shared table screen with table_a.html, mTable1 converted to JSON by Gson, the ywh
     * value and the action dsznfmbzj. showMarriageStatusTable sends the same keys with
     * table_b.html, mTable2 and hyqkzm.
     */
    private void showDsznfmbzjsqspb() {
        Intent intent = new Intent(this, UserSocialSecuritySubsidieTableActivity.class);
        intent.putExtra("table;", "table_a.html");
        intent.putExtra("data", new Gson().toJson(mTable1));
        intent.putExtra("ywh", mBean.ywh);
        intent.putExtra("action", "dsznfmbzj");
        startActivity(intent);
    }

    private void showMarriageStatusTable() {
        Intent intent = new Intent(this, UserSocialSecuritySubsidieTableActivity.class);
        intent.putExtra("table;", "table_b.html");
        intent.putExtra("data", new Gson().toJson(mTable2));
        intent.putExtra("ywh", mBean.ywh);
        intent.putExtra("action", "hyqkzm");
        startActivity(intent);
    }

    /**
     * Handles the cancel response. The server message is always toasted, RESULT_OK is set only
     * when success is true, and the screen closes in both cases, so on failure the caller gets the
     * default canceled result.
     */
    private class CancelCallback extends Subscriber<No5BaseModel> {

        @Override
        public void onStart() {
            // onStart runs on the thread that calls subscribe, here the main thread from onClick,
            // so the dialog is shown before the request starts. The other three callbacks follow
            // the same pattern.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted to hide the dialog, then shows a generic error toast in place of
            // any server text.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(No5BaseModel model) {
            AppRuntime.getInstance().showToastLongLength(model.message);
            if (model.success) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Creates the dialog once and attaches a dismiss listener that unsubscribes whatever request
     * mScription holds at that moment. A dismiss from onCompleted therefore also clears
     * mScription, and backing out of the dialog cancels the request in flight.
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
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
     * Fetches the huizhidan data on every click, with no caching. On success it opens
     * DszvHuizhiDanActivity with resultObject under data; otherwise it toasts the server message.
     */
    private class GetHuizhiDanCallback extends Subscriber<DszvHuiZhiDanModel> {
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
        public void onNext(DszvHuiZhiDanModel model) {
            if (model.success) {
                Intent intent = new Intent(OneChildSubsidyResultActivity.this, DszvHuizhiDanActivity.class);
                intent.putExtra("data", model.resultObject);
                startActivity(intent);
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    /**
     * On success, stores the result in mTable2 before opening the table screen, which reads
     * mTable2. A failure toasts the server message and leaves the cache empty.
     */
    private class GetMarriageTable extends Subscriber<HyqkzmModel> {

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
        public void onNext(HyqkzmModel model) {
            if (model.success) {
                mTable2 = model.resultObject;
                showMarriageStatusTable();
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    /**
     * Follows the same flow as GetMarriageTable, but for mTable1 and showDsznfmbzjsqspb.
     */
    private class GetDszvfmbzjsqspb extends Subscriber<DsznfmbzjsqspbModel> {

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
        public void onNext(DsznfmbzjsqspbModel model) {
            if (model.success) {
                mTable1 = model.resultObject;
                showDsznfmbzjsqspb();
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }
}
