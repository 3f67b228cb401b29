/*
 * Shows a web page for the query tab inside a WebView, or a no-network panel in its place when the
 * network is down or no query URL is set. The BaseFragment hooks bind the two views, enable
 * JavaScript, set a plain WebViewClient and make the first load. Showing or hiding the fragment
 * reruns the same check and load, and so does tapping the panel.
 */
package www.puyue.com.socialsecurity.old.activity.query;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseFragment;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;
import www.puyue.com.socialsecurity.old.helper.NetWorkHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;

public class TabQueryFragment extends BaseFragment {


    private WebView mWvQuery;

    private LinearLayout mLayoutNoNetwork;

    /**
     * Runs on both hide and show, so the page is reloaded or the panel is shown each time the
     * tab's visibility flips.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setWebViewData();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_tab_query;
    }

    @Override
    public void findViewById(View view) {
        mWvQuery = ((WebView) view.findViewById(R.id.wv_tab_query_web_view));

        mLayoutNoNetwork = ((LinearLayout) view.findViewById(R.id.layout_no_network_view));
    }

    @Override
    public void setViewData() {
        mWvQuery.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links the page opens are loaded in this WebView rather
        // than handed to another app.
        mWvQuery.setWebViewClient(new WebViewClient());
        setWebViewData();
    }

    @Override
    public void setClickEvent() {
        mLayoutNoNetwork.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }

    /**
     * Exactly one of the WebView and the panel ends up visible. The user id is added as a query
     * parameter, so a query URL X and a user id 42 load X?userId=42.
     */
    private void setWebViewData() {
        if (NetWorkHelper.isNetworkAvailable(getContext())
                && StringHelper.notEmptyAndNull(H5UrlHelper.getUrlQuery(getContext()))) {
            mWvQuery.setVisibility(View.VISIBLE);
            mWvQuery.loadUrl(H5UrlHelper.getUrlQuery(getContext()) + "?userId=" + UserInfoHelper.getUserId(getContext()));
            mLayoutNoNetwork.setVisibility(View.GONE);
        } else {
            mWvQuery.setVisibility(View.GONE);
            mLayoutNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutNoNetwork) {
                setWebViewData();
            }
        }
    };
}
