/*
 * Activity base that binds ButterKnife views whenever a layout resource is set. In onDestroy it
 * undoes that binding and the EventBus registration, if one was made.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * activity基类:设置内容后绑定视图,可注册EventBus,销毁时解绑并注销
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Unbinder mUnBinder;

    private boolean mRegisterEvent = false;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload binds; after setContentView(View) mUnBinder stays null, which
        // onDestroy tolerates.
        mUnBinder = ButterKnife.bind(this);
    }

    protected void registerEventBus() {
        // The flag stops a second call from registering again, which EventBus would reject, and
        // tells onDestroy whether to unregister.
        if (!mRegisterEvent) {
            mRegisterEvent = true;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        if (mRegisterEvent) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
