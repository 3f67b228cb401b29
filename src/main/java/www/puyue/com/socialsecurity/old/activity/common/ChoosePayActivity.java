/*
 * Lets the user pay for an order with Alipay, WeChat Pay or a bank web page. onCreate starts two
 * background requests: one checks the passed-in order id and returns the real order id, amount and
 * product name, and the other fetches Alipay settings that are stored through PayHelper. Each
 * request stores its response model and, when bizSucc is true, calls updateView with the same type
 * code. A tap on a payment option then uses the verified order values. Alipay is signed here and
 * run on a worker thread with its result posted back through mHandler. WeChat Pay and bank payment
 * each make one more request first, then send a PayReq or open WebViewPayActivity.
 */
package www.puyue.com.socialsecurity.old.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.handle.PayAlipayConfigAPI;
import www.puyue.com.socialsecurity.old.busi.handle.PayBankAPI;
import www.puyue.com.socialsecurity.old.busi.handle.PayVerifyAPI;
import www.puyue.com.socialsecurity.old.busi.handle.PayWPayConfigAPI;
import www.puyue.com.socialsecurity.old.data.handle.PayAlipayConfigModel;
import www.puyue.com.socialsecurity.old.data.handle.PayBankModel;
import www.puyue.com.socialsecurity.old.data.handle.PayVerifyModel;
import www.puyue.com.socialsecurity.old.data.handle.PayWPayConfigModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.PayHelper;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.third.alipay.AlipayHelper;
import www.puyue.com.socialsecurity.old.third.alipay.PayResult;
import www.puyue.com.socialsecurity.old.view.PreferenceView;

/**
 * 选择支付方式
 */
public class ChoosePayActivity extends BaseActivity {

    public final static String ORDER_ID = "order_id";

    /**
     * Type codes shared by requestInfo and updateView; each request type has a matching update
     * case that runs only after a successful response.
     */
    public final static int TYPE_PAY_VERIFY = 1;// 获取订单及价格
    public final static int TYPE_PAY_ALIPAY_CONFIG = 2;// 支付宝配置信息
    public final static int TYPE_PAY_WPAY_CONFIG = 3;// 微信配置信息
    public final static int TYPE_PAY_BANK = 4;// 银行支付

    private PreferenceView mViewAlipay;// 支付宝支付
    private PreferenceView mViewWPay;// 微信支付
    private PreferenceView mViewBankPay;// 银行支付

    public static Intent getIntent(Context context, String orderIdBefore) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_ID, orderIdBefore);
        intent.setClass(context, ChoosePayActivity.class);
        return intent;
    }

    /**
     * Latest response of each request, stored in onNext and read afterwards by updateView.
     */
    private PayVerifyModel mModelPayVerify;
    private PayAlipayConfigModel mModelPayAlipayConfig;
    private PayWPayConfigModel mModelPayWPayConfig;
    private PayBankModel mModelPayBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化 数据
        handleExtra(savedInstanceState);
        // 初始化 视图
        super.onCreate(savedInstanceState);
        // 网络请求
        requestInfo(TYPE_PAY_VERIFY);
        // The two requests start together and neither waits for the other; each response is
        // handled on its own when it arrives.
        requestInfo(TYPE_PAY_ALIPAY_CONFIG);
    }

    private String mOrderIdBefore;// 传入的订单号
    /**
     * These three are set only in updateView(TYPE_PAY_VERIFY); until the verify response succeeds
     * they are null, yet every payment option reads them.
     */
    private String mOrderIdVerify;// 校验接口返回的订单号
    private String mProductName;// 产品名称
    private String mMoneyVerify;// 校验接口返回的金额
    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mOrderIdBefore = getIntent().getStringExtra(ORDER_ID);
        if (savedInstanceState != null) {
            // The two-argument getString keeps the intent value when the bundle has no entry for
            // the key.
            mOrderIdBefore = savedInstanceState.getString(ORDER_ID, mOrderIdBefore);
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString(ORDER_ID, mOrderIdBefore);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_choose_pay);
    }

    @Override
    public void findViewById() {
        mViewAlipay = (PreferenceView) findViewById(R.id.view_choose_pay_alipay);
        mViewWPay = (PreferenceView) findViewById(R.id.view_choose_pay_wpay);
        mViewBankPay = (PreferenceView) findViewById(R.id.view_choose_pay_bank);
    }

    @Override
    public void setViewData() {
        mViewAlipay.setLeftIconVisiblity(View.VISIBLE);
        mViewWPay.setLeftIconVisiblity(View.VISIBLE);
        mViewBankPay.setLeftIconVisiblity(View.VISIBLE);
        mTvCenterTitle.setText("选择支付方式");
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The title bar's left part acts as back and just closes this screen.
            if (v == mLayoutLeftPart) {
                ChoosePayActivity.this.finish();
            } else if (v == mViewAlipay) {
                // 支付宝支付
                payByAlipay(mContext, mProductName, mMoneyVerify, mOrderIdVerify);
            } else if (v == mViewWPay) {
                // 微信支付
                requestInfo(TYPE_PAY_WPAY_CONFIG);
            } else if (v == mViewBankPay) {
                // 银行支付
                requestInfo(TYPE_PAY_BANK);
            }
        }
    };
    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mViewAlipay.setOnClickListener(noDoubleClickListener);
        mViewWPay.setOnClickListener(noDoubleClickListener);
        mViewBankPay.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type) {
            case TYPE_PAY_ALIPAY_CONFIG:// 支付宝配置信息
                // All four cases follow one pattern: the call runs on the io scheduler and
                // callbacks arrive on the main thread; onNext stores the model, then calls
                // updateView if bizSucc is true or shows the server's errMsg; onError shows a
                // generic server-error string; onCompleted does nothing.
                PayAlipayConfigAPI.requestAlipayConfig(mContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PayAlipayConfigModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(PayAlipayConfigModel payAlipayConfigModel) {
                                mModelPayAlipayConfig = payAlipayConfigModel;
                                if (mModelPayAlipayConfig.bizSucc) {
                                    updateView(TYPE_PAY_ALIPAY_CONFIG);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelPayAlipayConfig.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_PAY_VERIFY:// 用户购买产品时购买价格
                // The only request that sends the id passed in at launch; the rest use the id it
                // returns.
                PayVerifyAPI.requestVerify(mContext, mOrderIdBefore)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PayVerifyModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(PayVerifyModel payVerifyModel) {
                                mModelPayVerify = payVerifyModel;
                                if (mModelPayVerify.bizSucc) {
                                    updateView(TYPE_PAY_VERIFY);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelPayVerify.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_PAY_WPAY_CONFIG:// 获取微信配置信息
                // WeChat and bank requests send the verified order id and amount, not
                // mOrderIdBefore.
                PayWPayConfigAPI.requestWPay(mContext, mOrderIdVerify, mMoneyVerify)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PayWPayConfigModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(PayWPayConfigModel payWPayConfigModel) {
                                mModelPayWPayConfig = payWPayConfigModel;
                                if (mModelPayWPayConfig.bizSucc) {
                                    updateView(TYPE_PAY_WPAY_CONFIG);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelPayWPayConfig.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_PAY_BANK:// 获取银行支付的地址
                PayBankAPI.requestBankPay(mContext, mOrderIdVerify, mMoneyVerify)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<PayBankModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(PayBankModel payBankModel) {
                                mModelPayBank = payBankModel;
                                if (mModelPayBank.bizSucc) {
                                    updateView(TYPE_PAY_BANK);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelPayBank.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_PAY_ALIPAY_CONFIG://支付宝配置信息
                // Stored through PayHelper with the context rather than in fields here;
                // payByAlipay gives AlipayHelper only the context and order values.
                PayHelper.saveAlipayPartner(mContext, mModelPayAlipayConfig.partner);
                PayHelper.saveAlipayRsaPrivate(mContext, mModelPayAlipayConfig.privateKey);
                PayHelper.saveAlipaySeller(mContext, mModelPayAlipayConfig.seller);
                break;
            case TYPE_PAY_VERIFY:
                mOrderIdVerify = mModelPayVerify.orderId;
                // String.valueOf turns the returned amount into the text sent with the Alipay,
                // WeChat and bank payments.
                mMoneyVerify = String.valueOf(mModelPayVerify.insuredResultMoney);
                mProductName = mModelPayVerify.prodName;
                break;
            case TYPE_PAY_WPAY_CONFIG:// 微信支付配置信息
                if (StringHelper.notEmptyAndNull(mModelPayWPayConfig.appId)) {
                    // The WeChat API object is created and registered only when appId is
                    // non-empty, and payByWXPay uses mIWXAPI right after.
                    mIWXAPI = WXAPIFactory.createWXAPI(this, mModelPayWPayConfig.appId, true);
                    mIWXAPI.registerApp(mModelPayWPayConfig.appId);
                }
                payByWXPay();
                break;
            case TYPE_PAY_BANK://银行支付获取url
                // 跳转银行支付页面
                startActivity(WebViewPayActivity.getIntent(mContext, mModelPayBank.url));
                break;
        }
    }

    /**
     * Message code that links the Alipay worker thread's result to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 支付宝支付业务
     * @param subject 商品名称
     * @param price 价格
     * @param orderNo 预支付单号
     */
    private void payByAlipay(final Context context, String subject, String price,String orderNo) {
        // Builds the unsigned order string, then signs it; the signed text must be exactly
        // orderInfo so the signature matches.
        String orderInfo = AlipayHelper.getOrderInfo(context, subject, subject, price, orderNo);

        String sign = AlipayHelper.sign(context,orderInfo);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayHelper.getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result string to mHandler, so it is handled on the handler's
                // thread rather than on this worker thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it; this field is set
     * while the activity is constructed.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string from PayTask.pay into a result part and a
                    // status code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (!TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultStatus, "8000")) {
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    // IWXAPI 是第三方app和微信通信的接口
    private IWXAPI mIWXAPI;
    /**
     * 用于微信支付的业务
     */
    private void payByWXPay() {
        // Checked again here, although updateView only calls this method after bizSucc was already
        // true.
        if (mModelPayWPayConfig.bizSucc) {
            PayReq request = new PayReq();
            // Every request field is copied from the server's response, including the signature;
            // nothing is computed or signed on this side.
            request.appId = mModelPayWPayConfig.appId;
            request.partnerId = mModelPayWPayConfig.partnerid;
            request.prepayId= mModelPayWPayConfig.prepayId;
            request.packageValue = mModelPayWPayConfig.wepackage;
            request.nonceStr= mModelPayWPayConfig.nonceStr;
            request.timeStamp= mModelPayWPayConfig.timeStamp;
            request.sign = mModelPayWPayConfig.paySign;
            // Sent through the API object that updateView registered under the same appId.
            mIWXAPI.sendReq(request);
        }
    }
}
