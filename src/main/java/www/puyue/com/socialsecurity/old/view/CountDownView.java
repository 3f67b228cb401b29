/*
 * Makes a button into a countdown: a tap runs any outside listener, disables the button and starts
 * a Timer that ticks each second. Each tick posts to the handler, which shows the seconds left and
 * lowers time by 1000 ms. Once time goes below zero, the handler re-enables the button, restores
 * the before text and colour and stops the timer. Call onDestroy to stop the timer and drop queued
 * ticks.
 */
package www.puyue.com.socialsecurity.old.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import www.puyue.com.socialsecurity.R;

public class CountDownView extends Button implements View.OnClickListener {
	private Context mContext;

	private Timer timer;
	private TimerTask timerTask;
	private long length = 60 * 1000;
	private long time;
	private String textAfter = "s后重新获取", textBefore = "发送验证码";
	private final String TIME = "time";
	private final String CTIME = "ctime";
	Map<String, Long> map = new HashMap<>();

	private OnClickListener mOnclickListener;

	public CountDownView(Context context) {
		super(context);
		appOnClickListener();
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		appOnClickListener();
	}

	private void appOnClickListener() {
		this.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler han = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setText(time / 1000 + textAfter);
			setBackgroundColor(getResources().getColor(R.color.app_color_dark_gray));
			time = time - 1000;
			// With length 60000, the first tick runs at once and shows 60; the tick that shows 0
			// leaves -1000, so the button comes back 60 s after the tap.
			if (time < 0) {
				CountDownView.this.setEnabled(true);
				setText(textBefore);
				setBackgroundColor(getResources().getColor(R.color.app_color_yellow));
				clearTimer();
			}
		}
	};

	public void onCreate(Bundle bundle) {

	}

	private void initTimer() {
		time = length;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				han.sendEmptyMessage(1);
			}
		};
	}

	private void clearTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Only a CountDownView is registered with the framework; any other listener is stored and
		// run from onClick before the countdown starts.
		if (l instanceof CountDownView) {
			super.setOnClickListener(l);
		} else {
			mOnclickListener = l;
		}
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
		initTimer();
		setText(time / 1000 + textAfter);
		// Disabling the button keeps taps from starting a second timer while this one runs.
		setEnabled(false);
		timer.schedule(timerTask, 0, 1000);
	}

	public CountDownView setTextAfter(String text) {
		this.textAfter = text;
		return this;
	}

	@SuppressWarnings("UnusedReturnValue")
	public CountDownView setTextBefore(String text) {
		this.textBefore = text;
		setText(textBefore);
		return this;
	}

	/**
	 * Read by initTimer, so a new length applies from the next tap.
	 */
	public CountDownView setLength(long length) {
		this.length = length;
		return this;
	}

	public void onDestroy() {
		clearTimer();
		han.removeCallbacksAndMessages(null);
	}
}
