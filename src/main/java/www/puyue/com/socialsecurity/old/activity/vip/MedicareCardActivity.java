/*
 * Runs an application screen for a medicare card. Right after super.onCreate it requests the
 * people, regions and per-person service fee and fills two pairs of parallel lists from the reply:
 * names with user ids, and region names with region codes. Tapping person tags recomputes the fee
 * and rebuilds the selected-id list. Picking a row in a bottom popup sets the current region code.
 * The handle button sends the region code and selected ids, then opens an order-confirm screen
 * with the serialized reply and closes this one.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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

import org.json.JSONArray;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.vip.MedicareCardHandleAPI;
import www.puyue.com.socialsecurity.old.busi.vip.MedicareCardInfoGetAPI;
import www.puyue.com.socialsecurity.old.data.vip.MedicareCardHandleModel;
import www.puyue.com.socialsecurity.old.data.vip.MedicareCardInfoGetModel;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringSpecialHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.OneLevelView;

/**
 * 医保卡
 */
public class MedicareCardActivity extends BaseActivity {

    /**
     * Request type codes given to requestInfo and updateView, choosing both which call is made and
     * how its result is applied.
     */
    public static final int TYPE_MEDICARE_CARD_INFO = 0X01;
    public static final int TYPE_MEDICARE_CARD_HANDLE = 0X02;



    private TagFlowLayout mLayoutPerson;
    private OneLevelView mViewArea;
    private TextView mTvCharges;
    private Button mBtnHandle;
    private TextView mTvHint;

    /**
     * mListPerson and mListOtherUserId are filled together from the same personInfos entries, so a
     * tag position indexes both lists.
     */
    private ArrayList<String> mListPerson = new ArrayList<>();
    private ArrayList<String> mListOtherUserId = new ArrayList<>();
    /**
     * Rebuilt on every tag click from the selected tag positions, then sent as a JSON array by the
     * handle request.
     */
    private ArrayList<String> mListSelectdOtherUserId = new ArrayList<>();
    /**
     * mListArea and mAreaCodeList are parallel too; the popup row index is used to read both.
     */
    private ArrayList<String> mListArea = new ArrayList<>();
    private ArrayList<String> mAreaCodeList = new ArrayList<>();
    /**
     * Set only when a popup row is tapped, so it stays null until a region is picked and is passed
     * to the handle request as it is.
     */
    private String mCurrentAreaCode;// 当前选中的地区代码
    /**
     * Kept as the server's string and parsed as an int on each tag click, so it must hold a whole
     * number once the info reply has arrived.
     */
    private String mBaseCharges;//单个人的缴费费用
    /**
     * Held in a field so each row's click listener can dismiss the popup it sits in.
     */
    private PopupWindow popupWindow;

    private MedicareCardInfoGetModel mModelMedicareCardInfoGet;
    private MedicareCardHandleModel mModelMedicareCardHandle;


    /**
     * Explicit intent with no extras, matching handleExtra, which reads none.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MedicareCardActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestInfo(TYPE_MEDICARE_CARD_INFO);
    }

    @Override
    public boolean handleExtra(Bundle bundle) {
        // No extras are read here, and false is returned.
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_medicare_card);
    }

    @Override
    public void findViewById() {
        mLayoutPerson = (TagFlowLayout) findViewById(R.id.layout_medicare_card_person);
        mViewArea = (OneLevelView) findViewById(R.id.view_medicare_card_area);
        mTvCharges = (TextView) findViewById(R.id.tv_medicare_card_charges);
        mBtnHandle = (Button) findViewById(R.id.btn_medicare_card_handle);
        mTvHint = (TextView) findViewById(R.id.tv_medicare_card_hint);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("医保卡");

        // The adapter is built on mListPerson itself, so updateView appends to that same list and
        // calls notifyDataChanged instead of setting a new adapter.
        mLayoutPerson.setAdapter(new TagAdapter<String>(mListPerson) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_flow_layout_insurance_person_item, mLayoutPerson, false);
                tv.setText(o);
                return tv;
            }
        });
        mLayoutPerson.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Fee is per-person fee times selected tag count. With serviceFee "30" and two
                // tags selected, the text reads 服务费：60元(30元/人）, passed to StringSpecialHelper with
                // the red text colour.
                String charges = String.valueOf(Integer.parseInt(mBaseCharges) * mLayoutPerson.getSelectedList().size());
                mTvCharges.setText(StringSpecialHelper.buildSpanFirstNumber("服务费：" + charges + "元(" + mBaseCharges + "元/人）", getResources().getColor(R.color.app_text_color_red)));
                //根据当前选中的标签重建id list，确定订单时发送给服务器
                mListSelectdOtherUserId.clear();
                // Each selected tag position is mapped to the user id at the same index in the
                // parallel list.
                for (Integer index : mLayoutPerson.getSelectedList()) {
                    mListSelectdOtherUserId.add(mListOtherUserId.get(index));
                }
                return true;
            }
        });
    }

    @Override
    public void setClickEvent() {
        // The back area and the handle button share one listener, which tells them apart by view
        // identity.
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mViewArea.setContentClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The region list opens from mViewArea, using the row layout and text view ids
                // given here.
                popTextListForOneLevelView(mContext, R.layout.list_pop_text_list, R.id.tv_pop_text_item, mViewArea, mViewArea, mListArea);
            }
        });
        mBtnHandle.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void requestInfo(int type) {
        switch (type) {
            // Failed calls show a generic server-error toast. Replies with bizSucc false show the
            // server's errMsg. Only a successful reply reaches updateView.
            case TYPE_MEDICARE_CARD_INFO://获取申领医保卡信息
                MedicareCardInfoGetAPI.requestMedicareCardInfo(mContext)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MedicareCardInfoGetModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(MedicareCardInfoGetModel medicareCardInfoGetModel) {
                                mModelMedicareCardInfoGet = medicareCardInfoGetModel;
                                if (mModelMedicareCardInfoGet.bizSucc) {
                                    updateView(TYPE_MEDICARE_CARD_INFO);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelMedicareCardInfoGet.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_MEDICARE_CARD_HANDLE://申领医保卡
                // The selected ids become a JSON array string: two ids give ["id1","id2"], and no
                // selection gives [].
                JSONArray otherUserIdJsonArray = new JSONArray(mListSelectdOtherUserId);
                // Work runs on the io scheduler and results are delivered on the main thread, so
                // onNext can update views and start activities.
                MedicareCardHandleAPI.requestMedicareCardHandle(mContext, mCurrentAreaCode, otherUserIdJsonArray.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MedicareCardHandleModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(MedicareCardHandleModel medicareCardHandleModel) {
                                mModelMedicareCardHandle = medicareCardHandleModel;
                                if (mModelMedicareCardHandle.bizSucc) {
                                    updateView(TYPE_MEDICARE_CARD_HANDLE);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelMedicareCardHandle.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_MEDICARE_CARD_INFO:
                int i;
                // Entries are appended without clearing, so each successful info reply adds to
                // whatever the lists already hold.
                for (i = 0; i < mModelMedicareCardInfoGet.personInfos.size(); i++) {
                    mListPerson.add(mModelMedicareCardInfoGet.personInfos.get(i).realName);
                    mListOtherUserId.add(mModelMedicareCardInfoGet.personInfos.get(i).otherUserId);
                }
                // Redraws the tags from the list that was just extended.
                mLayoutPerson.getAdapter().notifyDataChanged();

                // Region names feed the popup, and codes at the same index supply
                // mCurrentAreaCode.
                for (i = 0; i < mModelMedicareCardInfoGet.regions.size(); i++) {
                    mListArea.add(mModelMedicareCardInfoGet.regions.get(i).name);
                    mAreaCodeList.add(mModelMedicareCardInfoGet.regions.get(i).code);
                }

                // Stored only here; tag clicks before this point have no fee to multiply.
                mBaseCharges = mModelMedicareCardInfoGet.serviceFee;

                break;
            case TYPE_MEDICARE_CARD_HANDLE:
                // The whole handle reply is serialized with Gson and handed to the confirm screen
                // as one JSON string.
                Gson gson = new Gson();
                String confirmOrderJson = gson.toJson(mModelMedicareCardHandle);
                startActivity(MedicareCardOrderConfirmActivity.getIntent(mContext, confirmOrderJson));
                // Finishing means going back from the confirm screen skips this one.
                finish();
                break;
        }
    }

    /**
     * A single NoDoubleClickListener instance, so the back and handle clicks both go through its
     * repeat-click handling.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mBtnHandle) {
                requestInfo(TYPE_MEDICARE_CARD_HANDLE);
            }
        }
    };


    private void popTextListForOneLevelView(Context context, int resLayoutId, final int resViewId, final OneLevelView oneLevelView, View viewShowPopBy, ArrayList<String> stringArrayList) {
        // A new list and popup are built on every open, and the popupWindow field is replaced each
        // time.
        ListView listView = new ListView(context);
        listView.setDivider(null);

        // The adapter gets a copy with the same order, so a row's position still indexes mListArea
        // and mAreaCodeList correctly.
        ArrayList<String> arrayList = new ArrayList<>(stringArrayList);
        final QuickAdapter<String> adapter = new QuickAdapter<String>(this, resLayoutId, arrayList) {
            @Override
            protected void convert(final BaseAdapterHelper helper, String physicsName) {
                helper.setText(resViewId, physicsName);
                helper.setOnClickListener(resViewId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // helper.getPosition() is the tapped row index; the region name is shown
                        // on the view and its code is stored for the handle request.
                        mViewArea.setContentText(mListArea.get(helper.getPosition()));
                        mCurrentAreaCode = mAreaCodeList.get(helper.getPosition());
                        popupWindow.dismiss();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // Full screen width, with height wrapping the rows.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An opaque white background is set together with outside-touchable and focusable, so the
        // popup closes on outside taps and takes key focus while shown.
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //显示在窗口底部

        popupWindow.showAtLocation(viewShowPopBy, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the whole window to 40% opacity while the popup is open; the dismiss listener below
        // undoes it.
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        //设置关闭popupWindow窗口监听，背景还原为原来的颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on any dismissal, whether a row was tapped or the user
                // touched outside.
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }
}
