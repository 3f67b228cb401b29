/*
 * Shows a static about-us screen titled 关于我们 whose only action is closing it from the inherited
 * left title part.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseBackActivity;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseBackActivity {

    /**
     * Builds an explicit intent that carries no extras, which matches handleExtra returning false.
     */
    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, AboutUsActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_about_us_old);
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("关于我们");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }

    /**
     * A click on the left title part ends the activity. Any other view given this listener is
     * ignored.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            }
        }
    };
}
