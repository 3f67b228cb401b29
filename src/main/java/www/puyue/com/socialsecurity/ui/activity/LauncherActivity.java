/*
 * Splash screen that drops city choices stored by app versions below 102, then after two seconds
 * opens MainActivity or HomeActivity, based on the saved city and the first-launch flag. Back and
 * home key presses are consumed while it waits.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;

public class LauncherActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        AppSettingHelper setting = AppSettingHelper.getInstance();
        int preVerCode = setting.getPreVerCode();
        // A stored version code below 102 means the saved and located cities came from an older
        // version, so both are removed; recording 102 right after makes this happen once per
        // upgrade.
        if (preVerCode < 102) {
            setting.removeSelectCity();
            setting.removeLocationCity();
        }
        setting.setPreVerCode(102);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppSettingHelper setting = AppSettingHelper.getInstance();
                CityListBean.City city = setting.getSelectCity();
                // MainActivity opens when no city is saved, when the saved city has the same fixed
                // area code DeclareEntranceActivity falls back to, or on first launch; any other
                // saved city opens HomeActivity. The flag is cleared only after this choice, so
                // the very first run still counts as first.
                if (city == null || city.getAreaCode().equals("610102") || setting.isFirstLaunch()) {
                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(LauncherActivity.this, HomeActivity.class));
                }
                setting.setFirstLaunch(false);
                finish();
            }
        },2000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
