/*
 * Shows the member tab: a header with settings and message icons, a circular avatar, order-status
 * shortcuts, feedback, and a grid of service entries that each open another activity. On every
 * resume it fetches the avatar URL and the unread message count over RxJava. It stores the URL for
 * later loads and shows or hides a red badge from the count. Tapping the avatar starts a chain
 * through onActivityResult: a camera or gallery image is saved as a local JPEG, cropped by the
 * system crop activity, saved again, uploaded as a multipart part and shown on success. mUriAvatar
 * carries the saved file's URI from the crop result to the upload and display steps, and the three
 * Subscription fields let onDestroy cancel pending requests.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.accountCenter.AccountManageActivity;
import www.puyue.com.socialsecurity.old.base.BaseFragment;
import www.puyue.com.socialsecurity.old.busi.vip.AvatarQueryAPI;
import www.puyue.com.socialsecurity.old.busi.vip.AvatarUploadAPI;
import www.puyue.com.socialsecurity.old.busi.vip.MessageCountAPI;
import www.puyue.com.socialsecurity.old.data.vip.AvatarQueryModel;
import www.puyue.com.socialsecurity.old.data.vip.AvatarUploadModel;
import www.puyue.com.socialsecurity.old.data.vip.MessageCountModel;
import www.puyue.com.socialsecurity.old.helper.DialogHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.RedPointHelper;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.helper.UserInfoHelper;
import www.puyue.com.socialsecurity.old.view.BadgeView;
import www.puyue.com.socialsecurity.old.view.InScrollWithDividerGridView;

/**
 * Layout, view lookup, data and click wiring come in through overridden BaseFragment hooks; the
 * title bar views used here (mTvCenterTitle, mIvLeftIcon, mIvRightIcon, mLayoutLeftPart,
 * mLayoutRightPart) are inherited rather than declared in this class.
 */
public class TabVipFragment extends BaseFragment {
    private ImageView mIvAvatar;
    private TextView mTvAccountManage;
    private LinearLayout mLayoutUnfinishedOrder, mLayoutPaidOrder, mLayoutCanceledOrder, mLayoutFeedback;
    private InScrollWithDividerGridView mViewItems;
    private QuickAdapter<VipItem> mAdapterVipItem;
    /**
     * Set only from the crop result, as the file URI returned by saveBitmap. It is read both when
     * building the upload part and when showing the uploaded avatar, so it must be assigned before
     * requestInfo(TYPE_AVATAR_UPLOAD) runs.
     */
    private Uri mUriAvatar;
    private AvatarQueryModel mModelAvatarQuery;
    private AvatarUploadModel mModelAvatarUpload;
    private MessageCountModel mModelMessageCount;
    /**
     * Each new request of a type overwrites its field, so onDestroy cancels only the latest
     * subscription per type.
     */
    private Subscription mSubscriptionAvatarUpload, mSubscriptionAvatarQuery, mSubscriptionMessageCount;
    /**
     * Request kinds dispatched by requestInfo and updateView. Their values overlap
     * TYPE_TAKE_PHOTO, TYPE_GALLERY and TYPE_CROP, but the two sets never meet: these go to the
     * switches, those are compared only as activity request codes.
     */
    public static final int TYPE_AVATAR_UPLOAD = 1, TYPE_AVATAR_QUERY = 2, TYPE_MESSAGE_COUNT = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        //请求数据
        requestInfo(TYPE_AVATAR_QUERY);
        // Both fetches run on every resume, not only the first, so the stored avatar URL and the
        // badge refresh whenever the tab comes back into view.
        requestInfo(TYPE_MESSAGE_COUNT);
    }

    @Override
    public void onDestroy() {
        // A result that came after this would reach a fragment without its activity.
        if (mSubscriptionAvatarUpload != null) mSubscriptionAvatarUpload.unsubscribe();
        if (mSubscriptionAvatarQuery != null) mSubscriptionAvatarQuery.unsubscribe();
        if (mSubscriptionMessageCount != null) mSubscriptionMessageCount.unsubscribe();
        super.onDestroy();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_tab_vip;
    }

    @Override
    public void findViewById(View view) {
        // Each lookup assumes the id exists in fragment_tab_vip; a cast throws ClassCastException
        // at runtime if the view type in the layout changes.
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_tab_vip_avatar);//头像
        mTvAccountManage = (TextView) view.findViewById(R.id.tv_tab_vip_account_manage);//账号管理
        mLayoutUnfinishedOrder = (LinearLayout) view.findViewById(R.id.layout_tab_vip_unfinished_order);//待付款
        mLayoutPaidOrder = (LinearLayout) view.findViewById(R.id.layout_tab_vip_paid_order);//已完成
        mLayoutCanceledOrder = (LinearLayout) view.findViewById(R.id.layout_tab_vip_canceled_order);//取消订单
        mLayoutFeedback = (LinearLayout) view.findViewById(R.id.layout_tab_vip_feedback);//反馈意见
        mViewItems = (InScrollWithDividerGridView) view.findViewById(R.id.view_tab_vip_items);//功能
    }

    @Override
    public void setViewData() {
        //标题
        mTvCenterTitle.setText("会员");

        //左边图标
        mIvLeftIcon.setImageResource(R.mipmap.tab_vip_setting_icon);

        //右边图标
        mIvRightIcon.setVisibility(View.VISIBLE);
        mIvRightIcon.setImageResource(R.mipmap.tab_vip_message_icon);

        //功能
        mViewItems.setDivider(getResources().getDimensionPixelOffset(R.dimen.app_line_size), getResources().getColor(R.color.app_line_color));
        mViewItems.setEnableScroll(true);
        // Rows are bound by position, so the order of items added below must match the position
        // checks in convert and in its click listener.
        mAdapterVipItem = new QuickAdapter<VipItem>(getContext(), R.layout.view_vip_item_layout) {
            @Override
            protected void convert(final BaseAdapterHelper helper, VipItem item) {
                helper.setImageResource(R.id.iv_view_vip_item_icon, item.icon).setText(R.id.tv_view_vip_item_title, item.title);
                // Positions 5 and 6 (退休办理, 积分商城) get grey text, and the click listener below has
                // no branch for them, so tapping them starts nothing.
                if (helper.getPosition() > 4) {
                    helper.setTextColor(R.id.tv_view_vip_item_title, getResources().getColor(R.color.app_text_color_gray));
                }
                //点击事件
                helper.setOnClickListener(R.id.layout_vip_item_layout, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Branches follow the addAll order: 0 sign-in, 1 birth insurance, 2
                        // medicare card, 3 social security record, 4 household change.
                        if (helper.getPosition() == 0) {//签到
                            startActivity(SignInActivity.getIntent(getContext()));
                        } else if (helper.getPosition() == 1) {//生育保险
                            startActivity(BirthInsuranceActivity.getIntent(getContext()));
                        } else if (helper.getPosition() == 2) {//医保卡
                            startActivity(MedicareCardActivity.getIntent(getContext()));
                        } else if (helper.getPosition() == 3) {//社保记录
                            startActivity(SocialSecurityRecordActivity.getIntent(getContext()));
                        } else if (helper.getPosition() == 4) {//户籍性质修改
                            startActivity(HouseholdModifyActivity.getIntent(getContext()));
                        }
                    }
                });
            }
        };
        // Seven entries; only the first five have destinations in the click handler above.
        mAdapterVipItem.addAll(Arrays.asList(
                new VipItem(R.mipmap.tab_vip_sign_in_icon, "签到"),
                new VipItem(R.mipmap.tab_vip_birth_insurance_icon, "生育保险"),
                new VipItem(R.mipmap.tab_vip_medicare_card_icon, "医保卡"),
                new VipItem(R.mipmap.tab_vip_social_security_record_icon, "社保记录"),
                new VipItem(R.mipmap.tab_vip_household_modify_icon, "户籍性质修改"),
                new VipItem(R.mipmap.tab_vip_retirement_icon, "退休办理"),
                new VipItem(R.mipmap.tab_vip_points_mall_icon, "积分商城")
        ));
        mViewItems.setAdapter(mAdapterVipItem);

        // Loads the URL saved by an earlier TYPE_AVATAR_QUERY result. skipMemoryCache makes
        // Picasso skip its memory cache on this load, so it does not reuse a bitmap cached in
        // memory under the same URL. With no saved URL nothing is loaded, and mIvAvatar keeps
        // whatever the layout set.
        if (StringHelper.notEmptyAndNull(UserInfoHelper.getAvatar(getContext())))//加载本地头像
            Picasso.with(getContext()).load(UserInfoHelper.getAvatar(getContext())).skipMemoryCache().transform(new CropCircleTransformation()).placeholder(R.mipmap.tab_vip_avatar_default).into(mIvAvatar);
    }

    @Override
    public void setClickEvent() {
        //左边图标点击
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        //右边图标点击
        mLayoutRightPart.setOnClickListener(noDoubleClickListener);
        // All targets share one listener that tells them apart by view identity. The views must
        // already be found by findViewById, or these calls throw NullPointerException.
        mIvAvatar.setOnClickListener(noDoubleClickListener);
        mTvAccountManage.setOnClickListener(noDoubleClickListener);
        mLayoutUnfinishedOrder.setOnClickListener(noDoubleClickListener);
        mLayoutPaidOrder.setOnClickListener(noDoubleClickListener);
        mLayoutCanceledOrder.setOnClickListener(noDoubleClickListener);
        mLayoutFeedback.setOnClickListener(noDoubleClickListener);
    }

    /**
     * 请求数据
     */
    @Override
    public void requestInfo(final int type) {
        // Each case runs its API call on the io scheduler and delivers results on the main thread,
        // so onNext and onError may touch views and show toasts. A transport error gives the
        // generic server-error toast, a response with bizSucc false shows its errMsg, and only a
        // successful one reaches updateView.
        switch (type) {
            case TYPE_AVATAR_UPLOAD://头像上传
                // mUriAvatar must be a file URI from saveBitmap here; prepareFilePart turns it
                // into a File through getFileByUri.
                MultipartBody.Part body = prepareFilePart("avatar", mUriAvatar);
                mSubscriptionAvatarUpload = AvatarUploadAPI.requestUpload(getContext(), body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AvatarUploadModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(getContext(), "error", getResources().getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(AvatarUploadModel avatarUploadModel) {
                                // Stored in a field because updateView receives only the type and
                                // reads the model from there.
                                mModelAvatarUpload = avatarUploadModel;
                                if (mModelAvatarUpload.bizSucc) {
                                    updateView(TYPE_AVATAR_UPLOAD);
                                } else {
                                    ToastHelper.toastIconAndTitle(getContext(), "error", mModelAvatarUpload.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_AVATAR_QUERY://头像请求
                mSubscriptionAvatarQuery = AvatarQueryAPI.requestAvatar(getContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AvatarQueryModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(getContext(), "error", getResources().getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(AvatarQueryModel avatarQueryModel) {
                                mModelAvatarQuery = avatarQueryModel;
                                if (mModelAvatarQuery.bizSucc) {
                                    updateView(TYPE_AVATAR_QUERY);
                                } else {
                                    ToastHelper.toastIconAndTitle(getContext(), "error", mModelAvatarQuery.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_MESSAGE_COUNT://消息数量
                mSubscriptionMessageCount = MessageCountAPI.requestCount(getContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MessageCountModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(getContext(), "error", getResources().getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(MessageCountModel messageCountModel) {
                                mModelMessageCount = messageCountModel;
                                if (mModelMessageCount.bizSucc) {
                                    updateView(TYPE_MESSAGE_COUNT);
                                } else {
                                    ToastHelper.toastIconAndTitle(getContext(), "error", mModelMessageCount.errMsg);
                                }
                            }
                        });
                break;
        }
    }

    //图像二进制文件上传部分
    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file;
        file = getFileByUri(fileUri);
        // Sends the whole file under the form field partName with the file's own name; the
        // declared media type is multipart/form-data rather than an image type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * 请求数据后更新View
     */
    @Override
    public void updateView(int type) {
        switch (type) {
            case TYPE_AVATAR_UPLOAD://头像上传成功
                // Shows the cropped local file rather than a server URL, since mUriAvatar still
                // points at the JPEG that was just uploaded.
                ToastHelper.toastIconAndTitle(getContext(), "error", "上传头像成功！");
                Picasso.with(getContext()).load(mUriAvatar).skipMemoryCache().transform(new CropCircleTransformation()).placeholder(R.mipmap.tab_vip_avatar_default).into(mIvAvatar);//加载图片
                break;
            case TYPE_AVATAR_QUERY://保存头像URL
                // This only persists the URL; the image view picks it up the next time setViewData
                // loads the saved avatar, not here.
                UserInfoHelper.saveAvatar(getContext(), mModelAvatarQuery.imgUrl);
                break;
            case TYPE_MESSAGE_COUNT://消息数量
                // Attaches a badge to the top right of the message icon, then moves it down by the
                // dimension margin.
                BadgeView badgeView = RedPointHelper.badgeToRightAndTop(getContext(), mIvRightIcon);
                badgeView.setBadgeMargin(0, getContext().getResources().getDimensionPixelOffset(R.dimen.activity_message_center_red_margin_top));
                // count arrives as a string: "3" shows the badge and "0" hides it, while a
                // non-numeric value makes Integer.valueOf throw NumberFormatException on the main
                // thread.
                if (Integer.valueOf(mModelMessageCount.count) > 0) badgeView.show();
                else badgeView.hide();
                break;
        }
    }

    //All View's Click Event 页面点击事件
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Views are matched by identity, so each branch handles exactly one of the views
            // registered in setClickEvent.
            if (view == mLayoutLeftPart) {//设置
                startActivity(SettingActivity.getIntent(getContext()));
            } else if (view == mLayoutRightPart) {//消息
                startActivity(MessageCenterActivity.getIntent(getContext()));
            } else if (view == mIvAvatar) {//头像
                // The dialog takes two actions, camera first and gallery second; each launches an
                // activity for result and then closes the dialog.
                DialogHelper.showUploadPictureDialog(getContext(), new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {//拍照
                        // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small bitmap
                        // in the "data" extra, which the TYPE_TAKE_PHOTO branch reads.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, TYPE_TAKE_PHOTO);
                        DialogHelper.dismissUploadPictureDialog();
                    }
                }, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {//相册
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // The literal 2 equals TYPE_GALLERY, the code onActivityResult checks for
                        // the gallery branch.
                        startActivityForResult(intent, 2);
                        DialogHelper.dismissUploadPictureDialog();
                    }
                });
            } else if (view == mTvAccountManage) {//账号管理
                startActivity(AccountManageActivity.getIntent(getContext()));
            } else if (view == mLayoutUnfinishedOrder) {//待付款
                startActivity(OrderActivity.getIntent(getContext(), "order_state_unfinished"));
            } else if (view == mLayoutPaidOrder) {//已付款
                startActivity(OrderActivity.getIntent(getContext(), "order_state_paid"));
            } else if (view == mLayoutCanceledOrder) {//已取消
                startActivity(OrderActivity.getIntent(getContext(), "order_state_canceled"));
            } else if (view == mLayoutFeedback) {//反馈意见
                startActivity(FeedBackActivity.getIntent(getContext()));
            }
        }
    };

    /**
     * Activity request codes; TYPE_CROP is reached only through cropPicture, after a camera or
     * gallery result.
     */
    public static final int TYPE_TAKE_PHOTO = 1, TYPE_GALLERY = 2, TYPE_CROP = 3;

    /**
     * 从startActivityForResult 得到Intent，根据对应的结果码分别作出反应
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not consulted, so a cancelled activity is skipped only when its result
        // Intent is null. The flow is: photo or gallery image saved to a file, cropped, then the
        // crop result saved again and uploaded.
        if (requestCode == TYPE_TAKE_PHOTO) { //拍照的结果码
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Writes the camera thumbnail to the shared avatar file so the crop activity
                    // can read it through a file URI.
                    Bitmap bitmap = (Bitmap) extras.getParcelable("data");//data为键
                    Uri uri = saveBitmap(bitmap); //这个方法是根据Bitmap获取图片对应的Uri
                    cropPicture(uri);  //这个方法就是裁剪了
                }
            }
        } else if (requestCode == TYPE_GALLERY) {//相册的结果码
            if (data != null) {
                // The gallery returns a content URI; convertUri decodes it and rewrites it to the
                // same local avatar file before cropping.
                Uri uri = data.getData(); //通过返回的Intent里面获取Uri数据
                uri = convertUri(uri);
                cropPicture(uri); //裁剪方法
            }
        } else if (requestCode == TYPE_CROP) { //裁剪的结果码

            if (data != null) {
                Bundle extras = data.getExtras();
                // A crop app that returns no bitmap under "data" leaves the avatar as it was.
                if (extras != null && extras.getParcelable("data") != null) {
                    Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                    // Overwrites the same local file again, now with the 150x150 crop; its URI
                    // becomes mUriAvatar for the upload and for the display after success.
                    mUriAvatar = saveBitmap(bitmap);
                    requestInfo(TYPE_AVATAR_UPLOAD);
                }
            }
        }
    }

    /**
     * 将Bitmap转换成Uri 保存在本地后，用Uri指向图片路径来显示图片
     */
    private Uri saveBitmap(Bitmap bm) {
        Uri uri = null;
        // No separator is added before "avatar.jpg" below, so the image path becomes <external
        // root>/com.shebao.avatar.jpg, next to this directory rather than inside it. Every call
        // writes that one file, so each save replaces the last.
        File tmpDir = new File(Environment.getExternalStorageDirectory() + "/com.shebao.");
        if (!tmpDir.exists()) {
            tmpDir.mkdir(); //在sd卡上开辟一块空间，用来保存文件
        }
        File img = new File(tmpDir.getAbsolutePath() + "avatar.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(img);
            // 85 is the JPEG quality on a 0 to 100 scale, not a size ratio.
            bm.compress(Bitmap.CompressFormat.JPEG, 85, fos);//图像压缩比85%
            fos.flush();
            fos.close();
            // uri stays null if opening or writing the file throws, and callers pass that null on.
            uri = Uri.fromFile(img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 将相册得到的图片保存到本地，返回本地文件的Uri
     */
    private Uri convertUri(Uri uri) {
        Uri fileProvider = null;
        try {
            // Reading through the ContentResolver stream lets any provider's content URI be
            // decoded. The result is a file URI from saveBitmap, or null if the stream could not
            // be opened or closed.
            InputStream is = getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            fileProvider = saveBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileProvider;
    }

    /**
     * 通过Uri调用系统裁剪
     */
    private void cropPicture(Uri uri) {
        // Asks the crop activity for a 1:1 aspect and a 150x150 result returned inline
        // (return-data). The TYPE_CROP branch reads that result from the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150); //输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, TYPE_CROP);
    }

    /**
     * 图片缩放到300x100
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Each axis gets its own scale factor, so any input ends at 300x100. For example, 600x400
        // gives factors 0.5 and 0.25, and the aspect ratio is not kept.
        matrix.postScale(300 / (float) bitmap.getWidth(), 100 / (float) bitmap.getHeight());
        Bitmap compressBitmap = null;
        compressBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return compressBitmap;
    }

    /**
     * 将uri转化成相应的file文件
     */
    private File getFileByUri(Uri uri) {
        String path = null;
        // A file URI is looked up in MediaStore by its path, and a content URI is resolved through
        // its DATA column; any other scheme yields null.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContext().getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                // The selection matches image rows whose DATA column equals the decoded path.
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // If several rows match, the last row's id and path win. With no rows, path stays
                // the decoded URI path and index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                // The content URI built from the id is only printed, never returned; when path is
                // non-null the file branch returns a File built from it.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContext().getContentResolver().query(uri, proj, null, null, null);
            // Reads DATA from the first row only.
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }

    /**
     * 实体类
     */
    static class VipItem {
        /**
         * Drawable resource id for the grid icon. The fields are private, but the enclosing
         * class's adapter reads them directly, which Java allows for a nested class.
         */
        private int icon;
        private String title;

        public VipItem(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }
}
