/*
 * Shows a protocol page whose title and URL come from the launch intent, with a no-network view in
 * place of the page when loading can't start. handleExtra reads both values from the intent and
 * lets a saved bundle override each one, and the save override writes them back under the same
 * keys. setViewData sets the title and calls setWebViewData, which loads the URL only when the
 * network is up and the URL is non-empty. Tapping the no-network view repeats that check.
 */
package www.puyue.com.socialsecurity.old.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.NetWorkHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

public class ProtocolActivity extends BaseActivity {

    private WebView mWvProtocol;
    private LinearLayout mLayoutNoNetwork;

    /**
     * Title text shown in the center title while the page is visible.
     */
    private String mProtocolType;
    /**
     * URL loaded by setWebViewData; a null or empty value always leads to the no-network view.
     */
    private String mUrlProtocol;

    public static Intent getIntent(Context context, String type, String url) {
        Intent intent = new Intent();
        intent.putExtra("protocol_type", type);
        intent.putExtra("protocol_url", url);
        intent.setClass(context, ProtocolActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        mProtocolType = getIntent().getStringExtra("protocol_type");
        mUrlProtocol = getIntent().getStringExtra("protocol_url");
        if (savedInstanceState != null) {
            // The intent values act as defaults, so a saved bundle missing a key keeps what the
            // intent gave. For example, a bundle holding only protocol_type still keeps the intent
            // URL.
            mProtocolType = savedInstanceState.getString("protocol_type", mProtocolType);
            mUrlProtocol = savedInstanceState.getString("protocol_url", mUrlProtocol);
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("protocol_type", mProtocolType);
        outState.putString("protocol_url", mUrlProtocol);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restored values go through the same path as creation and override the intent values.
        handleExtra(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_protocol);
    }

    @Override
    public void findViewById() {
        mWvProtocol = (WebView) findViewById(R.id.wv_protocol);
        mLayoutNoNetwork = (LinearLayout) findViewById(R.id.layout_no_network_view);
    }

    @Override
    public void setViewData() {
        // Set first, then replaced by a fixed title if setWebViewData takes its else branch.
        mTvCenterTitle.setText(mProtocolType);
        setWebViewData();
    }

    private void setWebViewData() {
        // Unlike the home page, loading happens inside this check, so each retry that passes loads
        // the URL again.
        if (NetWorkHelper.isNetworkAvailable(mContext) && StringHelper.notEmptyAndNull(mUrlProtocol)) {
            mWvProtocol.setVisibility(View.VISIBLE);
            mWvProtocol.loadUrl(mUrlProtocol);
            mLayoutNoNetwork.setVisibility(View.GONE);
            mTvCenterTitle.setText(mProtocolType);
        } else {
            mWvProtocol.setVisibility(View.GONE);
            mLayoutNoNetwork.setVisibility(View.VISIBLE);
            mTvCenterTitle.setText("\u52a0\u8f7d\u5931\u8d25");
        }
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutNoNetwork.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int requestCode) {

    }

    @Override
    public void updateView(int requestCode) {

    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mLayoutNoNetwork) {
                // Retry repeats the network and URL check; if it passes, the page is shown and
                // loaded.
                setWebViewData();
            }
        }
    };
}
