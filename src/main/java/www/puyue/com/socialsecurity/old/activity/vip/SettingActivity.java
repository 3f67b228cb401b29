/*
 * Runs a settings screen that shows the cache size, clears the cache after a confirm dialog, opens
 * an about page, logs the user out, and opens a support page in a browser. A single click listener
 * serves every tappable view and tells them apart by identity. The cache label's text also serves
 * as the state that decides whether clearing is offered.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.event.LogoutEvent;
import www.puyue.com.socialsecurity.old.helper.CacheHelper;
import www.puyue.com.socialsecurity.old.helper.DialogHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;
import www.puyue.com.socialsecurity.old.view.PreferenceView;

public class SettingActivity extends BaseActivity{

    private PreferenceView mViewClearCache;
    private PreferenceView mViewAboutUs;
    private Button mBtnLogout;
    private TextView mTvSupport;

    public static Intent getIntent(Context context) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, SettingActivity.class);
        return mIntent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Reads no extras and reports none.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting_old);
    }

    @Override
    public void findViewById() {
        mViewClearCache = (PreferenceView) findViewById(R.id.view_setting_clear_cache);
        mViewAboutUs = (PreferenceView) findViewById(R.id.view_setting_about_us);
        mBtnLogout = (Button) findViewById(R.id.btn_setting_logout);
        mTvSupport = (TextView) findViewById(R.id.tv_setting_technology_support);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("设置");
        try {
            // Any exception while measuring the cache is printed, and the label is then left
            // without a size.
            mViewClearCache.setRightTitleText(CacheHelper.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mViewClearCache.setOnClickListener(noDoubleClickListener);
        mViewAboutUs.setOnClickListener(noDoubleClickListener);
        mBtnLogout.setOnClickListener(noDoubleClickListener);
        mTvSupport.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int requestType) {

    }

    @Override
    public void updateView(int requestType) {

    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart)
                finish();
            else if (v == mViewClearCache) {
                // A label of exactly 0KB means there is nothing to clear, so no dialog is shown.
                // After a clear the label is set to that same value, so a second tap does nothing
                // until setViewData measures the cache again.
                if (!"0KB".equals(mViewClearCache.getRightTitleText())) {
                    DialogHelper.showTitleTwoButtonDialog(mContext, "是否清空缓存", "取消", new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    }, "确定", new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            CacheHelper.clearAllCache(mContext);
                            mViewClearCache.setRightTitleText("0KB");
                            DialogHelper.dismissTitleTwoButtonDialog();
                        }
                    });
                }
            } else if (v == mViewAboutUs)
                startActivity(AboutUsActivity.getIntent(mContext));
            else if (v == mBtnLogout)
                DialogHelper.showTitleTwoButtonDialog(mContext, "确定退出当前账户么？", "取消", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        DialogHelper.dismissTitleTwoButtonDialog();
                    }
                }, "确定", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The login flag is stored as an empty string. The dialog is dismissed,
                        // HomeActivity is started, and LogoutEvent is posted on the default
                        // EventBus for its subscribers before this screen finishes.
                        UserInfoHelper.saveUserIsLogin(mContext, "");
                        DialogHelper.dismissTitleTwoButtonDialog();
                        startActivity(HomeActivity.getIntent(mContext));
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                    }
                });
            else if (v == mTvSupport) {
                // 由浏览器去打开！
                Intent intent = new android.content.Intent();
                // An ACTION_VIEW intent carrying an http address lets the system choose a browser
                // to show the support page.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://vendor-site.example/");
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    };
}
