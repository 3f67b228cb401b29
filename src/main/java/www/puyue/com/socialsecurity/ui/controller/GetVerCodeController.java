/*
 * Runs a 30-second resend countdown on a verification-code button. startTiming disables the button
 * and schedules a Timing task every second on a java.util.Timer. Each tick posts the remaining
 * seconds to the main thread through RxJava, and the tick that reaches -1 calls stopTiming, which
 * re-enables the button and cancels the timer. The start time is stored through UserStateHelper,
 * so resumeTiming can continue a countdown begun earlier instead of restarting it.
 */
package www.puyue.com.socialsecurity.ui.controller;

import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;

public class GetVerCodeController {
    /**
     * Guards start and stop so only one timer runs at a time and a stop takes effect once;
     * compareAndSet makes repeated calls no-ops.
     */
    private AtomicBoolean mIsTiming;
    private Button mGetVerCodeBtn;
    private Timing mTiming;
    private Timer mGetVerTimer;
    private final int COUNT_DOWN_SECONDS =30;

    private class Timing extends TimerTask {

        long startTime;

        public Timing(){
            UserStateHelper userHelper = UserStateHelper.getInstance();
            startTime = userHelper.getRegisterVerTime();

            long nowTime = System.currentTimeMillis();

            // A stored start 30 or more seconds old is stale, so a fresh countdown begins now;
            // otherwise the earlier start is kept and the remaining seconds carry on.
            if ((nowTime - startTime) / 1000 >= COUNT_DOWN_SECONDS) {
                startTime = nowTime;
            }
            userHelper.saveRegisterVerTime(startTime);
        }

        @Override
        public void run() {

            int second = COUNT_DOWN_SECONDS - (int)((System.currentTimeMillis() - startTime)/1000);

            // The tick runs on the Timer thread, so the button is only touched after switching to
            // the main thread.
            Observable.just(second)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer second) {
                            // Stops at -1 rather than 0, so the label shows 0 for one tick first;
                            // for example, 31 s after the start, 30 - 31 = -1 ends the countdown.
                            if(second <= -1){
                                stopTiming();
                            }else{
                                mGetVerCodeBtn.setText(second+"秒后重新发送");
                            }
                        }
                    });
        }
    }

    public GetVerCodeController(Button getVerCodeBtn){
        mGetVerCodeBtn = getVerCodeBtn;
        mIsTiming = new AtomicBoolean(false);
    }

    public void startTiming(){
        if(mIsTiming.compareAndSet(false, true)){
            mGetVerCodeBtn.setEnabled(false);
            mGetVerTimer = new Timer();
            mTiming = new Timing();
            mGetVerTimer.schedule(mTiming, 0, 1000);
        }
    }

    public void resumeTiming(){
        UserStateHelper userHelper = UserStateHelper.getInstance();
        long startTime = userHelper.getRegisterVerTime();
        long nowTime = System.currentTimeMillis();
        // Same 30-second staleness test as in Timing: expired means reset the button, otherwise
        // startTiming resumes from the stored start.
        if ((nowTime - startTime) / 1000 >= COUNT_DOWN_SECONDS) {
            stopTiming();
        }else{
            startTiming();
        }
    }

    public void stopTiming(){
        if(mIsTiming.compareAndSet(true, false)){
            mGetVerCodeBtn.setEnabled(true);
            mGetVerCodeBtn.setText(R.string.input_field_btn_verify_code );
            if(mTiming != null) mTiming.cancel();
            if(mGetVerTimer != null) mGetVerTimer.cancel();
        }
    }
}
