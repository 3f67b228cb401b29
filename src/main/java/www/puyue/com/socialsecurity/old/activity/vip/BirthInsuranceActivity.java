/*
 * Presents the maternity insurance intro screen with a handle button that opens
 * HandleBirthInsuranceActivity and a left title part that closes it. Views are bound in
 * findViewById and wired to one shared listener in setClickEvent. The listener picks the action by
 * comparing the clicked view with the stored fields.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;

/**
 * 生育保险
 */
public class BirthInsuranceActivity extends BaseActivity {

    public static Intent getIntent(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, BirthInsuranceActivity.class);
        return intent;
    }

    /**
     * Bound in findViewById. setClickEvent dereferences it, so binding has to happen first.
     */
    private Button mBtnHandle;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_birth_insurance);
    }

    @Override
    public void findViewById() {
        mBtnHandle = ((Button) findViewById(R.id.btn_birth_insurance_handle));
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("生育保险");
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnHandle.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {

    }

    @Override
    public void updateView(int type) {

    }

    /**
     * Identity checks pick the action. The handle screen is started without finishing this one, so
     * going back from it lands here again.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnHandle) {
                startActivity(HandleBirthInsuranceActivity.getIntent(mContext));
            }
        }
    };
}
