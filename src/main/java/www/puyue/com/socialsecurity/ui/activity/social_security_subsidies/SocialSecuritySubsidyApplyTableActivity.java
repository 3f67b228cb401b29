/*
 * Shows a subsidy application form prefilled from the archive record and params passed in the
 * launching intent, then submits it with an attached photo. The photo comes from the album or
 * camera once the matching permission is granted, is scaled into the external cache and shown in
 * the image view. The form data is then sent with the photo as Base64. A successful submit chains
 * a second query whose result opens the result screen, after which this activity finishes with
 * RESULT_OK. mImage and mCameraImage survive recreation through the saved state, and mScription
 * holds the running request so that dismissing the loading dialog or destroying the activity
 * cancels it.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.SocialSecuritySubsidiesApplyResultModel;
import www.puyue.com.socialsecurity.data.handle.params.SocialSecuritySubsidiesTableParams;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.activity.dialog.ImagePickerPopupMenu;
import www.puyue.com.socialsecurity.utils.DeviceInfoTools;
import www.puyue.com.socialsecurity.utils.FileTools;
import www.puyue.com.socialsecurity.utils.ImageUtil;
import www.puyue.com.socialsecurity.utils.MyLog;
import www.puyue.com.socialsecurity.utils.PermissionUtils;

public class SocialSecuritySubsidyApplyTableActivity extends BaseActivity{
    /**
     * Intent extra keys; onCreate reads both extras and dereferences them without a null check, so
     * a caller must always supply a params object and an archive object.
     */
    public static final String PARAMS = "params";
    public static final String ARCHIVES = "archives";
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;
    @BindView(R.id.layout_title_bar_left_part)
    View mLeftButton;

    @BindView(R.id.real_name)
    TextView mRealNameText;
    @BindView(R.id.birth)
    TextView mBirthText;
    @BindView(R.id.datgjg)
    EditText mDatgjgText;
    @BindView(R.id.jysydjzbh)
    EditText mJysydjzbhText;
    @BindView(R.id.ygzdw)
    EditText mYgzdwText;
    @BindView(R.id.tel)
    EditText mTelText;
    @BindView(R.id.address)
    EditText mAddressText;
    @BindView(R.id.sex)
    TextView mSexText;
    @BindView(R.id.datghm)
    TextView mDatghmText;
    @BindView(R.id.sysj)
    Button mSysjText;
    @BindView(R.id.jysyzk)
    Spinner mJysyzkText;
    @BindView(R.id.nation)
    Spinner mNationSpinner;
    @BindView(R.id.image)
    ImageView mImageView;
    private List<String> mNationValue, mNationIndex;

    private ProgressDialog mLoadingDialog;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int ALBUM = 1;
    private final int CAMERA = 2;

    private SocialSecuritySubsidiesTableParams params;
    private ArchivesObject mArchivesObject;
    /**
     * Two-digit nation code sent as Mz; it stays "01" unless the spinner listener reports a
     * selection.
     */
    private String nation = "01";
    /**
     * Scaled photo that will be uploaded; apply refuses to submit while this is null.
     */
    private File mImage;
    /**
     * File the camera writes into; getImageFromCamera reads it after the camera returns.
     */
    private File mCameraImage;

    /**
     * Currently running request, either the submit or the chained query; unsubscribed when the
     * loading dialog is dismissed or the activity is destroyed.
     */
    private Subscription mScription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_subsidy_apply_table);
        // Restores the photo paths first, because the activity can be recreated while the camera
        // or picker is open, and getImageFromCamera dereferences mCameraImage without a null
        // check.
        if (savedInstanceState != null) {
            String imagePath = savedInstanceState.getString("image");
            String cameraPath = savedInstanceState.getString("camera_image");
            if (imagePath != null) mImage = new File(imagePath);
            if (cameraPath != null) mCameraImage = new File(cameraPath);
        }

        params = (SocialSecuritySubsidiesTableParams) getIntent().getSerializableExtra(PARAMS);
        mArchivesObject = (ArchivesObject) getIntent().getSerializableExtra(ARCHIVES);
        mTitleView.setText(R.string.activity_sss_apply_title);
        mLeftButton.setVisibility(View.VISIBLE);

        mRealNameText.setText(mArchivesObject.realname);
        mTelText.setText(params.Lxdh);
        mBirthText.setText(mArchivesObject.birthday);
        // A sex value of 0 shows female and any other value shows male; the raw number is what
        // apply later sends as Xb.
        mSexText.setText(mArchivesObject.sex == 0?getString(R.string.input_field_val_female):getString(R.string.input_field_val_male));
        mDatghmText.setText(mArchivesObject.archives_no);

        // The nation dictionary is a JSON object whose values fill the spinner in iteration order;
        // if none is stored the spinner gets no adapter and nation keeps its default.
        String nationString = AppSettingHelper.getInstance().getNationDict();
        if (nationString != null){
            mNationIndex = new ArrayList<>();
            mNationValue = new ArrayList<>();
            JsonObject jsonObject = new JsonParser().parse(nationString).getAsJsonObject();
            Iterator<Map.Entry<String,JsonElement>> iterator = jsonObject.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String,JsonElement> item = iterator.next();
                mNationIndex.add(item.getKey());
                mNationValue.add(item.getValue().getAsString());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,
                    mNationValue);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mNationSpinner.setAdapter(adapter);
        }

        mNationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code is derived from the spinner position, not from the dictionary keys:
                // position 0 gives "01" and position 11 gives "12".
                nation = String.format(Locale.CHINA,"%02d",position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mScription != null && !mScription.isUnsubscribed()) {
            mScription.unsubscribe();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.layout_title_bar_left_part, R.id.image, R.id.sysj, R.id.do_apply})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.do_apply:
                apply(v);
                break;
            case R.id.image:
                selectPhoto(v);
                break;
            case R.id.layout_title_bar_left_part:
                goBack(v);
                break;
            case R.id.sysj:
                selectDate(v);
                break;
            default:
                break;
        }
    }

    protected void goBack(View view){
        this.finish();
    }

    protected void selectDate(View view){
        // The button text is either empty or in the picker's "year-month" form written below, so
        // splitting on "-" yields the year and a 1-based month.
        String time = mSysjText.getText().toString();
        int year;
        int month;
        if (!TextUtils.isEmpty(time)){
            String[] segment = time.split("-");
            year = Integer.parseInt(segment[0]);
            month = Integer.parseInt(segment[1]);
        }else {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            year = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based; the text branch yields 1-based months
            month = calendar.get(Calendar.MONTH) + 1;
        }

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // The picker receives values one less than the parsed year and month.
        builder.setSelectYear(year - 1)
                .setSelectMonth(month - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int[] selectDate) {
                // Writes the year, a hyphen and a zero-padded month, so month 7 appears as 07;
                // apply later keeps only the first four characters.
                mSysjText.setText(String.format(Locale.CHINA,"%d-%02d", selectDate[0], selectDate[1]));
            }

            @Override
            public void onCancel() {

            }
        })
                .createYM()
                .show();
    }

    /**
     * Reads every field and checks that each is non-empty and that a photo exists; only then does
     * it fill params and start the request, otherwise it shows a toast.
     */
    protected void apply(View view){
        String name = mRealNameText.getText().toString();
        String birth = mBirthText.getText().toString();
        String datgjg = mDatgjgText.getText().toString();
        String jysydjzbh = mJysydjzbhText.getText().toString();
        String ygzdw = mYgzdwText.getText().toString();
        String tel = mTelText.getText().toString();
        String address = mAddressText.getText().toString();
        String sysj = mSysjText.getText().toString();
        // the fourth option is submitted as code 99
        int index = mJysyzkText.getSelectedItemPosition() + 1;
        if (index == 4)
            index = 99;
        // Built from an int, so this string is never empty.
        String brmqlhjyzk = String.valueOf( index );
        if (TextUtils.isEmpty(name)
                ||TextUtils.isEmpty(datgjg)
                ||TextUtils.isEmpty(jysydjzbh)
                ||TextUtils.isEmpty(ygzdw)
                ||TextUtils.isEmpty(tel)
                ||TextUtils.isEmpty(address)
                ||TextUtils.isEmpty(sysj)
                ||TextUtils.isEmpty(brmqlhjyzk)
                ||(mImage == null)){
            AppRuntime.getInstance().showToastLongLength(getString(R.string.input_field_notice1));
        }else {
            // Copies the user's id and token and all form values into the params received from the
            // intent, so that object is modified in place.
            UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
            params.userId = bean.userId;
            params.token = bean.token;
            params.Xm = name;
            params.Xb = String.valueOf(mArchivesObject.sex);
            params.Mz = nation;
            params.Csny = birth;
            params.Datgjg = datgjg;
            params.Datghm = mArchivesObject.archives_no;
            params.Jysydjzbh = jysydjzbh;
            params.Ygzdw = ygzdw;
            params.Lxdh = tel;
            params.Jtzz = address;
            // Only the year part of the picker's text is sent.
            params.Sysj = sysj.substring(0,4);
            params.Brmqlhjyzk = brmqlhjyzk;
            // The whole scaled image file is read and sent inline as Base64 text.
            params.File = Base64.encodeToString(FileTools.readFile(mImage),Base64.DEFAULT);
            // The request runs on the io scheduler and its callbacks arrive on the main thread, so
            // SubmitCallback can touch views; subscribing triggers SubmitCallback.onStart, which
            // shows the loading dialog.
            mScription = new HandleRequest().socialSecuritySubsidiesApply(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SubmitCallback());
        }
    }

    protected void selectPhoto(View view){
        // Each menu choice first asks for the permission it needs; RequestPermissionCallback then
        // opens the picker or camera once it is granted.
        new ImagePickerPopupMenu(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.album:
                        PermissionUtils.checkout(SocialSecuritySubsidyApplyTableActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                new RequestPermissionCallback());
                        break;
                    case R.id.camera:
                        PermissionUtils.checkout(SocialSecuritySubsidyApplyTableActivity.this,
                                Manifest.permission.CAMERA,
                                new RequestPermissionCallback());
                        break;
                }
            }
        }).show();
    }

    /**
     * The dialog is created once and reused; later calls only change its message and show it
     * again.
     */
    private void showLoading(String msg){
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            // Dismissing the dialog, whether from code or by the user, cancels whichever request
            // mScription currently holds and clears the reference.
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
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores absolute paths so that onCreate can rebuild both File fields after recreation.
        if (mImage != null) outState.putString("image", mImage.getAbsolutePath());
        if (mCameraImage != null) outState.putString("camera_image", mCameraImage.getAbsolutePath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtils, which reports it to the PermissionCallback given
        // when the permission was requested.
        PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go straight to the superclass and leave the current photo
        // unchanged.
        if(resultCode != Activity.RESULT_OK){
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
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

    /**
     * Resolves the picked image to a file in one of three ways: a thumbnail Bitmap in the extras
     * when there is no URI, the MediaStore DATA column when the query returns a cursor, or the URI
     * path itself when it returns none.
     */
    private void getImageFromAlbum(Intent data){
        File imageFile = null;
        Uri uri = data.getData();
        if(uri == null){
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            Random random = new Random(System.currentTimeMillis());
            // The thumbnail is saved under a random numeric name in the external cache so
            // scaleImage can decode it from disk.
            imageFile = new File(getExternalCacheDir(), String.valueOf(random.nextLong()));
            ImageUtil.saveBitmap(bitmap, imageFile.getAbsolutePath());
        }else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null){
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // A missing column or null path leaves imageFile null, and the method then
                    // returns without replacing the current photo.
                    if (columnIndex >= 0 && cursor.getString(columnIndex) != null)
                        imageFile = new File(cursor.getString(columnIndex));
                }
                cursor.close();
            }else {
                imageFile = new File(uri.getPath());
            }
        }
        if (imageFile == null)
            return;
        // Bounds are 460 wide for landscape images and 480 high for portrait ones; if scaleImage
        // fails, mImage becomes null and apply will block submission.
        mImage = scaleImage(imageFile.getAbsolutePath(),460,480);
        Picasso.with(this).load(mImage).fit().into(mImageView);
    }

    private void getImageFromCamera(){
        // Only proceeds if the camera actually wrote the file.
        if (mCameraImage.exists()) {
            mImage = scaleImage(mCameraImage.getAbsolutePath(),460,480);
            Picasso.with(this).load(mImage).fit().into(mImageView);
        }
    }

    /**
     * Decodes the image bounds first, downsamples the decode by the ratio of the longer side to
     * its limit, then rescales exactly to that limit keeping the aspect ratio, and saves the
     * result into the external cache.
     */
    private File scaleImage(String imagePath, int maxWidth, int maxHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        Bitmap result = null;
        options.inJustDecodeBounds = false;
        // Landscape and square images are fitted to maxWidth. Example: 1920x1080 gives
        // inSampleSize round(1920/460)=4, which decodes to 480x270 and is rescaled to 460 by
        // (int)(460*270/480)=258.
        if (options.outWidth >= options.outHeight){
            options.inSampleSize = 1;
            if (options.outWidth > maxWidth)
                options.inSampleSize = Math.round((float)options.outWidth / (float)maxWidth);
            result = BitmapFactory.decodeFile(imagePath, options);
            // An image that cannot be decoded yields null instead of a file.
            if (result == null)
                return null;

            options.inSampleSize = 1;
            int w = result.getWidth();
            int h = result.getHeight();
            result = Bitmap.createScaledBitmap(result, maxWidth, (int)((float)maxWidth * h / w), true);
        }else if (options.outWidth < options.outHeight){
            options.inSampleSize = 1;
            if (options.outHeight > maxHeight)
                options.inSampleSize = Math.round((float)options.outHeight / (float)maxHeight);
            result = BitmapFactory.decodeFile(imagePath, options);

            options.inSampleSize = 1;
            int w = result.getWidth();
            int h = result.getHeight();
            result = Bitmap.createScaledBitmap(result, (int)((float)maxHeight * w / h), maxHeight, true);
        }

        File outFile = null;
        if (result != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            File outDir = this.getExternalCacheDir();
            if (!outDir.exists())
                outDir.mkdirs();
            // Named by the current time to the second; a failed save returns null rather than a
            // path to a file that was not written.
            outFile = new File(outDir, "IMG_" + sdf.format(System.currentTimeMillis()));
            if (!ImageUtil.saveBitmap(result, outFile.getAbsolutePath())){
                outFile = null;
            }
        }
        if (outFile != null){
            // Decodes only the bounds of the saved file so its final size can be logged.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(outFile.getAbsolutePath(),options);
            MyLog.e("BBB",options.outWidth + "_" + options.outHeight);
        }
        return outFile;
    }

    /**
     * Runs after the permission dialog and launches the action that matches each granted
     * permission, or shows a denial toast.
     */
    private class RequestPermissionCallback implements PermissionUtils.PermissionCallback {

        @Override
        public void result(String[] permissions, int[] results) {
            for (int i = 0; i < permissions.length; i++){
                String permission = permissions[i];
                boolean accept = (results[i] == PermissionChecker.PERMISSION_GRANTED);
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            if (accept){
                                Random random = new Random(System.currentTimeMillis());
                                // A fresh random name in the external cache receives the photo; it
                                // is shared through the FileProvider authority as a content URI,
                                // and the CAMERA request code routes the result to
                                // getImageFromCamera.
                                mCameraImage = new File(getExternalCacheDir(), String.valueOf(random.nextLong()));
                                Activity mActivity = SocialSecuritySubsidyApplyTableActivity.this;
                                Uri saveUri = FileProvider.getUriForFile(mActivity, "www.puyue.com.socialsecurity.fileProvider", mCameraImage);
                                DeviceInfoTools.photograph(mActivity, saveUri, CAMERA);
                            }else {
                                AppRuntime.getInstance().showToastLongLength("没有调用相机的权限");
                            }
                            break;
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            if (accept){
                                // Opens the system picker on external images, and the result is
                                // handled as ALBUM.
                                Intent takePictureIntent = new Intent(Intent.ACTION_PICK, null);
                                takePictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(takePictureIntent, ALBUM);
                            }else {
                                AppRuntime.getInstance().showToastLongLength("没有读取相册的权限");
                            }
                            break;
                }
            }
        }
    }

    /**
     * Handles the submit response: it shows the loading dialog on start and, on success, replaces
     * mScription with the follow-up query while leaving the dialog open.
     */
    private class SubmitCallback extends Subscriber<SocialSecuritySubsidiesApplyResultModel> {

        @Override
        public void onStart() {
            showLoading(getString(R.string.app_net_loading));
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
            // Dismissing also runs the dialog's listener, which unsubscribes this request.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onNext(SocialSecuritySubsidiesApplyResultModel model) {
            if (model.success){
                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                // After a successful submit, the query is chained and the loading dialog stays
                // open. The dialog is dismissed by QuerySocialSecurityCallback or by onError; a
                // refusal dismisses it below.
                mScription = new HandleRequest().querySocialSecurity(bean.userId,bean.token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new QuerySocialSecurityCallback());
            }else {
                AppRuntime.getInstance().showToastLongLength(model.message);
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Handles the follow-up query; it closes the activity whenever a result arrives, whether or
     * not the result is usable.
     */
    private class QuerySocialSecurityCallback extends Subscriber<SocialSecuritySubsidiesApplyResultModel>{
        @Override
        public void onStart() {

        }

        @Override
        public void onCompleted() {
            // Dismisses the dialog opened by SubmitCallback, which still shows the loading
            // message.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onError(Throwable e) {
            // Reuses onCompleted so that a failed query also closes the dialog.
            onCompleted();
            AppRuntime.getInstance().showToastLongLength(getString(R.string.app_service_err));
        }

        @Override
        public void onNext(SocialSecuritySubsidiesApplyResultModel socialSecuritySubsidiesApplyResultModel) {
            // The result screen opens only when the query succeeds and carries a result object;
            // otherwise the server message is shown.
            if (socialSecuritySubsidiesApplyResultModel.success && (socialSecuritySubsidiesApplyResultModel.resultObject != null)) {
                Intent intent = new Intent(SocialSecuritySubsidyApplyTableActivity.this,SocialSecuritySubsidiesResultActivity.class);
                intent.putExtra("data",socialSecuritySubsidiesApplyResultModel.resultObject);
                startActivity(intent);
            }else {
                AppRuntime.getInstance().showToastLongLength(socialSecuritySubsidiesApplyResultModel.message);
            }
            // RESULT_OK is set even when no result screen was opened, so the caller sees every
            // returned query as a finished application.
            setResult(Activity.RESULT_OK);
            SocialSecuritySubsidyApplyTableActivity.this.finish();
        }
    }
}
