/*
 * Shows one insured person's details read-only and, when the delete button is tapped, asks the
 * server to remove that person by the other-user id, closing the screen on success. Callers build
 * the launch intent with getIntent, which packs the id, name, ID number and phone as string
 * extras. handleExtra copies them into fields and prefers a saved-state bundle when one exists,
 * and onSaveInstanceState writes the same four keys back so they survive recreation. The delete
 * call runs on an IO thread and its result is handled on the main thread, where a business success
 * leads to updateView and any failure only shows a toast.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.handle.InsurancePersonDeleteAPI;
import www.puyue.com.socialsecurity.old.data.handle.InsurancePersonDeleteModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.InputView;

public class DeleteInsurancePersonActivity extends BaseActivity
{
    /** Parameters */
    public static final String DELETE_OTHER_USER_ID = "delete_other_user_id";
    public static final String DELETE_NAME = "delete_name";
    public static final String DELETE_ID_NUMER = "delete_id_number";
    public static final String DELETE_TEL = "delete_tel";

    /** Type */
    public static final int TYPE_DELETE_PERSON = 1;

    /** Data */
    private String mOtherUserId;
    private String mName;
    private String mIdNumber;
    private String mTel;
    /**
     * Last delete response, kept so onNext can read bizSucc and errMsg from it.
     */
    private InsurancePersonDeleteModel mModelInsurancePersonDelete;

    /** Views */
    private InputView mViewName;
    private InputView mViewIdType;
    private InputView mViewIdNumber;
    private InputView mViewTel;
    private Button    mBtnDelete;

    /**
     * Builds an explicit intent for this screen. Any of the four values may be null, and only the
     * id's presence is later reported by handleExtra.
     */
    public static Intent getIntent(Context context, String otherUserId, String name, String idNumber, String tel)
    {
        Intent intent = new Intent();
        intent.putExtra(DELETE_OTHER_USER_ID, otherUserId);
        intent.putExtra(DELETE_NAME, name);
        intent.putExtra(DELETE_ID_NUMER, idNumber);
        intent.putExtra(DELETE_TEL, tel);
        intent.setClass(context, DeleteInsurancePersonActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The fields are filled before super.onCreate, so they already hold the person's data when
        // the base class's creation step runs.
        handleExtra(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState)
    {
        // Intent values are read first, and a non-null saved bundle then overwrites all four, so
        // after recreation the saved copy wins. A key missing from that bundle yields null and
        // replaces the intent value.
        mOtherUserId = getIntent().getStringExtra(DELETE_OTHER_USER_ID);
        mName = getIntent().getStringExtra(DELETE_NAME);
        mIdNumber = getIntent().getStringExtra(DELETE_ID_NUMER);
        mTel = getIntent().getStringExtra(DELETE_TEL);

        if(savedInstanceState != null)
        {
            mOtherUserId = savedInstanceState.getString(DELETE_OTHER_USER_ID);
            mName = savedInstanceState.getString(DELETE_NAME);
            mIdNumber = savedInstanceState.getString(DELETE_ID_NUMER);
            mTel = savedInstanceState.getString(DELETE_TEL);
        }
        // The result depends on the other-user id alone; name, ID number and phone are not
        // checked.
        return StringHelper.notEmptyAndNull(mOtherUserId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        // Writes the same keys that handleExtra reads, so a recreated activity gets back exactly
        // the person it was showing.
        outState.putString(DELETE_OTHER_USER_ID, mOtherUserId);
        outState.putString(DELETE_NAME, mName);
        outState.putString(DELETE_ID_NUMER, mIdNumber);
        outState.putString(DELETE_TEL, mTel);

        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString(DELETE_OTHER_USER_ID, mOtherUserId);
        outState.putString(DELETE_NAME, mName);
        outState.putString(DELETE_ID_NUMER, mIdNumber);
        outState.putString(DELETE_TEL, mTel);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Re-reads the restored bundle so the fields match it before the base restore runs.
        handleExtra(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_delete_insurance_person);
    }

    @Override
    public void findViewById()
    {
        mViewName = (InputView)findViewById(R.id.view_delete_insurance_person_name);
        mViewIdType = (InputView)findViewById(R.id.view_delete_insurance_person_id_type);
        mViewIdNumber = (InputView)findViewById(R.id.view_delete_insurance_person_id_number);
        mViewTel = (InputView)findViewById(R.id.view_delete_insurance_person_tel);
        mBtnDelete = (Button)findViewById(R.id.btn_delete_insurance_person_delete);
    }

    @Override
    public void setViewData()
    {
        mTvCenterTitle.setText("删除参保人");

        // Each input is made non-focusable, so the form is display only. The ID type view gets no
        // text here and keeps its layout content.
        mViewIdType.setContentFocusable(false);

        mViewName.setContentText(mName);
        mViewName.setContentFocusable(false);

        mViewIdNumber.setContentText(mIdNumber);
        mViewIdNumber.setContentFocusable(false);

        mViewTel.setContentText(mTel);
        mViewTel.setContentFocusable(false);
    }

    @Override
    public void setClickEvent()
    {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mBtnDelete.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type)
    {
        // The delete request is sent whatever type is passed
        switch(TYPE_DELETE_PERSON)
        {
            case TYPE_DELETE_PERSON:
            {
                // The request is subscribed on an IO thread and observed on the main thread, so
                // the callbacks below run where toasts and finish can be called. Each tap on
                // delete sends a new request.
                InsurancePersonDeleteAPI
                        .requestDeleteInsurancePerson(mContext, mOtherUserId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<InsurancePersonDeleteModel>()
                        {
                            @Override
                            public void onCompleted()
                            {

                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // Any error from the request stream ends here with a generic
                                // server-error toast. The screen stays open, so the user can tap
                                // delete again.
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(InsurancePersonDeleteModel insurancePersonDeleteModel)
                            {
                                mModelInsurancePersonDelete = insurancePersonDeleteModel;
                                // bizSucc separates a server-side refusal from success. True
                                // closes the screen through updateView; false shows the server's
                                // errMsg and leaves the screen open.
                                if(mModelInsurancePersonDelete.bizSucc)
                                {
                                    updateView(TYPE_DELETE_PERSON);
                                }
                                else
                                {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelInsurancePersonDelete.errMsg);
                                }
                            }
                        });
                break;
            }
        }
    }

    @Override
    public void updateView(int type)
    {
        // The success handling runs whatever type is passed
        switch(TYPE_DELETE_PERSON)
        {
            case TYPE_DELETE_PERSON:
            {
                // The success toast is shown first, then finish returns the user to the screen
                // that launched this one.
                ToastHelper.toastIconAndTitle(mContext, "success", "删除参保人成功！");
                this.finish();
                break;
            }
        }
    }

    /** No Double Click Listener */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            // Clicks are routed by comparing view identity: the title bar's left part closes the
            // screen, the delete button sends the delete request, and any other view is ignored.
            if(v == mLayoutLeftPart)
            {
                DeleteInsurancePersonActivity.this.finish();
                return;
            }

            if(v == mBtnDelete)
            {
                requestInfo(TYPE_DELETE_PERSON);
                return;
            }
        }
    };
}
