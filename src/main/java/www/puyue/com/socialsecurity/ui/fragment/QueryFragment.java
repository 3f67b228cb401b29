/*
 * Shows the query page in a WebView and turns taps on its notice links into a native screen.
 * onCreateView inflates the layout and binds the title and the WebView. onViewCreated then sets
 * the title, hides the title bar's left part, installs the link handler and loads the page for the
 * selected city's area code.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.constant.AppInterfaceAddress;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.ui.activity.DeclareEntranceActivity;

/**
 * The query tab: the query page of the chosen city. The page links its six queries to their
 * notices (query01.html to query06.html), which DeclareEntranceActivity shows as types 7 to 12;
 * a tap on one opens it there.
 */
public class QueryFragment extends BaseFragment {

    /**
     * The $ anchor means the URL must end in the file name, so a link with a query string or
     * fragment after .html is loaded by the WebView instead.
     */
    private static final Pattern QUERY_NOTICE = Pattern.compile("/query0([1-6])\\.html$");
    /**
     * Indexed by notice number minus one, so notices 1 to 6 map to entries 0 to 5.
     */
    private static final int[] QUERY_TITLES = {R.string.fragment_query_btn_text01,
            R.string.fragment_query_btn_text02, R.string.fragment_query_btn_text03,
            R.string.fragment_query_btn_text04, R.string.fragment_query_btn_text05,
            R.string.fragment_query_btn_text06};

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleText;
    @BindView(R.id.query_webview)
    WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query, container, false);
        // Binding must happen here, before onViewCreated uses mTitleText and mWebView.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTitleText.setText(R.string.fragment_query_title);
        view.findViewById(R.id.layout_title_bar_left_part).setVisibility(View.GONE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Matcher notice = QUERY_NOTICE.matcher(url);
                // Returning false hands any other URL back to the WebView to load itself.
                if (!notice.find()) {
                    return false;
                }
                // The group is a single digit from 1 to 6, so parsing cannot fail; for
                // query03.html it gives 3, which selects the title at index 2 and type 9.
                int query = Integer.parseInt(notice.group(1));
                Intent intent = new Intent(getContext(), DeclareEntranceActivity.class);
                intent.putExtra(DeclareEntranceActivity.TITLE, getString(QUERY_TITLES[query - 1]));
                intent.putExtra(DeclareEntranceActivity.TYPE, query + 6);
                startActivity(intent);
                // Returning true stops the WebView from loading the notice page itself.
                return true;
            }
        });
        // With no city chosen, Xi'an's page, as the other city pages do
        CityListBean.City city = AppSettingHelper.getInstance().getSelectCity();
        mWebView.loadUrl(AppInterfaceAddress.QUERY_PAGE_URL + (city == null ? "610102" : city.getAreaCode()));
    }
}
