/*
 * Shows a three-page swipe guide made from one inflated layout with a different background image
 * on each page. The third page shows a button that opens HomeActivity and closes the guide.
 * setViewData records the not-first flag as soon as the guide appears, so the flag is set whether
 * or not the user reaches the last page. The pager's adapter holds the fixed list of page views
 * and adds each one to the pager or removes it when asked.
 */
package www.puyue.com.socialsecurity.old.activity.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

/**
 * 用户引导页
 */
public class GuideActivity extends BaseActivity {
    private RelativeLayout mLayoutTitleBar;

    private ViewPager mViewPager;
    private GuideAdapter mAdapterGuide;
    /**
     * Page views in display order; the adapter keeps this same list, so adding to it after
     * setAdapter changes what the pager holds.
     */
    private List<View> mListViews = new ArrayList<View>();

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void findViewById() {
        mLayoutTitleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
        // 第一页
        View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_guide_item, null);
        ((ImageView) view1.findViewById(R.id.iv_guide_item_bg)).setImageResource(R.mipmap.app_guide_1);
        // 第二页
        View view2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_guide_item, null);
        ((ImageView) view2.findViewById(R.id.iv_guide_item_bg)).setImageResource(R.mipmap.app_guide_2);
        // 第三页
        View view3 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_guide_item, null);
        ((ImageView) view3.findViewById(R.id.iv_guide_item_bg)).setImageResource(R.mipmap.app_guide_3);
        // Only the third page makes this title visible and clickable.
        TextView mTvGuideImmediately = (TextView) view3.findViewById(R.id.tv_guide_item_title);
        mTvGuideImmediately.setVisibility(View.VISIBLE);
        mTvGuideImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HomeActivity.getIntent(GuideActivity.this));
                // finish removes the guide, so back from HomeActivity does not return here.
                finish();
            }
        });

        mListViews.add(view1);//第一页
        mListViews.add(view2);//第二页
        mListViews.add(view3);//第三页

        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        mAdapterGuide = new GuideAdapter(mListViews);
        mViewPager.setAdapter(mAdapterGuide);
    }

    @Override
    public void setViewData() {
        mLayoutTitleBar.setVisibility(View.GONE);
        // 非首次安装
        UserInfoHelper.saveUserIsFirst(getApplicationContext(), "Not First");
    }

    @Override
    public void setClickEvent() {

    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }

    /**
     * 引导界面适配器
     */

    class GuideAdapter extends PagerAdapter {

        /**
         * Holds the activity's page list directly; positions index into it.
         */
        private List<View> mViews;

        public GuideAdapter(List<View> views) {

            this.mViews = views;

        }

        @Override

        public int getCount() {

            return mViews.size();
        }

        @Override

        public boolean isViewFromObject(View view, Object objects) {
            // Identity check works because instantiateItem returns the page view itself as the key
            // object.
            return view == objects;

        }

        @Override

        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(mViews.get(position));
        }

        @Override

        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(mViews.get(position), 0);
            return mViews.get(position);

        }

    }
}
