/*
 * Main screen that hosts four tab fragments in one container and switches between them from a
 * bottom bar of icon-and-title views. Every tab click goes through one shared listener. The home
 * and handle tabs switch at once, while the query and VIP tabs first require a stored user id and
 * a login flag, and send the user to a phone-entry or password screen otherwise. switchTab hides
 * every known fragment, resets the look of all tabs, then adds or shows the chosen one in a single
 * transaction. A LogoutEvent delivered over EventBus recreates the activity; the subscription
 * lasts from onCreate to onDestroy.
 */
package www.puyue.com.socialsecurity.old.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputLoginPwdHasLoginActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.activity.handle.TabHandleFragment;
import www.puyue.com.socialsecurity.old.activity.home.TabHomeFragment;
import www.puyue.com.socialsecurity.old.activity.query.TabQueryFragment;
import www.puyue.com.socialsecurity.old.activity.vip.TabVipFragment;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.event.LogoutEvent;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

/**
 * 主界面
 */

public class HomeActivity extends BaseActivity {

    /**
     * These tags identify each fragment in the FragmentManager and also select the case in
     * switchTab, so they must stay distinct.
     */
    private static final String TAB_HOME = "tab_home";
    private static final String TAB_HANDLE = "tab_handle";
    private static final String TAB_QUERY = "tab_query";
    private static final String TAB_VIP = "tab_vip";

    private LinearLayout mLayoutTabHome;
    private ImageView mIvTabHomeIcon;
    private TextView mTvTabHomeTitle;
    private LinearLayout mLayoutTabHandle;
    private ImageView mIvTabHandleIcon;
    private TextView mTvTabHandleTitle;
    private LinearLayout mLayoutTabQuery;
    private ImageView mIvTabQueryIcon;
    private TextView mTvTabQueryTitle;
    private LinearLayout mLayoutTabVip;
    private ImageView mIvTabVipIcon;
    private TextView mTvTabVipTitle;

    /**
     * Replaced on every switchTab call and only meaningful until that call's commit.
     */
    private FragmentTransaction mFragmentTransaction;
    /**
     * Stays null until switchTab creates this fragment or finds it by tag; the same holds for the
     * three fields below.
     */
    private Fragment mTabHome;
    private Fragment mTabHandle;
    private Fragment mTabQuery;
    private Fragment mTabVip;

    /**
     * Shared by all four tabs; it tells them apart by comparing the clicked view by identity.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Clicks on the left part are ignored.
            if (view == mLayoutLeftPart) {
                // 左侧区域不做处理
            } else if (view == mLayoutTabHome) {
                switchTab(TAB_HOME);
            } else if (view == mLayoutTabHandle) {
                switchTab(TAB_HANDLE);
            } else if (view == mLayoutTabQuery) {

                // The checks run in order. Without a user id, InputPhoneActivity opens; with an id
                // but no login flag, InputLoginPwdHasLoginActivity opens. Only when both are
                // present does the tab switch, so in the other two cases the current tab stays
                // selected.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(mContext))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(mContext))) {
                        switchTab(TAB_QUERY);
                    } else {
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(mContext));
                    }
                } else {
                    startActivity(InputPhoneActivity.getIntent(mContext));
                }

            } else if (view == mLayoutTabVip) {
                // Same login gate as the query tab.
                if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserId(mContext))) {
                    if (StringHelper.notEmptyAndNull(UserInfoHelper.getUserIsLogin(mContext))) {
                        switchTab(TAB_VIP);
                    } else {
                        startActivity(InputLoginPwdHasLoginActivity.getIntent(mContext));
                    }
                } else {
                    startActivity(InputPhoneActivity.getIntent(mContext));
                }

            }
        }
    };

    /**
     * Explicit intent that targets this activity, for callers that want to open the main screen.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        return intent;
    }

    /**
     * Registers with EventBus before super.onCreate and unregisters in onDestroy. The two calls
     * must stay paired: EventBus throws if the same subscriber registers twice, and a missed
     * unregister keeps the destroyed activity reachable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void findViewById() {
        // switchTab and setClickEvent dereference these fields, so the views must be found before
        // either runs.
        mLayoutTabHome = (LinearLayout) findViewById(R.id.layout_tab_bar_home);
        mIvTabHomeIcon = (ImageView) findViewById(R.id.iv_tab_bar_home_icon);
        mTvTabHomeTitle = (TextView) findViewById(R.id.tv_tab_bar_home_title);
        mLayoutTabHandle = (LinearLayout) findViewById(R.id.layout_tab_bar_handle);
        mIvTabHandleIcon = (ImageView) findViewById(R.id.iv_tab_bar_handle_icon);
        mTvTabHandleTitle = (TextView) findViewById(R.id.tv_tab_bar_handle_title);
        mLayoutTabQuery = (LinearLayout) findViewById(R.id.layout_tab_bar_query);
        mIvTabQueryIcon = (ImageView) findViewById(R.id.iv_tab_bar_query_icon);
        mTvTabQueryTitle = (TextView) findViewById(R.id.tv_tab_bar_query_title);
        mLayoutTabVip = (LinearLayout) findViewById(R.id.layout_tab_bar_vip);
        mIvTabVipIcon = (ImageView) findViewById(R.id.iv_tab_bar_vip_icon);
        mTvTabVipTitle = (TextView) findViewById(R.id.tv_tab_bar_vip_title);
    }

    @Override
    public void requestInfo(int w) {

    }

    @Override
    public void updateView(int w) {

    }

    @Override
    public void setViewData() {
        // Home is the starting tab; on a fresh launch this adds TabHomeFragment.
        switchTab(TAB_HOME);
        keyBackExitApp(true);
    }

    @Override
    public void setClickEvent() {
        mLayoutTabHome.setOnClickListener(noDoubleClickListener);
        mLayoutTabHandle.setOnClickListener(noDoubleClickListener);
        mLayoutTabQuery.setOnClickListener(noDoubleClickListener);
        mLayoutTabVip.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Fragments are looked up by tag first because, after recreation, the FragmentManager restores
     * the fragments that were added before while these fields start as null. Without the lookup, a
     * second copy would be added on top of the restored one.
     */
    private void switchTab(String tabName) {
        if (mTabHome == null) mTabHome = getSupportFragmentManager().findFragmentByTag(TAB_HOME);
        if (mTabHandle == null) mTabHandle = getSupportFragmentManager().findFragmentByTag(TAB_HANDLE);
        if (mTabQuery == null) mTabQuery = getSupportFragmentManager().findFragmentByTag(TAB_QUERY);
        if (mTabVip == null) mTabVip = getSupportFragmentManager().findFragmentByTag(TAB_VIP);
        // A single transaction carries every hide and the one add or show, so they take effect
        // together.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mTabHome != null) {
            mFragmentTransaction.hide(mTabHome);
        }
        if (mTabHandle != null) {
            mFragmentTransaction.hide(mTabHandle);
        }
        if (mTabQuery != null) {
            mFragmentTransaction.hide(mTabQuery);
        }
        if (mTabVip != null) {
            mFragmentTransaction.hide(mTabVip);
        }

        // Every tab is reset to its normal icon and label color, and only the chosen one is marked
        // as selected below.
        mIvTabHomeIcon.setImageResource(R.mipmap.tab_bar_home_normal);
        mTvTabHomeTitle.setTextColor(getResources().getColor(R.color.app_text_color_label));
        mIvTabHandleIcon.setImageResource(R.mipmap.tab_bar_handle_normal);
        mTvTabHandleTitle.setTextColor(getResources().getColor(R.color.app_text_color_label));
        mIvTabQueryIcon.setImageResource(R.mipmap.tab_bar_query_normal);
        mTvTabQueryTitle.setTextColor(getResources().getColor(R.color.app_text_color_label));
        mIvTabVipIcon.setImageResource(R.mipmap.tab_bar_vip_normal);
        mTvTabVipTitle.setTextColor(getResources().getColor(R.color.app_text_color_label));

        // Example: on the first move from home to handle, home is hidden, and because mTabHandle
        // is null a new TabHandleFragment is added with the tag tab_handle. Later visits find it
        // and only show it. An unknown name matches no case, so every tab ends up hidden and
        // unselected.
        switch (tabName) {
            case TAB_HOME:
                if (mTabHome == null) {
                    mTabHome = new TabHomeFragment();
                    mFragmentTransaction.add(R.id.layout_home_container, mTabHome, TAB_HOME);
                } else {
                    mFragmentTransaction.show(mTabHome);
                }
                mIvTabHomeIcon.setImageResource(R.mipmap.tab_bar_home_selected);
                mTvTabHomeTitle.setTextColor(getResources().getColor(R.color.app_text_color_yellow));
                break;
            case TAB_HANDLE:
                if (mTabHandle == null) {
                    mTabHandle = new TabHandleFragment();
                    mFragmentTransaction.add(R.id.layout_home_container, mTabHandle, TAB_HANDLE);
                } else {
                    mFragmentTransaction.show(mTabHandle);
                }
                mIvTabHandleIcon.setImageResource(R.mipmap.tab_bar_handle_selected);
                mTvTabHandleTitle.setTextColor(getResources().getColor(R.color.app_text_color_yellow));
                break;
            case TAB_QUERY:
                if (mTabQuery == null) {
                    mTabQuery = new TabQueryFragment();
                    mFragmentTransaction.add(R.id.layout_home_container, mTabQuery, TAB_QUERY);
                } else {
                    mFragmentTransaction.show(mTabQuery);
                }
                mIvTabQueryIcon.setImageResource(R.mipmap.tab_bar_query_selected);
                mTvTabQueryTitle.setTextColor(getResources().getColor(R.color.app_text_color_yellow));
                break;
            case TAB_VIP:
                if (mTabVip == null) {
                    mTabVip = new TabVipFragment();
                    mFragmentTransaction.add(R.id.layout_home_container, mTabVip, TAB_VIP);
                } else {
                    mFragmentTransaction.show(mTabVip);
                }
                mIvTabVipIcon.setImageResource(R.mipmap.tab_bar_vip_selected);
                mTvTabVipTitle.setTextColor(getResources().getColor(R.color.app_text_color_yellow));
                break;
        }

        // commit schedules the transaction instead of running it at once, and it throws if called
        // after the activity has saved its state.
        mFragmentTransaction.commit();
    }


    /**
     * Delivered on the main thread. recreate rebuilds the activity, and switchTab then finds the
     * restored fragments by tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(LogoutEvent event) {
        recreate();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        super.onDestroy();

        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
