/*
 * Shows an insurance-process web page in a WebView when the network is up and the page URL is
 * non-empty, and otherwise shows a no-network panel with a failure title. setWebViewData makes
 * that choice. It is called once from setViewData and again each time the panel is tapped, so the
 * panel acts as a retry button. The screen sends no requests of its own; requestInfo and
 * updateView are empty.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NetWorkHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

public class InsuranceStepActivity extends BaseActivity
{
    /** Views */
    private LinearLayout mLayoutNoNetwork;
    private WebView mWvInsuranceStep;

    public static Intent getIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, InsuranceStepActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState)
    {
        // No extra
        return false;
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_insurance_step);
    }

    @Override
    public void findViewById()
    {
        mWvInsuranceStep = (WebView)findViewById(R.id.wv_insurance_step_web_view);
        mLayoutNoNetwork = (LinearLayout)findViewById(R.id.layout_no_network_view);
    }

    @Override
    public void setViewData()
    {
        // JavaScript is turned on for the page, and setting a plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to an outside browser.
        mWvInsuranceStep.getSettings().setJavaScriptEnabled(true);
        mWvInsuranceStep.setWebViewClient(new WebViewClient());

        setWebViewData();
    }

    /**
     * 检查网络可用性并检查url可用性
     */
    private void setWebViewData()
    {
        // Both conditions must hold for the page to load. If either fails, the web view is hidden,
        // the panel is shown and the title is set to the failure text.
        if(NetWorkHelper.isNetworkAvailable(mContext) && StringHelper.notEmptyAndNull(H5UrlHelper.getUrlInsuranceStep(mContext)))
        {
            mWvInsuranceStep.setVisibility(View.VISIBLE);
            mWvInsuranceStep.loadUrl(H5UrlHelper.getUrlInsuranceStep(mContext));
            mLayoutNoNetwork.setVisibility(View.GONE);
            mTvCenterTitle.setText("参保流程");
        }
        else
        {
            mWvInsuranceStep.setVisibility(View.GONE);
            mLayoutNoNetwork.setVisibility(View.VISIBLE);
            mTvCenterTitle.setText("加载失败");
        }
    }

    @Override
    public void setClickEvent()
    {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutNoNetwork.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type)
    {

    }

    @Override
    public void updateView(int type)
    {

    }

    /** No Double Click Listener */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            if(v == mLayoutLeftPart)
            {
                InsuranceStepActivity.this.finish();
                return;
            }

            if(v == mLayoutNoNetwork)
            {
                // Repeats the network and URL check, and loads the page if both now pass.
                setWebViewData();
                return;
            }
        }
    };
}
