/*
 * Lists the insured persons returned by the server and lets the user act on each one. The list is
 * loaded through a pull-to-refresh handler that calls requestInfo, and onResume starts such a
 * refresh each time the screen comes to the front, so returning from the add or delete screens
 * reloads it. The query runs on an IO thread. On the main thread, a business success replaces the
 * adapter's rows in updateView, while an error or a refusal shows a toast, and each of these three
 * paths ends the refresh indicator. Tapping a row opens the delete screen for that person, tapping
 * its state label opens an insure or renew flow, and the title bar's right part opens the add
 * screen.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.handle.InsurancePersonListQueryAPI;
import www.puyue.com.socialsecurity.old.data.handle.InsurancePersonListQueryModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;

public class InsuranceInfoInputActivity extends BaseActivity
{
    /** Type */
    public static final int TYPE_QUERY_PERSON_LIST = 1;

    /** Data */
    private InsurancePersonListQueryModel mModelInsurancePersonListQuery;

    /** Views */
    private ListView mLvPersonList;
    /**
     * Adapter backing the list; its rows are replaced as a whole after each successful query.
     */
    private QuickAdapter<InsurancePersonListQueryModel.PersonInfosItem> mAdapterInsurancePersonList;
    /**
     * Pull-to-refresh container; each refresh it starts ends up in requestInfo.
     */
    private PtrClassicFrameLayout mLayoutPtr;

    public static Intent getIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, InsuranceInfoInputActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        // The refresh is triggered before super.onResume on every resume, including the first one
        // after creation. The handler set in setViewData turns it into a list request.
        mLayoutPtr.autoRefresh();
        super.onResume();
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState)
    {
        // No extras are read; the screen needs no launch data.
        return false;
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_insurance_info_input);
    }

    @Override
    public void findViewById()
    {
        mLvPersonList = (ListView)findViewById(R.id.lv_insurance_info_input_list);
        mLayoutPtr = (PtrClassicFrameLayout)findViewById(R.id.layout_insurance_info_input_ptr);
    }

    @Override
    public void setViewData()
    {
        mTvCenterTitle.setText("录入参保人");

        mIvRightIcon.setVisibility(View.VISIBLE);
        mIvRightIcon.setImageResource(R.mipmap.insurance_info_input_add_icon);

        mAdapterInsurancePersonList = new QuickAdapter<InsurancePersonListQueryModel.PersonInfosItem>(mContext, R.layout.list_insurance_person_list_item)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, final InsurancePersonListQueryModel.PersonInfosItem item)
            {
                // item is final, so both listeners built for this row capture this person's data.
                // Each row shows the real name and the state text.
                helper.setText(R.id.tv_insurance_person_list_item_title, item.realName)
                      .setText(R.id.tv_insurance_person_list_item_state, item.state)
                      .setOnClickListener(R.id.layout_insurance_person_list_item, new NoDoubleClickListener()
                      {
                          @Override
                          public void onNoDoubleClick(View v)
                          {
                              // Passes certNo as the ID number and cell as the phone, in the order
                              // getIntent expects: id, name, ID number, phone.
                              startActivity(DeleteInsurancePersonActivity.getIntent(mContext, item.otherUserId, item.realName, item.certNo, item.cell));
                          }
                      })
                      .setOnClickListener(R.id.tv_insurance_person_list_item_state, new NoDoubleClickListener()
                      {
                          @Override
                          public void onNoDoubleClick(View v)
                          {
                              // The state text itself picks the flow: "请参保" opens
                              // InsuranceActivity, "可续保" opens RenewalInsuranceActivity, and any
                              // other text makes the tap do nothing. The label must not be null,
                              // since a switch on a null String throws NullPointerException.
                              switch(item.state)
                              {
                                  case "请参保":
                                  {
                                      startActivity(InsuranceActivity.getIntent(mContext));
                                      break;
                                  }
                                  case "可续保":
                                  {
                                      startActivity(RenewalInsuranceActivity.getIntent(mContext));
                                      break;
                                  }
                              }
                          }
                      });
            }
        };
        mLvPersonList.setAdapter(mAdapterInsurancePersonList);
        mAdapterInsurancePersonList.notifyDataSetChanged();

        mLayoutPtr.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // A pull is allowed only when the library's default check says the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Each refresh, whether pulled by hand or started from onResume, ends up here and
                // sends the list query.
                requestInfo(TYPE_QUERY_PERSON_LIST);
            }
        });
    }

    @Override
    public void setClickEvent()
    {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type)
    {
        // The list query is sent whatever type is passed
        switch(TYPE_QUERY_PERSON_LIST)
        {
            case TYPE_QUERY_PERSON_LIST:
            {
                // The query runs on an IO thread, and results are delivered on the main thread,
                // where the adapter and the refresh layout are touched.
                InsurancePersonListQueryAPI.requestInsurancePersonList(mContext)
                                           .subscribeOn(Schedulers.io())
                                           .observeOn(AndroidSchedulers.mainThread())
                                           .subscribe(new Subscriber<InsurancePersonListQueryModel>()
                                           {
                                               @Override
                                               public void onCompleted()
                                               {

                                               }

                                               @Override
                                               public void onError(Throwable e)
                                               {
                                                   // refreshComplete is called so a failed request does
                                                   // not leave the refresh header running; the old rows
                                                   // stay in place.
                                                   mLayoutPtr.refreshComplete();
                                                   ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                                               }

                                               @Override
                                               public void onNext(InsurancePersonListQueryModel insurancePersonListQueryModel)
                                               {
                                                   mModelInsurancePersonListQuery = insurancePersonListQueryModel;
                                                   // On bizSucc the kept response fills the list
                                                   // through updateView, which also ends the refresh.
                                                   // Otherwise the refresh ends here and the server's
                                                   // errMsg is shown while the old rows stay.
                                                   if(mModelInsurancePersonListQuery.bizSucc)
                                                   {
                                                       updateView(TYPE_QUERY_PERSON_LIST);
                                                   }
                                                   else
                                                   {
                                                       mLayoutPtr.refreshComplete();
                                                       ToastHelper.toastIconAndTitle(mContext, "error", mModelInsurancePersonListQuery.errMsg);
                                                   }
                                               }
                                           });
            }
        }
    }

    @Override
    public void updateView(int type)
    {
        // Clearing before addAll replaces the rows rather than appending, so repeated refreshes
        // never duplicate people. This method reads the model saved by onNext, so it must only run
        // after a successful response.
        mAdapterInsurancePersonList.clear();
        mAdapterInsurancePersonList.addAll(mModelInsurancePersonListQuery.personInfos);
        mLayoutPtr.refreshComplete();
    }

    /** No Double Click Listener */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener()
    {
        @Override
        public void onNoDoubleClick(View v)
        {
            // The left part closes this screen. The right part opens the add screen, and onResume
            // reloads the list when the user comes back.
            if(v == mLayoutLeftPart)
            {
                InsuranceInfoInputActivity.this.finish();
                return;
            }

            if(v == mLayoutRightPart)
            {
                startActivity(AddInsurancePersonActivity.getIntent(mContext));
                return;
            }
        }
    };
}
