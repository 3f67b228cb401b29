/*
 * Abstract base for activities that also support swipe-to-go-back, since it extends
 * SwipeBackActivity. Its onCreate runs a fixed setup sequence: the subclass sets the content view,
 * context and resources are cached, the shared title bar views are bound, then the subclass hooks
 * for views, data and clicks run. When keyBackExitApp(true) has been called, onKeyDown asks for a
 * second back press within 2000 ms before finishing.
 */
package www.puyue.com.socialsecurity.old.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;

/**
 * activity基类,可重新规范view和数据的生命周期和方法
 * 此基类的activity支持左滑返回
 */
public abstract class BaseBackActivity extends SwipeBackActivity {

	/**
	 * Assigned only after setContentView() returns, so a subclass's setContentView() sees them as
	 * null.
	 */
	protected Context mContext;
	protected Activity mActivity;
	protected Resources mResources;

	/**
	 * 控件
	 */
	protected ImageView mIvLeftIcon;
	protected TextView mTvLeftTitle;
	protected LinearLayout mLayoutLeftPart;
	protected TextView mTvCenterTitle;
	protected ImageView mIvRightIcon;
	protected TextView mTvRightTitle;
	protected LinearLayout mLayoutRightPart;

	/**
	 * Millisecond time of the last press that showed the exit toast; the initial 0 makes the first
	 * press always show it.
	 */
	private long mExitTime = 0;
    private boolean mIsExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede the lookups below, which search the layout this call installs.
		setContentView();
		mContext = this;
		mActivity = this;
		mResources = getResources();
		initTitleBar();
		findViewById();
		setViewData();
		setClickEvent();

	}


	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// findViewById returns null for any id the layout lacks, leaving that title bar field
		// null.
		mIvLeftIcon = (ImageView) findViewById(R.id.iv_title_bar_left_icon);
		mTvLeftTitle = (TextView) findViewById(R.id.tv_title_bar_left_title);
		mLayoutLeftPart = (LinearLayout) findViewById(R.id.layout_title_bar_left_part);
		mTvCenterTitle = (TextView) findViewById(R.id.tv_title_bar_center_title);
		mIvRightIcon = (ImageView) findViewById(R.id.iv_title_bar_right_icon);
		mTvRightTitle = (TextView) findViewById(R.id.tv_title_bar_right_title);
		mLayoutRightPart = (LinearLayout) findViewById(R.id.layout_title_bar_right_part);
	}

	/**
	 * 获取bundle中的传过来的数据
	 * @return
	 */
	public abstract boolean handleExtra(Bundle bundle);

	 /**
	 * 设置Activity 的 content view id
	  */
	public abstract void setContentView();

    /**
     * 获取控件
     */
	public abstract void findViewById();

    /**
     * 设置控件数据
     */
	public abstract void setViewData();

    /**
     * 设置控件点击事件
     */
	public abstract void setClickEvent();

    /**
     * 请求服务器数据
     */
	public abstract void requestInfo(int function);

    /**
     * 请求服务器数据成功后，进行界面的更新
     */
	public abstract void updateView(int function);

	/**
	 * 设置点击触发退出
	 */
    protected void keyBackExitApp(boolean isExit){
        mIsExit = isExit;
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mIsExit && keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: toast at 5000 ms stores 5000; the next press at 6800 (gap 1800) finishes,
            // while one at 7200 (gap 2200) toasts again and resets the time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastHelper.toastIconAndTitle(this, "warn","再按一次退出程序！");
                mExitTime = System.currentTimeMillis();
                // Consuming the first press keeps the default back handling from closing the
                // activity.
                return true;
            } else {
                finish();
            }
        }
		return super.onKeyDown(keyCode, event);
	}


}
