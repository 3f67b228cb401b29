/*
 * Collects the inputs of an application form and hands them to a second form screen: a name and ID
 * number taken from a chosen member record, a phone number prefilled from the logged-in user and
 * editable, and five document images. Each image slot is filled through a pick menu, a runtime
 * permission check, the album picker or the camera, and then onActivityResult, which scales the
 * picture into the external cache and stores it in the slot named by mImageIndex. mImageIndex and
 * mCameraFile are written before a picker or camera is launched and read when its result returns,
 * so only one pick can be pending at a time. Applying checks that every field and all five slots
 * are filled, packs them into OneChildSubsidyApplyParams and starts
 * OneChildParentSubsidyApplyTableActivity; an OK result from that screen closes this one as well.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.Manifest;
import android.app.Activity;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.params.OneChildSubsidyApplyParams;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.dialog.ImagePickerPopupMenu;
import www.puyue.com.socialsecurity.ui.activity.user.ActivityChooseMember;
import www.puyue.com.socialsecurity.utils.DeviceInfoTools;
import www.puyue.com.socialsecurity.utils.ImageUtil;
import www.puyue.com.socialsecurity.utils.MyLog;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

public class OneChildSubsidyApplyActivity extends BaseActivity {


    /**
     * Request code for the form screen started on apply; onActivityResult switches on these codes,
     * so all four values must stay distinct.
     */
    private final int REQUEST_CODE = 1;

    /**
     * Request codes for the album picker, the camera capture and the member chooser, each matched
     * to one branch of onActivityResult.
     */
    private final int ALBUM = 2;
    private final int CAMERA = 3;
    private final int CHOOSE_MEMBER = 4;


    @BindView(R.id.id_card)
    TextView mIdCardText;

    @BindView(R.id.real_name)
    TextView mRealNameText;


    @BindView(R.id.tel)
    EditText mTelText;

    @BindView(R.id.image0)
    ImageView mImageView0;

    @BindView(R.id.image1)
    ImageView mImageView1;

    @BindView(R.id.image2)
    ImageView mImageView2;

    @BindView(R.id.image3)
    ImageView mImageView3;

    @BindView(R.id.image4)
    ImageView mImageView4;

    /**
     * Image slots 0 to 4, one per ImageView. Each holds the scaled copy in the cache dir, or null
     * while nothing usable has been picked; do_apply refuses to continue while any slot is null.
     */
    private File mImage0;
    private File mImage1;
    private File mImage2;
    private File mImage3;
    private File mImage4;
    /**
     * Target file handed to the camera, set just before capture and read by getImageFromCamera
     * when the result returns.
     */
    private File mCameraFile;

    /**
     * Built fresh on each accepted apply click and passed to the next screen as the "params"
     * extra.
     */
    private OneChildSubsidyApplyParams mTableParams;

    /**
     * Member record returned by the chooser; it fills the name and ID views and is forwarded as
     * the "archives" extra, and stays null until a member is chosen.
     */
    private ArchivesObject mArchivesObject;

    /**
     * Slot of the pending pick, set by showImagePickerMenu and read by both result handlers to
     * pick the file field, ImageView and target size.
     */
    private int mImageIndex;


    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_child_subsidy_apply);
        mTitleView.setText(R.string.activity_myhandle_btn_text10);
        mLeftButton.setVisibility(View.VISIBLE);
        // Only the phone number is prefilled; name and ID stay empty until a member is chosen,
        // because those views are set nowhere else in this code.
        UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
        mTelText.setText(bean.tel);
    }

    @OnClick({
            R.id.do_apply,
            R.id.image0,
            R.id.image1,
            R.id.image2,
            R.id.image3,
            R.id.image4,
            R.id.choose,
            R.id.layout_title_bar_left_part,
            R.id.customer_server,

    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            // Opens the dialer with the service number from resources; ACTION_DIAL only shows the
            // number, so no call permission is needed.
            case R.id.customer_server: {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(getString(R.string.app_server_phone));
                intent.setData(data);
                startActivity(intent);
                break;
            }
            case R.id.image0:
                showImagePickerMenu(0);
                break;
            case R.id.image1:
                showImagePickerMenu(1);
                break;
            case R.id.image2:
                showImagePickerMenu(2);
                break;
            case R.id.image3:
                showImagePickerMenu(3);
                break;
            case R.id.image4:
                showImagePickerMenu(4);
                break;
            // The chooser reports back under CHOOSE_MEMBER with the picked record in the "data"
            // extra.
            case R.id.choose: {
                Intent intent = new Intent(this, ActivityChooseMember.class);
                intent.putExtra("type", 5);
                startActivityForResult(intent, CHOOSE_MEMBER);
                break;
            }
            case R.id.do_apply:{
                String realname = mRealNameText.getText().toString();
                String idcard = mIdCardText.getText().toString();
                String tel = mTelText.getText().toString();
                // All three text fields and all five slots must be filled; otherwise a toast is
                // shown and nothing is sent.
                if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(idcard) || TextUtils.isEmpty(tel) || mImage0 == null || mImage1 == null || mImage2 == null || mImage3 == null || mImage4 == null){
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                    break;
                }
                mTableParams = new OneChildSubsidyApplyParams();
                mTableParams.Xm = realname;
                mTableParams.Sfzh = idcard;
                mTableParams.Lxdh = tel;
                // Images travel as absolute paths of the scaled cache copies, not as bitmaps, so
                // those files must still exist when the next screen reads them.
                mTableParams.dsznzFzjg = mImage0.getAbsolutePath();
                mTableParams.dsznz = mImage1.getAbsolutePath();
                mTableParams.sfzZm = mImage2.getAbsolutePath();
                mTableParams.sfzFm = mImage3.getAbsolutePath();
                mTableParams.hkbBry = mImage4.getAbsolutePath();
                Intent intent = new Intent(this,OneChildParentSubsidyApplyTableActivity.class);
                intent.putExtra("params",mTableParams);
                intent.putExtra("archives",mArchivesObject);
                // Started for a result so that an OK result from the form screen can close this
                // screen too.
                startActivityForResult(intent,REQUEST_CODE);
                break;
            }
        }
    }

    /**
     * Remembers the slot first, because the menu, the permission check and the picker all finish
     * asynchronously and only onActivityResult stores the image.
     */
    private void showImagePickerMenu(int index) {
        mImageIndex = index;
        ImagePickerPopupMenu menu = new ImagePickerPopupMenu(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.album: {
                        // Album needs storage read permission and camera needs camera permission;
                        // in both cases the picker or camera is launched only from
                        // RequestPermissionCallback once the result is in.
                        PermissionUtils.checkout(OneChildSubsidyApplyActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new RequestPermissionCallback());
                        break;
                    }
                    case R.id.camera: {
                        PermissionUtils.checkout(OneChildSubsidyApplyActivity.this, Manifest.permission.CAMERA, new RequestPermissionCallback());
                        break;
                    }
                }
            }
        });
        menu.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so PermissionUtils can run the callback that was registered
        // by checkout.
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing: the slot keeps its earlier image and the
        // chosen member stays as it was.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE:
                finish();
                break;
            case ALBUM:
                getImageFromAlbum(data);
                break;
            case CAMERA:
                getImageFromCamera();
                break;
            case CHOOSE_MEMBER:
                // Replaces any earlier member; name and ID views are refreshed from the new
                // record.
                mArchivesObject = (ArchivesObject) data.getSerializableExtra("data");
                mIdCardText.setText(mArchivesObject.id_no);
                mRealNameText.setText(mArchivesObject.realname);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Resolves the picked image to a local file, then scales it into the slot of mImageIndex.
     */
    private void getImageFromAlbum(Intent data) {
        Uri imageUri = data.getData();
        File file;
        // Without a URI the picker's bitmap is read from the "data" extra and saved under a random
        // numeric name in the external cache, giving scaleImage a file path to decode.
        if (imageUri == null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            Random random = new Random(System.currentTimeMillis());
            File cacheDir = getExternalCacheDir();
            file = new File(cacheDir, String.valueOf(random.nextLong()));
            ImageUtil.saveBitmap(bitmap, file.getAbsolutePath());
        } else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Content URIs are resolved to a filesystem path through the DATA column. Without a
            // cursor or a path in it, the URI path is used as is.
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String path = cursor.getString(columnIndex);
                file = path != null ? new File(path) : new File(imageUri.getPath());
                cursor.close();
            } else {
                file = new File(imageUri.getPath());
            }
        }
        // Per-slot target sizes: slots 0 and 1 use 460 by 480, slots 2 and 3 use 729 by 459, slot
        // 4 uses 572 by 420. A null scale result leaves the slot null and Picasso gets a null
        // file.
        switch (mImageIndex) {
            case 0:
                mImage0 = scaleImage(file.getAbsolutePath(), 460, 480);
                Picasso.with(this).load(mImage0).fit().into(mImageView0);
                break;
            case 1:
                mImage1 = scaleImage(file.getAbsolutePath(), 460, 480);
                Picasso.with(this).load(mImage1).fit().into(mImageView1);
                break;
            case 2:
                mImage2 = scaleImage(file.getAbsolutePath(), 729, 459);
                Picasso.with(this).load(mImage2).fit().into(mImageView2);
                break;
            case 3:
                mImage3 = scaleImage(file.getAbsolutePath(), 729, 459);
                Picasso.with(this).load(mImage3).fit().into(mImageView3);
                break;
            case 4:
                mImage4 = scaleImage(file.getAbsolutePath(), 572, 420);
                Picasso.with(this).load(mImage4).fit().into(mImageView4);
                break;
        }
    }


    /**
     * Unlike the album path, this one checks that the capture file exists, because the camera
     * writes straight into mCameraFile rather than returning data.
     */
    private void getImageFromCamera() {
        switch (mImageIndex) {
            case 0:
                // The photo is in the file handed to the camera. If nothing was written, the slot
                // is cleared so do_apply still treats that image as missing.
                if (mCameraFile.exists()) {
                    // The slot gets the scaled copy in the cache dir, and that copy is what gets
                    // submitted.
                    mImage0 = scaleImage(mCameraFile.getAbsolutePath(), 460, 480);
                    Picasso.with(this).load(mImage0).fit().into(mImageView0);
                } else {
                    mImage0 = null;
                }
                break;
            case 1:
                if (mCameraFile.exists()) {
                    mImage1 = scaleImage(mCameraFile.getAbsolutePath(), 460, 480);
                    Picasso.with(this).load(mImage1).fit().into(mImageView1);
                } else {
                    mImage1 = null;
                }
                break;
            case 2:
                if (mCameraFile.exists()) {
                    mImage2 = scaleImage(mCameraFile.getAbsolutePath(), 729, 459);
                    Picasso.with(this).load(mImage2).fit().into(mImageView2);
                } else {
                    mImage2 = null;
                }
                break;
            case 3:
                if (mCameraFile.exists()) {
                    mImage3 = scaleImage(mCameraFile.getAbsolutePath(), 729, 459);
                    Picasso.with(this).load(mImage3).fit().into(mImageView3);
                } else {
                    mImage3 = null;
                }
                break;
            case 4:
                if (mCameraFile.exists()) {
                    mImage4 = scaleImage(mCameraFile.getAbsolutePath(), 572, 420);
                    Picasso.with(this).load(mImage4).fit().into(mImageView4);
                } else {
                    mImage4 = null;
                }
                break;
        }
    }

    // Downsamples so the longer side fits the target, then scales keeping the aspect ratio
    private File scaleImage(String path, int outWidth, int outHeight) {
        // The first decode reads only the dimensions, into outWidth and outHeight, without
        // allocating pixels; they choose the branch and the sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        File ret = null;
        Bitmap newBitmap = null;
        options.inJustDecodeBounds = false;
        // Wide and square images fit the target width, tall ones the target height. Example for
        // 4000 by 3000 with a width of 460: round(4000 / 460) = 9; the decoder rounds down to a
        // power of two, 8, giving 500 by 375, which is scaled to 460 by 460 * 375 / 500 = 345.
        if (options.outWidth >= options.outHeight) {
            // Reset before the full decode, because the options object is reused and the sample
            // only shrinks images larger than the target.
            options.inSampleSize = 1;
            if (options.outWidth > outWidth) {
                options.inSampleSize = Math.round(((float) options.outWidth / outWidth));
            }
            // A file that cannot be decoded yields null here and scaleImage returns null without
            // writing anything.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            options.inSampleSize = 1;
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (outWidth), (int) (outWidth * h / w), true);
        } else if (options.outWidth < options.outHeight) {
            options.inSampleSize = 1;
            if (options.outHeight > outHeight) {
                options.inSampleSize = Math.round(((float) options.outHeight / outHeight));
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            options.inSampleSize = 1;
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (outHeight * w / h), (int) (outHeight), true);
        }
        // The result is null when the file cannot be decoded or saving fails. A null slot keeps
        // do_apply blocked until the image is picked again.
        if (newBitmap != null) {
            // Saved names carry a timestamp to the second, giving IMG_ followed by fourteen digits
            // in the cache dir.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            File cacheDir = getExternalCacheDir();
            // The cache dir is created when missing so the save below has a directory to write
            // into.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File file = new File(cacheDir, "IMG_" + simpleDateFormat.format(System.currentTimeMillis()));
            if (ImageUtil.saveBitmap(newBitmap, file.getAbsolutePath())) {
                ret = file;
            }
        }
        // Decodes the bounds of the saved file once more only to log its final size.
        if (ret != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(ret.getAbsolutePath(), options);
            MyLog.e("BBB", options.outWidth + "_" + options.outHeight);
        }
        return ret;
    }

    /**
     * Handles permission results delivered through PermissionUtils, acting on every permission in
     * the arrays by index, so permissions[i] and grantResults[i] must line up.
     */
    private class RequestPermissionCallback implements PermissionUtils.PermissionCallback {
        @Override
        public void result(String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                switch (permission) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (isGranted) {
                            // ACTION_PICK on the image collection lets the user choose a picture;
                            // it returns under ALBUM and getImageFromAlbum then reads its URI.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, ALBUM);
                        } else {
                            // Denial only shows a toast; the slot and mImageIndex stay as they
                            // were.
                            AppRuntime.getInstance().showToastLongLength("没有读取相册的权限");
                        }
                        break;
                    case Manifest.permission.CAMERA: {
                        if (isGranted) {
                            // Seeding with the current time gives a new random numeric file name
                            // for each capture in the external cache.
                            Random random = new Random(System.currentTimeMillis());
                            File cacheDir = getExternalCacheDir();
                            // The capture target is kept apart from the slots; getImageFromCamera
                            // puts the photo into the slot of mImageIndex once it exists.
                            File file = new File(cacheDir, String.valueOf(random.nextLong()));
                            mCameraFile = file;
                            Activity activity = OneChildSubsidyApplyActivity.this;
                            // The camera app receives a content URI from the FileProvider rather
                            // than a raw file path, since another app writes into this file.
                            Uri uri = FileProvider.getUriForFile(activity, "www.puyue.com.socialsecurity.fileProvider", file);
                            // The result comes back under CAMERA, where getImageFromCamera looks
                            // for the photo in mCameraFile.
                            DeviceInfoTools.photograph(activity, uri, CAMERA);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("没有调用相机的权限");
                        }
                        break;
                    }
                }
            }
        }
    }
}
