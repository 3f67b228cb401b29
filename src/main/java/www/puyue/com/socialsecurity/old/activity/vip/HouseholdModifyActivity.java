/*
 * Collects the input for a household-registration change and submits it. onCreate fetches the
 * selectable people, regions, household types and the per-person fee, and updateView fills
 * parallel name and code lists from the result. Tapping people in the flow layout rebuilds the
 * list of chosen ids and the total fee. Tapping an area or household field opens a bottom popup,
 * and mCurrentType tells the popup's row click which field and code to set. The handle button
 * sends the chosen codes and ids; on success the returned model goes as JSON to
 * HouseHoldModifyOrderConfirmActivity and this screen closes.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.vip.HouseholdModifyHandleAPI;
import www.puyue.com.socialsecurity.old.busi.vip.HouseholdModifyInfoGetAPI;
import www.puyue.com.socialsecurity.old.data.vip.HouseholdModifyHandleModel;
import www.puyue.com.socialsecurity.old.data.vip.HouseholdModifyInfoGetModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringSpecialHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.OneLevelView;

public class HouseholdModifyActivity extends BaseActivity {

    //Views
    private TagFlowLayout mLayoutPerson;

    /**
     * Three selectable fields: the region and the household types after and before the change.
     * Each is filled from a popup list.
     */
    private OneLevelView mViewArea;
    private OneLevelView mViewAfter;
    private OneLevelView mViewBefore;

    private TextView mTvHint;
    private TextView mTvCharges;

    private Button mBtnHandle;


    //Data
    private HouseholdModifyInfoGetModel mModelHouseholdModifyInfoGet;

    private HouseholdModifyHandleModel mModelHouseholdModifyHandle;

    /**
     * mListPerson holds the names shown as tags and mListOtherUserId holds the matching ids at the
     * same index. mListSelectOtherUserId is rebuilt on every tag click from the selected
     * positions.
     */
    private ArrayList<String> mListPerson = new ArrayList<>();
    private ArrayList<String> mListOtherUserId = new ArrayList<>();
    private ArrayList<String> mListSelectOtherUserId = new ArrayList<>();

    /**
     * Display names and codes are kept in parallel lists, so the position of a picked row in a
     * popup is also the index of its code.
     */
    private ArrayList<String> mListArea = new ArrayList<>();
    private ArrayList<String> mAreaCodeList = new ArrayList<>();
    private ArrayList<String> mListHousehold = new ArrayList<>();
    private ArrayList<String> mListHouseholdCode = new ArrayList<>();

    /**
     * These stay null until a row is picked in the matching popup, and they are sent as they are
     * when handling is requested.
     */
    private String mCurrentAreaCode;
    private String mCurrentBeforeCode;
    private String mCurrentAfterCode;

    /**
     * Per-person service fee as a string from the info response; the total is this value
     * multiplied by the number of selected people.
     */
    private String mBaseCharges;

    private PopupWindow popupWindow;

    /**
     * Set to 1, 2 or 3 by the area, after and before click handlers just before a popup opens; the
     * popup's row click reads it to know which field to fill.
     */
    private int mCurrentType = 0;

    //Const
    public static final int TYPE_HOUSEHOLD_MODIFY_INFO_GET = 1;
    public static final int TYPE_HOUSEHOLD_MODIFY_HANDLE = 2;

    public static Intent getIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context,HouseholdModifyActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The info request is sent once per creation, after super.onCreate, so the view fields are
        // already bound when its result arrives.
        requestInfo(TYPE_HOUSEHOLD_MODIFY_INFO_GET);
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_household_modify);
    }

    @Override
    public void findViewById() {
        mLayoutPerson = (TagFlowLayout) findViewById(R.id.layout_household_modify_person);

        mViewArea = (OneLevelView) findViewById(R.id.view_household_modify_area);
        mViewAfter = (OneLevelView) findViewById(R.id.view_household_modify_after);
        mViewBefore = (OneLevelView) findViewById(R.id.view_household_modify_before);

        mTvHint = (TextView) findViewById(R.id.tv_household_modify_hint);
        mTvCharges = (TextView) findViewById(R.id.tv_household_modify_charges);

        mBtnHandle = (Button) findViewById(R.id.btn_household_modify_handle);

    }

    @Override
    public void setViewData() {
        //标题
        mTvCenterTitle.setText("户籍性质修改");

        //人员流布局
        mLayoutPerson.setAdapter(new TagAdapter<String>(mListPerson){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_layout_insurance_person_item,mLayoutPerson,false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);

        //人员流布局选择
        mLayoutPerson.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //按当前选中项重建已选人员
                mListSelectOtherUserId.clear();
                // The selection is rebuilt rather than toggled, so it always matches the layout.
                // For example, selected positions {0, 2} give the ids at index 0 and 2 of
                // mListOtherUserId.
                for(Integer index : mLayoutPerson.getSelectedList()){
                    mListSelectOtherUserId.add(mListOtherUserId.get(index));
                }

                // parseInt needs mBaseCharges to hold a whole number, which is set only once the
                // info response has arrived. For example, a fee of "50" with 3 people selected
                // gives "150", shown as "服务费：150元".
                String charges =  String.valueOf(Integer.parseInt(mBaseCharges) * mLayoutPerson.getSelectedList().size());

                mTvCharges.setText(StringSpecialHelper.buildSpanNumber("服务费："+charges+"元",getResources().getColor(R.color.app_text_color_red)));

                // Returning true marks the tag click as handled by this listener.
                return true;
            }
        });

        //地区点击
        mViewArea.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCurrentType = 1;
                popTextListForOneLevelView(mContext,R.layout.list_pop_text_list,R.id.tv_pop_text_item,mViewArea,mViewArea,mListArea);
            }
        });

        mViewAfter.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCurrentType = 2;
                popTextListForOneLevelView(mContext,R.layout.list_pop_text_list,R.id.tv_pop_text_item,mViewAfter,mViewAfter,mListHousehold);
            }
        });

        mViewBefore.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mCurrentType = 3;
                popTextListForOneLevelView(mContext,R.layout.list_pop_text_list,R.id.tv_pop_text_item,mViewBefore,mViewBefore,mListHousehold);
            }
        });

        //办理
        mBtnHandle.setOnClickListener(noDoubleClickListener);

    }

    @Override
    public void requestInfo(int type) {
        switch(type){
            case TYPE_HOUSEHOLD_MODIFY_INFO_GET:
                // Runs the request on the io scheduler and delivers the result on the main thread,
                // so onNext can update views directly.
                HouseholdModifyInfoGetAPI.requestInfo(mContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HouseholdModifyInfoGetModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(HouseholdModifyInfoGetModel householdModifyInfoGetModel) {
                                mModelHouseholdModifyInfoGet = householdModifyInfoGetModel;

                                // A response that arrives without bizSucc only shows its errMsg,
                                // and the lists stay empty.
                                if(mModelHouseholdModifyInfoGet.bizSucc){
                                    updateView(TYPE_HOUSEHOLD_MODIFY_INFO_GET);
                                }else{
                                    ToastHelper.toastIconAndTitle(mContext,"error",mModelHouseholdModifyInfoGet.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_HOUSEHOLD_MODIFY_HANDLE:
                // The chosen ids are sent as a JSON array string, for example ["a","b"]; with
                // nothing selected this is "[]".
                JSONArray otherSelectJsonArray = new JSONArray(mListSelectOtherUserId);


                // Sends the area code first, then the after code, then the before code, in the
                // order requestHandle takes them.
                HouseholdModifyHandleAPI.requestHandle(mContext,mCurrentAreaCode,mCurrentAfterCode,mCurrentBeforeCode,otherSelectJsonArray.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HouseholdModifyHandleModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext,"error",mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(HouseholdModifyHandleModel householdModifyHandleModel) {
                                mModelHouseholdModifyHandle = householdModifyHandleModel;

                                if(mModelHouseholdModifyHandle.bizSucc){
                                    updateView(TYPE_HOUSEHOLD_MODIFY_HANDLE);
                                }else{
                                    ToastHelper.toastIconAndTitle(mContext,"error",mModelHouseholdModifyHandle.errMsg);
                                }

                            }
                        });

                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch(type){
            case TYPE_HOUSEHOLD_MODIFY_INFO_GET:
                // Names and ids are added in the same pass, which keeps them aligned by index for
                // the tag-click lookup.
                for(int i = 0; i < mModelHouseholdModifyInfoGet.personInfos.size(); i++){
                    mListPerson.add(mModelHouseholdModifyInfoGet.personInfos.get(i).realName);
                    mListOtherUserId.add(mModelHouseholdModifyInfoGet.personInfos.get(i).otherUserId);
                }
                // The lists are appended to, not cleared; they start empty and this case runs
                // once, after the request made in onCreate.
                mLayoutPerson.getAdapter().notifyDataChanged();

                for(int i = 0; i < mModelHouseholdModifyInfoGet.regions.size(); i++){
                    mListArea.add(mModelHouseholdModifyInfoGet.regions.get(i).name);
                    mAreaCodeList.add(mModelHouseholdModifyInfoGet.regions.get(i).code);
                }

                // Each map entry gives a display value and its key as the code, both added in the
                // same iteration. The popup shows values in this iteration order, so row n maps to
                // mListHouseholdCode at index n.
                Set<Map.Entry<String,String>> set = mModelHouseholdModifyInfoGet.domiclieType.entrySet();
                for(Map.Entry<String,String> entry : set){
                    mListHousehold.add(entry.getValue());
                    mListHouseholdCode.add(entry.getKey());
                }

                mBaseCharges = mModelHouseholdModifyInfoGet.serviceFee;


                break;
            case TYPE_HOUSEHOLD_MODIFY_HANDLE:
                Gson gson = new Gson();
                // The whole response model is serialized so the confirm screen can rebuild it with
                // Gson from the Intent extra.
                String confirmOrderJson = gson.toJson(mModelHouseholdModifyHandle);
                startActivity(HouseHoldModifyOrderConfirmActivity.getIntent(mContext,confirmOrderJson));

                // Finishing here means that going back from the confirm screen does not return to
                // this form.
                finish();
                break;
        }
    }


    /**
     * Shared listener for the left title part, which closes the screen, and the handle button,
     * which submits the chosen values.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v == mLayoutLeftPart) {
                finish();
            }else if(v == mBtnHandle ){
                requestInfo(TYPE_HOUSEHOLD_MODIFY_HANDLE);
            }
        }
    };

    /**
     * Shows list at the bottom of the window in a popup, dims the activity while it is open and
     * restores it on dismiss. oneLevelViewTarget is not read; the field to update is chosen by
     * mCurrentType.
     */
    private void popTextListForOneLevelView(Context mContext, int resLayout,final int resViewId,final OneLevelView oneLevelViewTarget, final View targetView,ArrayList<String> list){
        //pop中的ListView
        ListView listViewPop = new ListView(mContext);
        listViewPop.setDivider(null);


        // The adapter gets a copy of the list in the same order, so helper.getPosition still
        // indexes the matching code list.
        ArrayList<String> listTemp = new ArrayList<>(list);
        QuickAdapter<String> listAdapterPop = new QuickAdapter<String>(this,resLayout,listTemp) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final String item) {
                helper.setText(resViewId,item);
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch(mCurrentType){
                            case 1:
                                mViewArea.setContentText(item);
                                // The row position is the index into the code list that matches
                                // the names shown, so area row n gives mAreaCodeList at index n.
                                mCurrentAreaCode = mAreaCodeList.get(helper.getPosition());
                                break;
                            case 2:
                                mViewAfter.setContentText(item);
                                mCurrentAfterCode = mListHouseholdCode.get(helper.getPosition());
                                break;
                            case 3:
                                mViewBefore.setContentText(item);
                                // After and before both use the same household code list, since
                                // both popups show mListHousehold.
                                mCurrentBeforeCode = mListHouseholdCode.get(helper.getPosition());
                                break;

                        }

                        // Dismissing runs the OnDismissListener below, which brings the window
                        // alpha back to full.
                        popupWindow.dismiss();
                    }
                });
            }
        };
        listViewPop.setAdapter(listAdapterPop);

        //新建popup窗口
        popupWindow = new PopupWindow(listViewPop, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹窗背景
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // An opaque white background is set along with outside-touchable and focusable, so that a
        // touch outside the popup or the back key can close it.
        popupWindow.setBackgroundDrawable(dw);
        //点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        //设置弹出的选择框能获取焦点
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(targetView, Gravity.BOTTOM,0,0);
        //设置阴影背景（背景变暗）
        WindowManager.LayoutParams params=getWindow().getAttributes();
        // 0.4 alpha dims the whole activity window while the popup is showing; onDismiss sets it
        // back to 1.
        params.alpha=0.4f;
        getWindow().setAttributes(params);

        //pop消失时背景变亮
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params=getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);

            }
        });


    }
}
