/*
 * Singleton that keeps one shared Toast, so each new message cancels the one still showing. It
 * also fetches the nation dictionary and stores the raw JSON string through AppSettingHelper. Both
 * toast methods read SocialSecurityApp.APP_CONTEXT, which is set in that class's onCreate.
 */
package www.puyue.com.socialsecurity.base;

import android.widget.Toast;

import com.google.gson.JsonObject;

import rx.Observer;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.net.request.ApplicationRequest;

public class AppRuntime {

    private static final AppRuntime ourInstance = new AppRuntime();
    /**
     * The last toast shown, kept so the next call can cancel it. It is null until the first toast.
     */
    private Toast mToast;

    public static AppRuntime getInstance() {
        return ourInstance;
    }

    private AppRuntime() {
    }

    /**
     * toast提示长
     *
     * @param content
     */
    public void showToastLongLength(String content) {
        // Cancelling first makes the new text replace the visible toast instead of queuing after
        // it.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(SocialSecurityApp.APP_CONTEXT, content, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * toast提示短
     *
     * @param content
     */
    public void showToastShortLength(String content) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(SocialSecurityApp.APP_CONTEXT, content, Toast.LENGTH_SHORT);
        mToast.show();
    }


    public void getNationDict(String uid, String ucode) {
        // The request runs on the IO scheduler and results arrive on a new thread, so the setting
        // is written off the main thread; on error nothing is stored.
        new ApplicationRequest().nationDict(uid, ucode)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        AppSettingHelper.getInstance().setNationDict(jsonObject.toString());
                    }
                });
    }
}
