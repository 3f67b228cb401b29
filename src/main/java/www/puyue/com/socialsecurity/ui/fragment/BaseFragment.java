package www.puyue.com.socialsecurity.ui.fragment;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected Unbinder mUnBinder;

    /**
     * EventBus rejects a second register of the same subscriber. This flag makes registerEventBus
     * a no-op while registered and limits unregister to fragments that registered.
     */
    private boolean mRegisterEvent = false;

    @Override
    public void onDestroyView() {
        // Only subclasses that bind views set mUnBinder, so it stays null otherwise.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }

        //注销EventBus
        if (mRegisterEvent) {
            EventBus.getDefault().unregister(this);
            mRegisterEvent = false;
        }

        super.onDestroyView();
    }

    protected void registerEventBus() {
        if (!mRegisterEvent) {

            //注册
            mRegisterEvent = true;
            EventBus.getDefault().register(this);
        }
    }

}
