/*
 * Lets the signed-in user replace their avatar: an image is picked from the gallery or taken with
 * the camera after a runtime permission check, cropped in CropImgActivity, previewed, then
 * Base64-encoded and uploaded. mAvatarFile is the state shared along the way. The camera path
 * creates it before capture, the album path sets it from the returned Uri, the crop result
 * replaces it with the cropped file, and the save click reads it. The save button is disabled when
 * a capture starts and enabled again when a crop result arrives. A successful upload writes the
 * returned URL into the cached user info and posts a UserStateEvent before closing.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UploadAvatarResultModel;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.event.UserStateEvent;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.dialog.ImagePickerPopupMenu;
import www.puyue.com.socialsecurity.ui.customviews.CircleImageView;
import www.puyue.com.socialsecurity.utils.DeviceInfoTools;
import www.puyue.com.socialsecurity.utils.FileTools;
import www.puyue.com.socialsecurity.utils.ImageUtil;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

public class UserAvatarActivity extends BaseActivity {
    @BindView(R.id.avatar)
    CircleImageView mAvatarView;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftBtn;
    @BindView(R.id.save)
    Button mSaveBtn;
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, and only a
     * CROP result updates the preview.
     */
    private final int ALBUM = 1;
    private final int CAMERA = 2;
    private final int CROP = 3;
    /**
     * Null until a pick or capture starts; it holds the raw image before cropping and the cropped
     * image afterwards.
     */
    private File mAvatarFile;
    private ProgressDialog mLoadingDialog;
    /**
     * Handle to the upload request, kept so onDestroy and the loading dialog's dismiss listener
     * can cancel it.
     */
    private Subscription mScription;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_avatar);
        mTitleView.setText(R.string.activity_user_avatar_title);
        mLeftBtn.setVisibility(View.VISIBLE);

        UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
        // Loads the stored avatar URL; the default photo is shown while loading and if the load
        // fails.
        Picasso.with(this).load(bean.url).placeholder(R.drawable.photo).error(R.drawable.photo).fit().into(mAvatarView);
    }
    @Override
    protected void onDestroy() {
        // Unsubscribing stops UploadCallback from running against this activity after it is
        // destroyed.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.pick, R.id.save, R.id.layout_title_bar_left_part})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                // Reads the whole cropped file into memory; Base64.DEFAULT also wraps the encoded
                // text with line breaks every 76 characters.
                String image = Base64.encodeToString(FileTools.readFile(mAvatarFile),
                        Base64.DEFAULT);
                // subscribeOn puts the network call on the io scheduler and observeOn delivers
                // UploadCallback on the main thread, so it can touch views.
                mScription = new AccountRequest()
                        .uploadAvatar(bean.userId, bean.token, image)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new UploadCallback());
                break;
            case R.id.pick:
                // Neither picker button launches anything directly; the launch happens in
                // RequestPermissionCallback once the permission answer is known.
                ImagePickerPopupMenu pickerPopupMenu = new ImagePickerPopupMenu(this,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.album:
                                        PermissionUtils
                                                .checkout(UserAvatarActivity.this,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE, new
                                                                RequestPermissionCallback());
                                        break;
                                    case R.id.camera:
                                        PermissionUtils.checkout(UserAvatarActivity.this,
                                                Manifest.permission.CAMERA, new
                                                        RequestPermissionCallback());
                                        break;
                                }
                            }
                        });
                pickerPopupMenu.show();
                break;
            case R.id.layout_title_bar_left_part:
                finish();
                break;
        }
    }
    private void showLoading(String msg) {
        // The dialog is created once and reused. Its dismiss listener cancels the pending upload,
        // so it runs both when the user dismisses the dialog and when the callbacks dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        // Setting the field to null makes a later dismiss do nothing.
                        mScription = null;
                    }
                }
            });
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is handed to PermissionUtils, the same helper whose checkout
        // calls started the requests.
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop goes to the base class and leaves the preview
        // unchanged.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return ;
        }
        switch (requestCode) {
            case ALBUM:
                getImageFromAlbum(data);
                break;
            // The camera app wrote straight into mAvatarFile through the FileProvider Uri given at
            // launch, so data is not read; the break continues to the crop step.
            case CAMERA:
                break;
            case CROP:
                // CropImgActivity returns the cropped file's path in the "data" extra. It becomes
                // mAvatarFile and the preview and enables saving, and the return skips launching
                // crop again.
                String iamge = data.getStringExtra("data");
                mAvatarFile = new File(iamge);
                mAvatarView.setImageBitmap(BitmapFactory.decodeFile(iamge));
                mSaveBtn.setEnabled(true);
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
        // Album and camera images both go through cropping before being shown
        Intent intent = new Intent(UserAvatarActivity.this, CropImgActivity.class);
        // The raw image is passed to the crop screen by absolute path under the same "data" key.
        intent.putExtra("data", mAvatarFile.getAbsolutePath());
        startActivityForResult(intent, CROP);
    }
    private void getImageFromAlbum(Intent data) {
        Uri rawUri = data.getData();
        File target;
        // Without a Uri the image comes back as a Bitmap in the "data" extra. It is saved to the
        // external cache under a random numeric name so the crop step gets a file path. nextLong
        // can be negative, so a name such as "-4821" is possible.
        if (rawUri == null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            Random rand = new Random(System.currentTimeMillis());
            target = new File(getExternalCacheDir(), String.valueOf(rand.nextLong()));
            ImageUtil.saveBitmap(bitmap, target.getAbsolutePath());
        } else {
            // With a Uri, the MediaStore DATA column is queried to get a filesystem path.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(rawUri, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    // columnIndex是所在列索引，从0开始
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // 根据索引获取路径字符串
                    String tempStr = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    target = tempStr != null ? new File(tempStr) : new File(rawUri.getPath());
                } finally {
                    cursor.close();
                }
            } else {
                target = new File(rawUri.getPath());
            }
        }
        mAvatarFile = target;
    }
    /**
     * onStart runs synchronously inside subscribe on the clicking thread, so the loading dialog
     * shows before the request starts; the other callbacks arrive on the main thread.
     */
    private class UploadCallback extends Subscriber<UploadAvatarResultModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Dismissing also fires the dialog's listener, which unsubscribes and clears
            // mScription.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            mLoadingDialog.dismiss();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(UploadAvatarResultModel model) {
            // The cached user info changes only on success; on failure the server message is shown
            // and the screen stays open so the user can try again.
            if (model.success) {
                UserStateHelper helper = UserStateHelper.getInstance();
                UserInfoBean bean = helper.getUserInfo();
                bean.url = model.resultObject;
                helper.saveUserInfo(bean);

                // Posted after saveUserInfo, so a subscriber that reads UserStateHelper gets the
                // new URL.
                EventBus.getDefault().post(new UserStateEvent(3));
                finish();
            } else {
                AppRuntime.getInstance().showToastLongLength(model.message);
            }
        }
    }

    /**
     * Walks the permissions and grantResults arrays in parallel. Each granted permission launches
     * its image source, and each denied one shows a toast.
     */
    private class RequestPermissionCallback implements PermissionUtils.PermissionCallback {

        @Override
        public void result(String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean isAllow;
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isAllow = true;
                } else {
                    isAllow = false;
                }

                switch (permission) {
                    case Manifest.permission.CAMERA:
                        if (isAllow) {
                            // The target file must exist as a name before capture because the
                            // camera app writes to its Uri. Saving is disabled because mAvatarFile
                            // now points at an uncropped image. The authority string must match
                            // the FileProvider declared for the app.
                            Random rand = new Random(System.currentTimeMillis());
                            mAvatarFile = new File(getExternalCacheDir(), String.valueOf(rand.nextLong()));
                            mSaveBtn.setEnabled(false);
                            Uri imgUri = FileProvider.getUriForFile(UserAvatarActivity.this,
                                    "www.puyue.com.socialsecurity.fileProvider", mAvatarFile);
                            DeviceInfoTools.photograph(UserAvatarActivity.this, imgUri, CAMERA);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("没有调用相机的权限");
                        }
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (isAllow) {
                            // Opens a picker over external images; its result returns under ALBUM
                            // and is read by getImageFromAlbum.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(intent, ALBUM);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("没有读取相册的权限");
                        }
                        break;
                }
            }
        }
    }
}
