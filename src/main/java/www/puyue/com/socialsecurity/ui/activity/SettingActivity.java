/*
 * Builds the settings screen: it shows the app version, the size of the image cache folder and,
 * only while a user is stored, a logout button. Opening the screen starts a background task that
 * measures the picasso-cache folder under the app cache directory and writes the formatted size
 * into the cache row when it is done. One click handler serves every row. Clearing the cache and
 * logging out each ask for confirmation in an RSBDialog before acting. The contact row opens
 * WebViewActivity with an address built from the selected city.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.event.UserStateEvent;
import www.puyue.com.socialsecurity.ui.fragment.dialog.RSBDialog;
import www.puyue.com.socialsecurity.utils.FileTools;

/**
 * 设置Activity
 */
public class SettingActivity extends BaseActivity {

    /**
     * Back area of the shared title bar, made visible in onCreate and routed to finish() in
     * onClick.
     */
    @BindView(R.id.layout_title_bar_left_part)
    LinearLayout mLeftButton;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.cache)
    TextView mCacheText;
    @BindView(R.id.versionText)
    TextView mVersionText;
    @BindView(R.id.logout)
    Button mLogoutButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        mTitleView.setText(R.string.activity_setting_title);
        mLeftButton.setVisibility(View.VISIBLE);

        //登入状态
        UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
        // A null user means nobody is logged in, so the logout button is set to GONE and takes no
        // space in the layout.
        if (userInfoBean == null) {
            mLogoutButton.setVisibility(View.GONE);
        } else {
            mLogoutButton.setVisibility(View.VISIBLE);
        }

        //版本号
        mVersionText.setText("1.1.2");

        //缓存
        new ComputeCacheTask().execute();

    }

    /**
     * ButterKnife binds this one handler to the back area and the listed rows, and the switch
     * tells them apart by view id.
     */
    @OnClick({R.id.layout_title_bar_left_part,R.id.clear_cache, R.id.about_us,R.id.logout,R.id.guide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache:
                // Nothing is deleted until the user confirms; onNegative is empty, so dismissing
                // the dialog leaves the cache untouched.
                new RSBDialog()
                        .setTitle(getString(R.string.activity_setting_clean_cache))
                        .setClickListener(new RSBDialog.OnClickListener() {

                            @Override
                            public void onPositive() {
                                File cacheDir = new File(SettingActivity.this.getCacheDir(),
                                        "picasso-cache");
                                // Deletion runs on the main thread, unlike the size measurement at
                                // startup. The folder is measured again afterwards, so the row
                                // shows whatever actually remains rather than an assumed zero.
                                FileTools.deleteAllFile(cacheDir.getPath());
                                long cacheSize = FileTools.getDirSize(cacheDir);
                                mCacheText.setText(Formatter.formatShortFileSize(
                                        SettingActivity.this.getApplicationContext(), cacheSize));
                                AppRuntime.getInstance().showToastLongLength(getString(
                                        R.string.activity_setting_clean_cache_success));
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).show(getSupportFragmentManager(), "dialog");
                break;
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.about_us:
                // The contact address ends with the selected city's area code, or with the fixed
                // code below when no city has been chosen. For example, a city whose area code is
                // X yields the base address followed by areaCode=X.
                AppSettingHelper appSettingHelper = AppSettingHelper.getInstance();
                CityListBean.City city = appSettingHelper.getSelectCity();
                String cityCode;
                if (city == null) {
                    //默认为西安
                    cityCode = "610102";
                } else {
                    cityCode = city.getAreaCode();
                }
                StringBuilder sb = new StringBuilder("http://203.0.113.10:9080/front/v1/showSysInfo?pageType=contactus&areaCode=");
                sb.append(cityCode);
                String url = sb.toString();
                // WebViewActivity reads these two extras to load the address and to label its
                // title bar.
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.URL, url);
                intent.putExtra(WebViewActivity.TITLE, getString(R.string.contact_title));
                startActivity(intent);
                break;
            case R.id.logout:
                new RSBDialog()
                        .setTitle(getString(R.string.activity_setting_logout_tips))
                        .setClickListener(new RSBDialog.OnClickListener() {
                            // Clearing comes before posting, so by the time the event is delivered
                            // the stored user info is already gone. The screen is closed last.
                            @Override
                            public void onPositive() {
                                //clear user info
                                UserStateHelper.getInstance().clearUserInfo();

                                //send state change event
                                EventBus eventBus = EventBus.getDefault();
                                eventBus.post(new UserStateEvent(2));

                                //finish this page
                                SettingActivity.this.finish();
                            }

                            @Override
                            public void onNegative() {

                            }
                        }).show(getSupportFragmentManager(), "dialog");

                break;
        }
    }

    /**
     * Measures and formats the cache folder off the main thread, and only onPostExecute, which
     * runs on the main thread, touches the TextView.
     */
    private class ComputeCacheTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            File cacheDir = new File(SettingActivity.this.getCacheDir(), "picasso-cache");
            long cacheSize = FileTools.getDirSize(cacheDir);
            // formatShortFileSize turns the byte count into a short readable string; for example,
            // 1,500,000 bytes shows as about 1.5 MB.
            return Formatter.formatShortFileSize(SettingActivity.this.getApplicationContext(),
                    cacheSize);
        }

        @Override
        protected void onPostExecute(String s) {
            mCacheText.setText(s);
            super.onPostExecute(s);
        }
    }
}
