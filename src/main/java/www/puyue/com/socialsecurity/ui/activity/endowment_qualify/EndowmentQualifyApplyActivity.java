/*
 * Runs the screen where a user applies for pension-eligibility certification: picking the member,
 * retirement month, phone number, avatar and ID-card photos, then passing a face-liveness check
 * before submitting. Member data comes back from ActivityChooseMember, photos come from the album
 * or camera, and every image result goes through scaleImage into a cache file. Liveness runs in
 * three stages: a license fetch in faceLive, then LivenessActivity, then a server check in
 * LiveVerifyCompletion, which sets mFaceLivePass. The submit button reads the photo files,
 * Base64-encodes them and sends everything through HandleRequest, and ApplyCallback opens the
 * result screen on success. mLoadingDialog, mIsAvatarSelect and the file fields are shared between
 * these flows, and their values decide what each activity result does.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_qualify;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.No5BaseModel;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.EndowmentQualifyApplyModel;
import www.puyue.com.socialsecurity.net.request.AccountRequest;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.dialog.ImagePickerPopupMenu;
import www.puyue.com.socialsecurity.ui.activity.user.ActivityChooseMember;
import www.puyue.com.socialsecurity.utils.DeviceInfoTools;
import www.puyue.com.socialsecurity.utils.FileTools;
import www.puyue.com.socialsecurity.utils.ImageUtil;
import www.puyue.com.socialsecurity.utils.MyLog;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

/**
 * 领取待遇资格认证-办理
 */
public class EndowmentQualifyApplyActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;

    /**
     * Only the phone field can be edited; it is prefilled from the logged-in user in onCreate. The
     * ID number, name and sex views are filled only when a member result comes back from
     * CHOOSE_MEMBER.
     */
    @BindView(R.id.tel) EditText mTelText;
    /**
     * An empty ID number here means no member has been chosen yet; both the liveness button and
     * the submit button test for this.
     */
    @BindView(R.id.id_card) TextView mIdCardText;
    @BindView(R.id.real_name) TextView mRealNameText;
    @BindView(R.id.sex) TextView mSexText;
    @BindView(R.id.retirement_time) TextView mRetirementTimeTv;
    @BindView(R.id.avatar_img) ImageView mAvatarImg;
    @BindView(R.id.idcard_image) ImageView mIdCardImg;
    @BindView(R.id.customer_server) TextView mCustomerServer;
    @BindView(R.id.face_live_btn) View mFaceLiveBtn;

    /**
     * One dialog field is shared by the license fetch, the liveness verification and the submit
     * request. faceLive and LiveVerifyCompletion replace it with a fresh dialog, while showLoading
     * reuses whichever instance is present.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Set by showImagePickerMenu before the album or camera is opened. It decides whether the next
     * image result fills the avatar slot or the ID-card slot.
     */
    private boolean mIsAvatarSelect;
    /**
     * Holds only the submit subscription. The liveness verification subscription is not kept, so
     * onDestroy and the dismiss listener cannot cancel it.
     */
    private Subscription mScription;

    /**
     * mAvatarFile and mIdCardImgFile point to the scaled cache copies that get uploaded.
     * mCameraFile is the full-size target handed to the camera, and it is read back when the
     * CAMERA result arrives.
     */
    private File mAvatarFile, mIdCardImgFile, mCameraFile;

    /**
     * Request codes that link each startActivityForResult call to its branch in onActivityResult.
     */
    private final int ALBUM = 1;
    private final int CAMERA = 2;
    private final int INTO_LIVENESS = 3;
    private final int CHOOSE_MEMBER = 4;
    /**
     * The member chosen in ActivityChooseMember; submit reads sex and archives_no from it.
     */
    private ArchivesObject mArchivesObject;
    /**
     * Becomes true only when the server accepts a liveness image. A failed verification or a
     * rejected liveness result sets it back to false, and submit is refused while it is false.
     */
    private boolean mFaceLivePass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endowment_qualify_apply);

        mTitleView.setText(R.string.activity_myhandle_btn_text9);
        mLeftButton.setVisibility(View.VISIBLE);

        // Reads the logged-in user straight away, so this screen expects UserStateHelper to
        // already hold user info.
        UserStateHelper userHelper = UserStateHelper.getInstance();
        UserInfoBean userInfo = userHelper.getUserInfo();
        mTelText.setText(userInfo.tel);

        mCustomerServer.setText("客服热线：029-55501234");
    }

    @Override
    protected void onDestroy() {
        // Cancels a submit still in flight and dismisses the dialog before the window goes away,
        // so no callback touches this activity after it is destroyed.
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.idcard_img_btn, R.id.retirement_time,
            R.id.avatar_img_btn, R.id.do_apply, R.id.customer_server,
            R.id.layout_title_bar_left_part, R.id.face_live_btn, R.id.choose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose:
                // Opens the member picker with a type extra of 2; the chosen ArchivesObject comes
                // back under the "data" extra in the CHOOSE_MEMBER branch.
                Intent intent = new Intent(this, ActivityChooseMember.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, CHOOSE_MEMBER);
                break;
            case R.id.customer_server: {
                Intent intent1 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:029-55501234");
                intent1.setData(data);
                startActivity(intent1);
            }
                break;
            case R.id.face_live_btn:
                // Liveness is verified against the chosen member's ID number, so a member must be
                // picked before the check starts.
                if (TextUtils.isEmpty(mIdCardText.getText().toString())) {
                    AppRuntime.getInstance().showToastLongLength("请先选择办理人员");
                } else {
                    faceLive();
                }
                break;
            case R.id.do_apply:
                final String realName = mRealNameText.getText().toString();
                final String idNo = mIdCardText.getText().toString();
                final String retirementTime = mRetirementTimeTv.getText().toString();
                final String tel = mTelText.getText().toString();
                final byte[] avatar = getAvatarData();
                final byte[] idcard = getIdcardData();

                // Every text field must be non-empty and both photos must be readable. A photo
                // that was never picked, or a scale that failed and left its file null, gives null
                // here and blocks the submit.
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(retirementTime)
                        || TextUtils.isEmpty(tel) || idcard == null || idcard.length <= 0
                        || avatar == null || avatar.length <= 0) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
                    return;
                }

                // The liveness check comes after the field check, so the missing-field message
                // takes priority over the liveness message.
                if(!mFaceLivePass) {
                    AppRuntime.getInstance().showToastLongLength(getString(R.string.to_do_facelive_tips));
                    return;
                }

                UserStateHelper helper = UserStateHelper.getInstance();
                final UserInfoBean bean = helper.getUserInfo();

                // Both photos are sent as Base64 text, using Base64.DEFAULT, which inserts line
                // breaks.
                final String base64_idcard = android.util.Base64.encodeToString(idcard, Base64.DEFAULT);
                final String base64_avatar = android.util.Base64.encodeToString(avatar, Base64.DEFAULT);

                // mArchivesObject cannot be null here, because idNo is non-empty only after the
                // CHOOSE_MEMBER branch has set it. The request runs on the IO scheduler, and its
                // callbacks come back on the main thread.
                mScription =
                        new HandleRequest().endowmentQualify(bean.userId, bean.token, idNo, mArchivesObject.sex, realName
                                , retirementTime, tel, mArchivesObject.archives_no, base64_idcard, base64_avatar)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new ApplyCallback());
                break;
            case R.id.retirement_time:
                final DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
                final int yearP, monthP;

                // The field holds text in the form year-month with a zero-padded month, as written
                // by onDateSelected, so splitting on "-" gives the year in s[0] and the month in
                // s[1].
                String ds = mRetirementTimeTv.getText().toString();

                if(!TextUtils.isEmpty(ds)) {
                    String[] s = ds.split("-");

                    yearP = Integer.parseInt(s[0]);
                    monthP = Integer.parseInt(s[1]);
                } else {
                    // With no month chosen yet, the picker opens at the current year and month.
                    Calendar calender = Calendar.getInstance(Locale.CHINA);

                    yearP = calender.get(Calendar.YEAR);
                    // Calendar.MONTH 从 0 开始，统一为 1-12
                    monthP = calender.get(Calendar.MONTH) + 1;
                }

                // The picker builder is given both the year and the month less one, with the month
                // already in the range 1 to 12.
                DatePickerDialog dlg = builder.setSelectYear(yearP - 1)
                        .setSelectMonth(monthP - 1)
                        .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(int[] selectDate) {
                                // The month is zero-padded to two digits, so the text can be
                                // parsed back when the picker is opened again.
                                mRetirementTimeTv.setText(String.format(Locale.CHINA, "%d-%02d"
                                        , selectDate[0], selectDate[1]));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).createYM();
                dlg.show();
                break;
            case R.id.avatar_img_btn:
                // true routes the next image to the avatar slot, false to the ID-card slot.
                showImagePickerMenu(true);
                break;
            case R.id.idcard_img_btn:
                showImagePickerMenu(false);
                break;
            case R.id.layout_title_bar_left_part: finish(); break;
        }
    }

    /**
     * Returns null when no avatar has been scaled yet; otherwise it returns whatever
     * FileTools.readFile gives for the cached file.
     */
    private byte[] getAvatarData() {
        byte[] data = null;

        if (mAvatarFile != null) {
            data = FileTools.readFile(mAvatarFile);
        }

        return data;
    }

    private byte[] getIdcardData() {
        byte[] data = null;

        if (mIdCardImgFile != null) {
            data = FileTools.readFile(mIdCardImgFile);
        }

        return data;
    }

    /**
     * Reuses an existing dialog. The dialog is made cancelable and given the dismiss listener
     * here, and then dismissing cancels the pending request.
     */
    private void showLoading(String message) {
        if(mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mScription != null && !mScription.isUnsubscribed()) {
                    mScription.unsubscribe();
                    mScription = null;
                }
            }
        });

        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    private void showImagePickerMenu(boolean isAvatar) {
        // The slot is recorded before the menu opens, because the permission callback and the
        // later activity result only know which slot to fill from this field.
        mIsAvatarSelect = isAvatar;

        ImagePickerPopupMenu menu = new ImagePickerPopupMenu(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.album:
                        PermissionUtils.checkout(EndowmentQualifyApplyActivity.this
                                , Manifest.permission.READ_EXTERNAL_STORAGE, new RequestPermissionCallback());
                        break;
                    case R.id.camera:
                        PermissionUtils.checkout(EndowmentQualifyApplyActivity.this
                                , Manifest.permission.CAMERA, new RequestPermissionCallback());
                        break;
                }
            }
        });

        menu.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result on to PermissionUtils, which got the RequestPermissionCallback
        // in checkout.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without a message, whatever the request code;
        // this includes a liveness session left by back navigation.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUM: {
                    getImageFromAlbum(data);
                }
                    break;
                case CAMERA: {
                    // The camera path was stored in mCameraFile before the camera started. The
                    // scaled copy goes into mAvatarFile or mIdCardImgFile, chosen by
                    // mIsAvatarSelect, or null if saving it failed.
                    if (mIsAvatarSelect) {
                        if(mCameraFile.exists()) {
                            mAvatarFile = scaleImage(mCameraFile.getAbsolutePath(), 460, 480);
                            Picasso.with(this).load(mAvatarFile).fit().into(mAvatarImg);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("文件不存在");
                        }
                    } else {

                        if(mCameraFile.exists()) {
                            mIdCardImgFile = scaleImage(mCameraFile.getAbsolutePath(), 729, 459);
                            Picasso.with(this).load(mIdCardImgFile).fit().into(mIdCardImg);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("文件不存在");
                        }
                    }
                }
                    break;

                // LivenessActivity returns its outcome as a string resource id under "resultCode",
                // together with a "delta" string and the captured image bytes under "liveImg".
                case INTO_LIVENESS: {
                    int result = data.getIntExtra("resultCode", 0);
                    String delta = data.getStringExtra("delta");
                    byte[] image = data.getByteArrayExtra("liveImg");

                    // A successful local check alone is not enough. The image and delta are sent
                    // to the server with the user id and the chosen ID number, and only
                    // LiveVerifyCompletion can set mFaceLivePass.
                    if (result == R.string.verify_success && image != null && image.length > 0) {
                        UserStateHelper helper = UserStateHelper.getInstance();
                        UserInfoBean uib = helper.getUserInfo();

                        String idcard = mIdCardText.getText().toString();
                        AccountRequest request = new AccountRequest();

                        request.liveVerify(uib.userId, idcard, image, delta)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new LiveVerifyCompletion());
                    } else {
                        // When an image came back but the check failed, result is used directly as
                        // a string resource for the message, and any earlier pass is cleared.
                        // Without an image, a generic failure message is shown and mFaceLivePass
                        // stays as it was.
                        if (image != null && image.length > 0) {
                            mFaceLivePass = false;
                            AppRuntime.getInstance().showToastLongLength(getString(result));
                        } else {
                            AppRuntime.getInstance().showToastLongLength("人脸识别失败");
                        }
                    }
                }
                    break;
                case CHOOSE_MEMBER: {
                    // Choosing a member fills the read-only fields. Any value of sex other than 0
                    // is shown as male.
                    mArchivesObject = (ArchivesObject) data.getSerializableExtra("data");
                    mIdCardText.setText(mArchivesObject.id_no);
                    mRealNameText.setText(mArchivesObject.realname);
                    mSexText.setText(mArchivesObject.sex == 0 ? getString(R.string.input_field_val_female)
                            : getString(R.string.input_field_val_male));
                }
                break;
            }
        }
    }

    private void getImageFromAlbum(Intent data) {
        // The picker result carries either a content Uri, or no Uri and a Bitmap under the "data"
        // extra. Either way the image ends up as a file path that scaleImage can decode.
        Uri uri = data.getData();

        File picturePath;

        if (uri == null) {
            // The Bitmap in the extras is written to a randomly named file in the external cache
            // so it can be decoded from a path like the other sources.
            Bitmap bm = (Bitmap) data.getExtras().get("data");
            Random random = new Random(System.currentTimeMillis());
            picturePath = new File(getExternalCacheDir(), String.valueOf(random.nextLong()));

            ImageUtil.saveBitmap(bm, picturePath.getAbsolutePath());
        } else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the content Uri to a file path through the DATA column. If the query
            // returns no cursor, no row or no path, the Uri's own path is used.
            Cursor c = getContentResolver().query(uri, filePathColumn, null, null, null);

            if (c != null) {
                String path = null;
                if (c.moveToFirst()) {
                    int index = c.getColumnIndex(filePathColumn[0]);
                    path = c.getString(index);
                }

                c.close();
                picturePath = new File(path != null ? path : uri.getPath());
            } else {
                picturePath = new File(uri.getPath());
            }
        }

        // If no readable file results, nothing happens and no message is shown; the slot keeps its
        // previous picture.
        if (picturePath.exists()) {
            if (mIsAvatarSelect) {
                mAvatarFile = scaleImage(picturePath.getAbsolutePath(), 460, 480);
                Picasso.with(this).load(mAvatarFile).fit().into(mAvatarImg);
            } else {
                mIdCardImgFile = scaleImage(picturePath.getAbsolutePath(), 729, 459);
                Picasso.with(this).load(mIdCardImgFile).fit().into(mIdCardImg);
            }
        }
    }

    /**
     * 按长边缩放图片并保存到缓存目录，失败返回 null
     */
    private File scaleImage(String sourceUri, int re_width, int re_height) {
        // Decodes only the bounds first, then decodes with a sample size and scales so that the
        // long side equals the target: the width for landscape or square images, the height for
        // portrait ones. Smaller images are scaled up, and the aspect ratio is kept.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceUri, opt);

        Bitmap tap = null;

        opt.inJustDecodeBounds = false;

        // Example with a 3000x2000 ID-card photo and a target width of 729: inSampleSize is
        // round(4.12), which is 4, so the decode gives 750x500. That is then scaled to 729 wide
        // and (int)(729*500/750), which is 486, high.
        if (opt.outWidth >= opt.outHeight) {
            opt.inSampleSize = 1;

            if(opt.outWidth > re_width) {
                opt.inSampleSize = Math.round((float)opt.outWidth/re_width);
            }
            tap = BitmapFactory.decodeFile(sourceUri, opt);
            if (tap == null) {
                // Returns null when the decode fails; callers then store null in the slot, and
                // submit treats that as a missing photo.
                return null;
            }

            opt.inSampleSize = 1;
            int w = tap.getWidth();
            int h = tap.getHeight();
            tap = Bitmap.createScaledBitmap(tap, re_width, (int) (re_width * (float) h / w), true);
        } else if (opt.outWidth < opt.outHeight){
            opt.inSampleSize = 1;

            if(opt.outHeight > re_height) {
                opt.inSampleSize = Math.round((float)opt.outHeight/re_height);
            }
            tap = BitmapFactory.decodeFile(sourceUri, opt);
            if (tap == null) {
                return null;
            }

            opt.inSampleSize = 1;
            int w = tap.getWidth();
            int h = tap.getHeight();
            tap = Bitmap.createScaledBitmap(tap, (int) (re_height * (float) w / h),
                    re_height, true);
        }

        File f = null;

        if(tap != null) {
            // Files are named IMG_ plus a timestamp to the second, so two images scaled within the
            // same second get the same path and the later one overwrites the earlier.
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

            File cacheP = getExternalCacheDir();

            if(!cacheP.exists()) {
                cacheP.mkdirs();
            }

            f = new File(cacheP, "IMG_" + s.format(System.currentTimeMillis()));

            // A failed save gives null, exactly like a failed decode, so callers only ever see a
            // saved file or null.
            if(!ImageUtil.saveBitmap(tap, f.getAbsolutePath())) {
                f = null;
            }
        }

        if(f != null) {
            // Re-reads the saved file's bounds only to log the final size; the returned file does
            // not depend on it.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getAbsolutePath(), opt);

            MyLog.e("BBB", opt.outWidth + "_" + opt.outHeight);
        }

        return f;
    }

    /**
     * 活体认证
     */
    private void faceLive() {
        // The license check runs inside an Observable: it registers a LivenessLicenseManager,
        // fetches a license from the network for this device's UUID, and reports success when the
        // cached license check returns a value above zero.
        Observable<Boolean> netWorkWarranty = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Context context = EndowmentQualifyApplyActivity.this.getApplicationContext();
                Manager manager = new Manager(context);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(context);
                manager.registerLicenseManager(licenseManager);

                String uuid = ConUtil.getUUIDString(context);

                manager.takeLicenseFromNetwork(uuid);

                boolean warrantySuccess;

                if (licenseManager.checkCachedLicense() > 0) {
                    warrantySuccess = true;
                } else {
                    warrantySuccess = false;
                }

                subscriber.onNext(warrantySuccess);
            }
        });

        // The network fetch runs on a new thread and the result is handled on the main thread. The
        // subscriber only ever receives onNext, or onError if an exception is thrown.
        netWorkWarranty.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        // Replaces the shared dialog with a fresh one that cannot be cancelled, so
                        // the user cannot leave while the license is being fetched.
                        mLoadingDialog = new ProgressDialog(EndowmentQualifyApplyActivity.this);
                        mLoadingDialog.setCancelable(false);
                        mLoadingDialog.setTitle(R.string.app_name);
                        mLoadingDialog.setMessage(getString(R.string.activity_eq_apply_warrantying));
                        mLoadingDialog.show();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e("养老资格认证资料填写", e.toString());
                        mLoadingDialog.dismiss();

                        AppRuntime appRuntime = AppRuntime.getInstance();
                        appRuntime.showToastLongLength(getString(R.string.activity_eq_apply_warranty));
                    }

                    @Override
                    public void onNext(Boolean warrantySuccess) {
                        mLoadingDialog.dismiss();

                        if (warrantySuccess) {
                            // Starts the capture screen only after the license is confirmed; its
                            // result comes back in the INTO_LIVENESS branch.
                            Intent intent = new Intent(EndowmentQualifyApplyActivity.this, LivenessActivity.class);
                            startActivityForResult(intent, INTO_LIVENESS);
                        } else {
                            AppRuntime appRuntime = AppRuntime.getInstance();
                            appRuntime.showToastLongLength(getString(R.string.activity_eq_apply_warranty));
                        }
                    }
                });
    }

    /**
     * Handles the server's verdict on the liveness image. A pass hides the liveness button and
     * opens submit; a failure shows the server message and clears the flag.
     */
    private class LiveVerifyCompletion extends Subscriber<No5BaseModel> {
        @Override
        public void onStart() {
            mLoadingDialog = new ProgressDialog(EndowmentQualifyApplyActivity.this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setTitle(R.string.app_name);
            mLoadingDialog.setMessage(getString(R.string.live_verifying));
            mLoadingDialog.show();
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // A network error only closes the dialog; mFaceLivePass stays as it was and no message
            // is shown.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onNext(No5BaseModel m) {
            mLoadingDialog.dismiss();

            AppRuntime appRuntime = AppRuntime.getInstance();

            if (m.success) {
                mFaceLivePass = true;

                // After a pass the liveness button is hidden, so choosing a different member later
                // does not offer a new check from this screen.
                mFaceLiveBtn.setVisibility(View.GONE);
                appRuntime.showToastLongLength(getString(R.string.verify_success));
            } else {
                mFaceLivePass = false;
                appRuntime.showToastLongLength(m.message);
            }
        }
    }

    /**
     * Receives the permission outcome and starts the matching picker. Each result is matched to
     * its permission by index in the two arrays, so both are assumed to be the same length.
     */
    private class RequestPermissionCallback implements PermissionUtils.PermissionCallback {
        @Override
        public void result(String[] permissions, int[] result) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean success = result[i] == PackageManager.PERMISSION_GRANTED;

                switch (permission) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (success) {
                            // ACTION_PICK with the external images Uri opens the gallery; its
                            // result comes back in the ALBUM branch.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, ALBUM);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("没有读取相册的权限");
                        }
                        break;
                    case Manifest.permission.CAMERA:
                        if (success) {
                            Random random = new Random(System.currentTimeMillis());
                            // The photo target goes in the external cache under a random name. The
                            // field set below is what onActivityResult reads back when the CAMERA
                            // result arrives; the slots keep their pictures until then.
                            File image = new File(getExternalCacheDir(), String.valueOf(random.nextLong()));

                            // FileProvider.getUriForFile throws IllegalArgumentException unless
                            // this authority is declared with a path that covers the external
                            // cache.
                            Uri uri =
                                    FileProvider.getUriForFile(EndowmentQualifyApplyActivity.this, "www.puyue.com.socialsecurity.fileProvider", image);
                            mCameraFile = image;

                            // The request code CAMERA sends the result to the branch that reads
                            // mCameraFile.
                            DeviceInfoTools.photograph(EndowmentQualifyApplyActivity.this, uri, CAMERA);
                        } else {
                            AppRuntime.getInstance().showToastLongLength("没有调用相机的权限");
                        }
                        break;
                }
            }
        }
    }

    /**
     * Callbacks for the submit request. onStart runs on the thread that calls subscribe, the main
     * thread here, so showLoading can show the dialog.
     */
    private class ApplyCallback extends Subscriber<EndowmentQualifyApplyModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {
            // Dismissing the dialog triggers the listener set by showLoading, which unsubscribes
            // mScription and clears it.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted to close the dialog before the error message is shown.
            onCompleted();

            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(EndowmentQualifyApplyModel model) {
            // When the server answers but rejects the request, its message is shown and the screen
            // stays open so the user can correct the input.
            if (!model.success) {
                AppRuntime.getInstance().showToastLongLength(model.message);
            } else {
                Intent intent = new Intent(EndowmentQualifyApplyActivity.this, EndowmentQualifyResultActivity.class);
                // The result screen gets model.resultObject under "data", and this screen finishes
                // so that back navigation does not return to a form that was already submitted.
                intent.putExtra("data", model.resultObject);
                startActivity(intent);
                finish();
            }
        }
    }
}
