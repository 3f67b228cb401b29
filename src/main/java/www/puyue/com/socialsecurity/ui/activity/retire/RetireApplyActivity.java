/*
 * Collects a retirement application: the user picks a member whose archive details fill the
 * read-only fields, chooses a year-month retirement time, edits phone numbers and attaches two
 * images. Each image pick goes through a popup menu, then a permission check, then an activity
 * result. The chosen picture is scaled, copied into the external cache and stored in slot 1 or 2,
 * picked by mImageIndex. Submission checks the required fields, Base64-encodes both images and
 * sends them through HandleRequest.retireApply, with the work on the io scheduler and the results
 * on the main thread. The loading dialog and onDestroy share mScription, so dismissing the dialog
 * or destroying the activity unsubscribes the request.
 */
package www.puyue.com.socialsecurity.ui.activity.retire;

import android.app.Activity;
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
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.RetireApplyResultModel;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.dialog.ImagePickerPopupMenu;
import www.puyue.com.socialsecurity.ui.activity.user.ActivityChooseMember;
import www.puyue.com.socialsecurity.utils.DeviceInfoTools;
import www.puyue.com.socialsecurity.utils.FileTools;
import www.puyue.com.socialsecurity.utils.ImageUtil;
import www.puyue.com.socialsecurity.utils.MyLog;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

public class RetireApplyActivity extends BaseActivity {
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide how to
     * read the returned Intent.
     */
    private final int ALBUM = 1;
    private final int CAMERA = 2;
    /**
     * Also sent to ActivityChooseMember as its "type" extra, so one constant serves as both the
     * request code and the mode value.
     */
    private final int CHOOSE_MEMBER = 4;

    @BindView(R.id.image1)
    ImageView mImage1View;
    @BindView(R.id.image2)
    ImageView mImage2View;
    /**
     * Scaled copies in the external cache, not the user's originals; both must be non-null before
     * do_apply will submit.
     */
    public File mImage1;
    public File mImage2;
    /**
     * Slot (1 or 2) that the pending album or camera result fills; it is set before the picker
     * menu opens and read when the result returns.
     */
    private int mImageIndex;
    /**
     * Output file handed to the camera; getImageFromCamera reads it after a RESULT_OK CAMERA
     * result.
     */
    private File mCameraFile;
    @BindView(R.id.archives_no)
    TextView mArchivesNoText;
    @BindView(R.id.real_name)
    TextView mRealNameText;
    @BindView(R.id.sex)
    TextView mSexText;
    @BindView(R.id.id_card)
    TextView mIdCardText;
    @BindView(R.id.normal)
    RadioButton mNormalRadio;
    @BindView(R.id.emergency_tel)
    EditText mEmergencyTel;
    @BindView(R.id.retirementTime)
    Button mRetirementTime;
    @BindView(R.id.tel)
    EditText mTelText;

    private ArchivesObject mArchivesObject;
    private ProgressDialog mLoadingDialog;
    /**
     * Shared by the submit handler, the loading dialog's dismiss listener and onDestroy; each
     * checks isUnsubscribed before cancelling.
     */
    private Subscription mScription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retire_apply);
        mLeftButton.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.fragment_handle_btn_text6);
        UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
        // Pre-fills the applicant phone from the logged-in user; the user can still edit it before
        // submitting.
        mTelText.setText(userInfoBean.tel);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request here stops ApplyCallback from touching dialogs or starting
        // activities after this activity is gone.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.customer_server, R.id.layout_title_bar_left_part, R.id.choose, R.id.retirementTime, R.id.do_apply, R.id.image1, R.id.image2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image2:
                showImagePickerMenu(2);
                break;
            case R.id.image1:
                showImagePickerMenu(1);
                break;
            case R.id.do_apply:
                String archivesNo = mArchivesNoText.getText().toString();
                String realName = mRealNameText.getText().toString();
                String idCard = mIdCardText.getText().toString();
                // The normal radio maps to type 0; any other choice in its group maps to 1.
                int type = mNormalRadio.isChecked() ? 0 : 1;
                String retirementTime = mRetirementTime.getText().toString();
                String tel = mTelText.getText().toString();
                // The emergency number is read but not required: an empty value is sent as is.
                String ice = mEmergencyTel.getText().toString();
                // In this class the archive, name and ID texts are only set from mArchivesObject
                // in onActivityResult, which is why mArchivesObject.sex is read below without its
                // own null check.
                if (!TextUtils.isEmpty(archivesNo) &&
                        !TextUtils.isEmpty(realName) &&
                        !TextUtils.isEmpty(idCard) &&
                        !TextUtils.isEmpty(retirementTime) &&
                        !TextUtils.isEmpty(tel) &&
                        mImage1 != null && mImage2 != null
                        ) {
                    UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
                    // Both images are read whole and encoded here on the main thread, before the
                    // request is built, so large files delay the click.
                    String retAttr1 = Base64.encodeToString(FileTools.readFile(mImage1), Base64.DEFAULT);
                    String retAttr2 = Base64.encodeToString(FileTools.readFile(mImage2), Base64.DEFAULT);
                    // subscribeOn(io) runs the request off the main thread; observeOn(mainThread)
                    // brings onNext, onError and onCompleted back to the UI thread for the dialog
                    // and toasts.
                    mScription = new HandleRequest().retireApply(
                            userInfoBean.userId,
                            userInfoBean.token,
                            archivesNo,
                            realName,
                            idCard,
                            mArchivesObject.sex,
                            type,
                            retirementTime,
                            tel,
                            ice,
                            retAttr1,
                            retAttr2
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new ApplyCallback());
                } else {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                }

                break;
            case R.id.retirementTime:
                // The button text is reused as the picker's starting point; it has the year-month
                // form written by onDateSelected below, so splitting on "-" gives the year and the
                // month.
                String lastTime = mRetirementTime.getText().toString();
                int lastYear, lastMonth;
                if (!TextUtils.isEmpty(lastTime)) {
                    String[] times = lastTime.split("-");
                    lastYear = Integer.parseInt(times[0]);
                    lastMonth = Integer.parseInt(times[1]);
                } else {
                    // With no earlier choice the picker starts at the current month;
                    // Calendar.MONTH is zero-based, hence the +1 to get a 1-based month.
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    lastYear = calendar.get(Calendar.YEAR);
                    lastMonth = calendar.get(Calendar.MONTH) + 1;
                }
                DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
                builder.setSelectYear(lastYear - 1)
                        .setSelectMonth(lastMonth - 1)
                        .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(int[] date) {
                                // Writes the year-month text that the submit handler sends and
                                // that the parsing above reads back; %02d pads, so month 7 becomes
                                // 07.
                                mRetirementTime.setText(String.format(Locale.CHINA, "%d-%02d", date[0], date[1]));
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .createYM().show();
                break;
            case R.id.choose://选择人员
                Intent intent = new Intent(this, ActivityChooseMember.class);
                intent.putExtra("type", CHOOSE_MEMBER);
                startActivityForResult(intent, CHOOSE_MEMBER);
                break;
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.customer_server:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
                // permission is needed.
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(getString(R.string.app_server_phone));
                intent1.setData(data);
                startActivity(intent1);
                break;

        }
    }

    /**
     * The dialog is created once and reused; later calls only change its message and show it
     * again.
     */
    private void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Dismissing the dialog by any route, including the user cancelling it, also cancels
            // an unfinished request. mScription is then cleared so later checks skip it.
            mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (mScription != null && !mScription.isUnsubscribed()) {
                        mScription.unsubscribe();
                        mScription = null;
                    }
                }
            });
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    private void showImagePickerMenu(int flag) {
        // Stored before the menu shows, because the chosen slot is only known again when the
        // asynchronous result reaches onActivityResult.
        this.mImageIndex = flag;
        ImagePickerPopupMenu imagePickerPopupMenu = new ImagePickerPopupMenu(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.album:
                        // Neither the album nor the camera is opened here;
                        // RequestPermissionCallback opens them only after the matching permission
                        // is granted.
                        PermissionUtils.checkout(RetireApplyActivity.this,
                                "android.permission.READ_EXTERNAL_STORAGE",
                                new RequestPermissionCallback());
                        break;
                    case R.id.camera:
                        PermissionUtils.checkout(RetireApplyActivity.this, "android.permission.CAMERA", new RequestPermissionCallback());
                        break;
                }
            }
        });
        imagePickerPopupMenu.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's permission answer to PermissionUtils, pairing with the checkout calls
        // in showImagePickerMenu.
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns early, so the member fields and both image slots
        // keep their earlier values.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case CHOOSE_MEMBER:
                // The chosen member arrives as a Serializable under "data" and is kept, because
                // submission later sends its numeric sex code rather than the displayed text.
                mArchivesObject = (ArchivesObject) data.getSerializableExtra("data");
                mArchivesNoText.setText(mArchivesObject.archives_no);
                mIdCardText.setText(mArchivesObject.id_no);
                mRealNameText.setText(mArchivesObject.realname);
                // Sex code 0 shows the female label; every other value shows the male label.
                mSexText.setText(mArchivesObject.sex == 0 ? getString(R.string.input_field_val_female) :
                        getString(R.string.input_field_val_male));
                break;
            case ALBUM:
                getImageFromAlbum(data);
                break;
            case CAMERA:
                getImageFromCamera();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void getImageFromAlbum(Intent data) {
        // Some pickers return no Uri and put a thumbnail Bitmap in the extras instead; that Bitmap
        // is saved to a randomly named cache file so both paths end with a File.
        Uri fileUri = data.getData();
        File tempFile;
        if (fileUri == null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            Random random = new Random(System.currentTimeMillis());
            tempFile = new File(getExternalCacheDir(), String.valueOf(random.nextLong()));
            ImageUtil.saveBitmap(bitmap, tempFile.getAbsolutePath());
        } else {
            // For a content Uri, the MediaStore DATA column gives the file path on disk; a null
            // cursor falls back to the Uri's own path.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(fileUri,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                tempFile = new File(picturePath);
                cursor.close();
            } else {
                tempFile = new File(fileUri.getPath());
            }
        }
        // A missing file is ignored silently, leaving the slot as it was.
        if (tempFile != null && tempFile.exists()) {
            // Slot 1 is used only when mImageIndex is exactly 1; any other value fills slot 2.
            if (mImageIndex == 1) {
                mImage1 = scaleImage(tempFile.getAbsolutePath(), 729, 459);
                Picasso.with(this)
                        .load(mImage1)
                        .fit()
                        .into(mImage1View);
            } else {
                mImage2 = scaleImage(tempFile.getAbsolutePath(), 729, 459);
                Picasso.with(this)
                        .load(mImage2)
                        .fit()
                        .into(mImage2View);
            }
        }
    }

    /**
     * The photo was written into the capture file that was created when the camera was
     * launched.
     */
    private void getImageFromCamera() {
        // With mImageIndex neither 1 nor 2, or with no capture file written, the result is dropped
        // and both slots stay unchanged.
        if (mImageIndex == 1 && mCameraFile != null && mCameraFile.exists()) {
            mImage1 = scaleImage(mCameraFile.getAbsolutePath(), 729, 459);
            Picasso.with(this)
                    .load(mImage1)
                    .fit()
                    .into(mImage1View);
        } else if (mImageIndex == 2 && mCameraFile != null && mCameraFile.exists()) {
            mImage2 = scaleImage(mCameraFile.getAbsolutePath(), 729, 459);
            Picasso.with(this)
                    .load(mImage2)
                    .fit()
                    .into(mImage2View);
        }
    }

    /**
     * Makes a downscaled copy whose longer side is about width for landscape or square images, or
     * height for portrait ones. It first reads only the bounds, then decodes with a coarse
     * inSampleSize, then rescales exactly, keeping the aspect ratio. Example: 3000x2000 gives
     * inSampleSize round(3000/729)=4, decoding to about 750x500, then scaling to 729 by
     * 729*500/750=486. It returns null if saving fails.
     */
    private File scaleImage(String filePath, final int width, final int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels, so the size is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        Bitmap decodeBitmap = null;
        File file = null;
        options.inJustDecodeBounds = false;
        // Square images take this branch, since equal sides satisfy >=.
        if (options.outWidth >= options.outHeight) {
            options.inSampleSize = 1;
            if (options.outWidth > width) {// 设置缩放比例
                options.inSampleSize = Math.round((float) options.outWidth / width);
            }
            decodeBitmap = BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = 1;
            decodeBitmap = Bitmap.createScaledBitmap(decodeBitmap, width,
                    (int) ((float) width * decodeBitmap.getHeight() / decodeBitmap.getWidth()), true);
        } else if (options.outWidth < options.outHeight) {
            options.inSampleSize = 1;
            if (options.outHeight > height) {// 设置缩放比例
                options.inSampleSize = Math.round((float) options.outHeight / height);
            }
            decodeBitmap = BitmapFactory
                    .decodeFile(filePath, options);
            options.inSampleSize = 1;
            decodeBitmap = Bitmap.createScaledBitmap(decodeBitmap,
                    (int) ((float) height * decodeBitmap.getWidth() / decodeBitmap.getHeight()), height, true);
        }
        if (decodeBitmap != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            File outputDir = getExternalCacheDir();
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            // The name comes from the current time to the second, in the external cache directory
            // created just above if absent.
            file = new File(outputDir, "IMG_" + format.format(System.currentTimeMillis()));
            boolean result = ImageUtil.saveBitmap(decodeBitmap, file.getAbsolutePath());
            if (!result) {
                file = null;
            }
        }
        if (file != null) {
            // Re-reads only the bounds of the saved file to log its final size; the returned file
            // is the same either way.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            MyLog.e("BBB", options.outWidth + "_" + options.outHeight);
        }
        return file;
    }

    private class RequestPermissionCallback implements PermissionUtils.PermissionCallback {

        @Override
        public void result(String[] permissions, int[] grantResult) {
            // Each result is handled on its own, so a granted permission starts its picker and a
            // denied one shows a long toast naming the missing permission.
            for (int i = 0; i < permissions.length; i++) {
                String per = permissions[i];
                boolean grant = grantResult[i] == PackageManager.PERMISSION_GRANTED;
                switch (per) {
                    case "android.permission.CAMERA":
                        if (grant) {
                            // The capture file is kept apart from the slots; getImageFromCamera
                            // puts the photo into mImage1 or mImage2 only once it exists.
                            Random random = new Random(System.currentTimeMillis());
                            File outFile = new File(getExternalCacheDir(), String.valueOf(random.nextLong()));
                            mCameraFile = outFile;
                            Activity context = RetireApplyActivity.this;
                            // The capture file is passed to the camera as a FileProvider content
                            // Uri under this authority rather than a raw file path.
                            Uri fileUri = FileProvider.getUriForFile(context, "www.puyue.com.socialsecurity.fileProvider", outFile);
                            DeviceInfoTools.photograph(context, fileUri, CAMERA);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("没有调用相机的权限");
                        }
                        break;
                    case "android.permission.READ_EXTERNAL_STORAGE":
                        if (grant) {
                            // ACTION_PICK on the external image collection returns a content Uri
                            // that getImageFromAlbum resolves to a file path.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, ALBUM);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("没有读取相册的权限");
                        }
                        break;
                }
            }
        }
    }

    private class ApplyCallback extends Subscriber<RetireApplyResultModel> {
        @Override
        public void onStart() {
            // In RxJava 1, onStart runs on the subscribing thread when subscribe is called, which
            // here is the click handler on the main thread, so the dialog can show right away.
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Dismissing also fires the dialog's dismiss listener set in showLoading, which
            // unsubscribes if the subscription is still active.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable throwable) {
            // Reuses onCompleted to close the dialog, then reports a generic service error instead
            // of the throwable's message.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(RetireApplyResultModel retireApplyResultModel) {
            // A failed response shows the server's message and keeps this screen open, so the user
            // can correct the fields and submit again.
            if (!retireApplyResultModel.success) {
                AppRuntime.getInstance().showToastLongLength(retireApplyResultModel.message);
            } else {
                // On success the server's resultObject goes to the result screen under "data", and
                // this activity finishes so Back does not return to the finished form.
                Intent intent = new Intent(RetireApplyActivity.this, RetireResultActivity.class);
                intent.putExtra("data", retireApplyResultModel.resultObject);
                startActivity(intent);
                finish();
            }
        }
    }
}
