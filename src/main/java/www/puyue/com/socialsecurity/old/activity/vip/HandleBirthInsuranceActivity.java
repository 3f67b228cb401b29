/*
 * Drives a birth-insurance form. The user types a name and an ID number, and a query result
 * decides which of two sections the screen shows: an upload section that needs a payment
 * screenshot and a birth certificate picture, or a fee line with a pay button. requestInfo sends
 * each request on the io scheduler and passes a successful result to updateView on the main
 * thread. Picture picking runs the camera or gallery, then a crop activity, through
 * onActivityResult, which reads the mCurrentUploadType set when the section was tapped. A
 * successful order is serialized with Gson and handed to the confirmation screen.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.content.ContentResolver;
import android.content.Context;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.base.BaseActivity;
import www.puyue.com.socialsecurity.old.busi.vip.BirthInsuranceCreateOrderAPI;
import www.puyue.com.socialsecurity.old.busi.vip.BirthInsuranceQueryAPI;
import www.puyue.com.socialsecurity.old.busi.vip.BirthInsuranceUploadAuthAPI;
import www.puyue.com.socialsecurity.old.data.vip.BirthInsuranceCreateOrderModel;
import www.puyue.com.socialsecurity.old.data.vip.BirthInsuranceQueryModel;
import www.puyue.com.socialsecurity.old.data.vip.BirthInsuranceUploadAuthModel;
import www.puyue.com.socialsecurity.old.helper.DialogHelper;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;
import www.puyue.com.socialsecurity.old.helper.StringSpecialHelper;
import www.puyue.com.socialsecurity.old.helper.ToastHelper;
import www.puyue.com.socialsecurity.old.view.NoLevelView;

/**
 * 生育保险办理
 * 大致流程:查询->上传资料(缴费截图和出生证明截图)或创建订单
 */

public class HandleBirthInsuranceActivity extends BaseActivity {

    /**
     * 查询
     */
    public static final int TYPE_BIRTH_INSURANCE_QUERY = 1;
    /**
     * 上传资料
     */
    public static final int TYPE_BIRTH_INSURANCE_UPLOAD_AUTH = 2;
    /**
     * 创建订单
     */
    public static final int TYPE_BIRTH_INSURANCE_CREATE_ORDER = 3;
    /**
     * 拍照
     */
    public static final int TYPE_TAKE_PHOTO = 1;
    /**
     * 相册
     */
    public static final int TYPE_GALLERY = 2;
    /**
     * 剪切图片
     */
    public static final int TYPE_CROP = 3;
    /**
     * 查询结果
     */
    private BirthInsuranceQueryModel mModelBirthInsuranceQuery;
    /**
     * 上传资料结果
     */
    private BirthInsuranceUploadAuthModel mModelBirthInsuranceUploadAuth;

    /**
     * 创建订单
     */
    private BirthInsuranceCreateOrderModel mModelBirthInsuranceCreateOrder;

    /**
     * 当前点击的图片类型: 1 缴费截图, 2 出生证明截图
     */
    private int mCurrentUploadType = 0;

    /**
     * 当前的图片文件路径
     */
    private Uri mUriInsurancePay;
    /**
     * Set only from a crop result while mCurrentUploadType is 2, and always to a file URI from
     * saveBitmap. Like mUriInsurancePay, it must be non-null before the upload request is built.
     */
    private Uri mUriBirth;


    /**
     * 查询结果提示
     */
    private String mQueryState;
    /**
     * The two input rows whose getContentText values feed every request. The name goes through
     * StringHelper.encode, while the ID number is sent as typed.
     */
    private NoLevelView mViewName;
    private NoLevelView mViewIdNumber;
    private TextView mTvQuery;
    private TextView mTvQueryState;
    /**
     * Shown only for query type 1, when mTvCharges is filled from the query's serviceCost.
     * mLayoutQueryNotRight is the opposite section and is shown for types 0 and 3.
     */
    private LinearLayout mLayoutQueryRight;
    private LinearLayout mLayoutQueryNotRight;
    private TextView mTvCharges;
    private Button mBtnPay;
    private LinearLayout mLayoutPayInsurancePicture;
    private LinearLayout mLayoutBirthCardPicture;
    private ImageView mIvPicturePayInsurance;
    private ImageView mIvPictureBirth;
    private Button mBtnCommit;

    /**
     * Builds an explicit intent for this screen with no extras, which matches handleExtra reading
     * nothing.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HandleBirthInsuranceActivity.class);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_handle_birth_insurance);
    }

    @Override
    public void findViewById() {
        mViewName = (NoLevelView) findViewById(R.id.view_handle_birth_insurance_name);
        mViewIdNumber = (NoLevelView) findViewById(R.id.view_handle_birth_insurance_id_number);
        mTvQuery = (TextView) findViewById(R.id.tv_handle_birth_insurance_query);
        mTvQueryState = (TextView) findViewById(R.id.tv_handle_birth_insurance_query_state);
        mLayoutQueryRight = (LinearLayout) findViewById(R.id.layout_handle_birth_insurance_query_right);
        mLayoutQueryNotRight = (LinearLayout) findViewById(R.id.layout_handle_birth_insurance_query_not_right);
        mTvCharges = (TextView) findViewById(R.id.tv_handle_birth_insurance_charges);
        mBtnPay = (Button) findViewById(R.id.btn_handle_birth_insurance_pay);
        mLayoutPayInsurancePicture = (LinearLayout) findViewById(R.id.layout_handle_birth_insurance_pay_insurance_picture);
        mLayoutBirthCardPicture = (LinearLayout) findViewById(R.id.layout_handle_birth_insurance_birth_card_picture);
        mIvPicturePayInsurance = (ImageView) findViewById(R.id.iv_handle_birth_insurance_picture_pay_insurance);
        mIvPictureBirth = (ImageView) findViewById(R.id.iv_handle_birth_insurance_picture_birth);
        mBtnCommit = (Button) findViewById(R.id.btn_handle_birth_insurance_commit);
    }

    @Override
    public void setViewData() {
        mTvCenterTitle.setText("生育保险办理");
    }

    /**
     * Every clickable view shares one listener, which tells them apart by comparing identity with
     * the fields assigned in findViewById.
     */
    @Override
    public void setClickEvent() {
        mLayoutLeftPart.setOnClickListener(noDoubleClickListener);
        mTvQuery.setOnClickListener(noDoubleClickListener);
        mBtnPay.setOnClickListener(noDoubleClickListener);
        mLayoutPayInsurancePicture.setOnClickListener(noDoubleClickListener);
        mLayoutBirthCardPicture.setOnClickListener(noDoubleClickListener);
        mBtnCommit.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Each request type is also passed to updateView on success, so both methods must agree on
     * these constants. The numbers overlap with the startActivityForResult request codes
     * (TYPE_TAKE_PHOTO and TYPE_BIRTH_INSURANCE_QUERY are both 1), but the two sets are never
     * compared with each other.
     */
    @Override
    public void requestInfo(int requestType) {
        /**
         * 根据子请求类型请求
         */
        switch (requestType) {
            case TYPE_BIRTH_INSURANCE_QUERY:
                // subscribeOn moves the network call to the io scheduler, and observeOn returns to
                // the main thread so onNext may touch views. The result is kept in a field because
                // updateView reads it from there rather than taking it as an argument.
                BirthInsuranceQueryAPI.requestBirthInsuranceQuery(mContext, StringHelper.encode(mViewName.getContentText()), mViewIdNumber.getContentText())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BirthInsuranceQueryModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(BirthInsuranceQueryModel birthInsuranceQueryModel) {
                                mModelBirthInsuranceQuery = birthInsuranceQueryModel;
                                // bizSucc separates a business refusal, shown with the server's
                                // errMsg, from a transport failure, which arrives in onError and
                                // shows a generic server-error string.
                                if (mModelBirthInsuranceQuery.bizSucc) {
                                    updateView(TYPE_BIRTH_INSURANCE_QUERY);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelBirthInsuranceQuery.errMsg);
                                }
                            }
                        });
                break;
            case TYPE_BIRTH_INSURANCE_UPLOAD_AUTH:
                //准备文件
                if (mUriInsurancePay == null || mUriBirth == null) {
                    // Checking here, before prepareFilePart, keeps getFileByUri from receiving a
                    // null URI. The request is skipped entirely and no model is stored.
                    ToastHelper.toastIconAndTitle(mContext, "error", "请先选择缴费截图和出生证明截图");
                    break;
                }
                // insuredFile and birthFile are the form-field names sent with the upload. Each
                // file is the last cropped JPEG that saveBitmap wrote for that picture type.
                MultipartBody.Part partInsuranceFile = prepareFilePart("insuredFile", mUriInsurancePay);
                MultipartBody.Part partBirthFile = prepareFilePart("birthFile", mUriBirth);
                BirthInsuranceUploadAuthAPI.requestUploadAuth(mContext, StringHelper.encode(mViewName.getContentText()), mViewIdNumber.getContentText(), partInsuranceFile, partBirthFile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BirthInsuranceUploadAuthModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(BirthInsuranceUploadAuthModel birthInsuranceUploadAuthModel) {
                                mModelBirthInsuranceUploadAuth = birthInsuranceUploadAuthModel;
                                if (mModelBirthInsuranceUploadAuth.bizSucc) {
                                    updateView(TYPE_BIRTH_INSURANCE_UPLOAD_AUTH);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelBirthInsuranceUploadAuth.errMsg);
                                }
                            }
                        });

                break;
            case TYPE_BIRTH_INSURANCE_CREATE_ORDER:
                // Creating the order sends only the name and ID number and does not depend on any
                // picture having been chosen.
                BirthInsuranceCreateOrderAPI.requestCreateOrder(mContext, StringHelper.encode(mViewName.getContentText()), mViewIdNumber.getContentText())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BirthInsuranceCreateOrderModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastHelper.toastIconAndTitle(mContext, "error", mResources.getString(R.string.app_toast_server_error));
                            }

                            @Override
                            public void onNext(BirthInsuranceCreateOrderModel birthInsuranceCreateOrderModel) {
                                mModelBirthInsuranceCreateOrder = birthInsuranceCreateOrderModel;
                                if (mModelBirthInsuranceCreateOrder.bizSucc) {
                                    updateView(TYPE_BIRTH_INSURANCE_CREATE_ORDER);
                                } else {
                                    ToastHelper.toastIconAndTitle(mContext, "error", mModelBirthInsuranceCreateOrder.errMsg);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the file behind a URI as a multipart form field named partName, using the file's own
     * name (for example com.shebao.1.jpg for the payment screenshot). The part's content type is
     * multipart/form-data rather than an image type.
     */
    @NonNull
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file = getFileByUri(fileUri);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * The onNext handlers call this only after bizSucc was true, so the model field matching
     * requestType is already set.
     */
    @Override
    public void updateView(int requestType) {
        switch (requestType) {
            case TYPE_BIRTH_INSURANCE_QUERY:
                /**
                 * 请求结果: 没查询到记录/资料审核失败展示提交流程/资料已提交展示审核提示/查询成功展示支付流程
                 */
                switch (mModelBirthInsuranceQuery.type) {
                    // The server's type string picks one of four states. "0" means no twelve-month
                    // record was found and "1" means eligible. "2" means materials are under
                    // review and "3" means the last review failed. Types 0 and 3 show the upload
                    // section, type 1 shows the pay section, and type 2 hides both.
                    case "0":
                        mQueryState = "*当前系统未查询到办理12个月的记录，需提供以下材料进行审核";
                        mLayoutQueryNotRight.setVisibility(View.VISIBLE);
                        mLayoutQueryRight.setVisibility(View.GONE);
                        break;
                    case "1":
                        mQueryState = "*查询结果满足条件";
                        mLayoutQueryRight.setVisibility(View.VISIBLE);
                        mLayoutQueryNotRight.setVisibility(View.GONE);
                        // serviceCost is rendered by StringSpecialHelper.buildSpanNumber in the
                        // app's red text colour. Only this state writes mTvCharges, so it
                        // otherwise keeps any earlier value.
                        mTvCharges.setText(StringSpecialHelper.buildSpanNumber(mModelBirthInsuranceQuery.serviceCost, getResources().getColor(R.color.app_text_color_red)));
                        break;
                    case "2":
                        mQueryState = "*您提交的资料正在审核中,如有问题请联系客服";
                        mLayoutQueryNotRight.setVisibility(View.GONE);
                        mLayoutQueryRight.setVisibility(View.GONE);
                        break;
                    case "3":
                        mQueryState = "*您上次提交的资料审核失败，请重新进行审核";
                        mLayoutQueryNotRight.setVisibility(View.VISIBLE);
                        mLayoutQueryRight.setVisibility(View.GONE);
                        break;
                    // An unrecognised type leaves both sections and mQueryState unchanged. The
                    // state line below then repeats the previous message, or receives null text on
                    // the first query.
                    default:
                        break;
                }
                // The state line is made visible after every successful query, whatever the type.
                mTvQueryState.setVisibility(View.VISIBLE);
                mTvQueryState.setText(mQueryState);
                break;
            case TYPE_BIRTH_INSURANCE_UPLOAD_AUTH:
                // A successful upload closes the screen, so the chosen pictures cannot be
                // submitted a second time from here.
                ToastHelper.toastIconAndTitle(mContext, "success", "上传资料成功！");
                finish();
                break;
            case TYPE_BIRTH_INSURANCE_CREATE_ORDER:
                // The whole order model is turned into JSON and passed as one string, so the
                // confirmation screen receives every field Gson can serialize rather than selected
                // values.
                Gson gson = new Gson();
                String confirmOrderJson = gson.toJson(mModelBirthInsuranceCreateOrder);
                startActivity(BirthOrderConfirmActivity.getIntent(mContext, confirmOrderJson));
                break;
            default:
                break;
        }
    }

    /**
     * Branches go by requestCode and the presence of data only; resultCode is not read. Each
     * branch does nothing when data is null, and the crop branch also ignores a result that
     * carries no bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture intent has no output URI, so the picture arrives as a thumbnail bitmap under
        // the "data" extra. It is written to a file first because the crop intent takes a URI.
        if (requestCode == TYPE_TAKE_PHOTO) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap originalBitmap = (Bitmap) bundle.getParcelable("data");
                    Uri uri = saveBitmap(originalBitmap);
                    if (uri != null) {
                        cropPicture(uri);
                    } else {
                        ToastHelper.toastIconAndTitle(mContext, "error", "图片读取失败");
                    }
                }
            }
        } else if (requestCode == TYPE_GALLERY) {
            // The picked URI is decoded and re-saved through convertUri, so the crop activity
            // always receives a file URI under this screen's save path.
            if (data != null) {
                Uri uri = data.getData();
                uri = convertUri(uri);
                if (uri != null) {
                    cropPicture(uri);
                } else {
                    ToastHelper.toastIconAndTitle(mContext, "error", "图片读取失败");
                }
            }
        } else if (requestCode == TYPE_CROP) {
            // The crop result is the 150 by 150 bitmap requested in cropPicture. It is shown in
            // the tapped section's image view and saved again, replacing that type's pre-crop
            // file, and the resulting URI becomes the one uploaded.
            if (data != null) {
                Bundle bundle = data.getExtras();
                // A crop app that returns no bitmap under "data" leaves the picture as it was.
                if (bundle != null && bundle.getParcelable("data") != null) {
                    Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                    // mCurrentUploadType was set when the section was tapped; if it is still 0,
                    // the cropped bitmap is dropped.
                    if (mCurrentUploadType == 1) {
                        mIvPicturePayInsurance.setImageBitmap(bitmap);
                        mUriInsurancePay = saveBitmap(bitmap);
                    } else if (mCurrentUploadType == 2) {
                        mIvPictureBirth.setImageBitmap(bitmap);
                        mUriBirth = saveBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Writes bm as a JPEG at quality 85 and returns its file URI, or null when opening or writing
     * throws. The path depends only on mCurrentUploadType, so each save for one type replaces the
     * previous file of that type.
     */
    private Uri saveBitmap(Bitmap bm) {
        // mkdir creates only this last directory level, and its result is not checked.
        File tmpDir = new File(Environment.getExternalStorageDirectory() + "/com.shebao.");
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }
        Uri uri = null;
        // The type number and extension are appended directly to the directory path string. For
        // type 1 this gives a file named com.shebao.1.jpg beside that directory, so the two
        // picture types use separate files.
        File img = new File(tmpDir.getAbsolutePath() + mCurrentUploadType + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(img);
            bm.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();
            // The URI is assigned only after compress, flush and close all succeed, so any
            // exception leaves it null.
            uri = Uri.fromFile(img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again here covers the exception paths; a second close on a FileOutputStream
            // that is already closed has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uri;
    }

    /**
     * 转化输入为输出图像
     *
     * @param uri
     * @return
     */
    private Uri convertUri(Uri uri) {
        // Decodes the picked image fully into memory and re-encodes it through saveBitmap. Returns
        // null when opening or reading throws, or when decoding yields no bitmap.
        Uri uri1 = null;
        try {
            InputStream is = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            if (bitmap != null) {
                uri1 = saveBitmap(bitmap);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri1;
    }

    /**
     * 裁剪图片
     */
    private void cropPicture(Uri uri) {
        // Requests a 1:1 crop with a 150 by 150 output returned inline (return-data true). This is
        // why the TYPE_CROP branch reads the "data" extra instead of a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, TYPE_CROP);
    }

    /**
     * Scales to exactly 300 by 100 with separate horizontal and vertical factors, so the aspect
     * ratio is not kept. For example, a 600 by 400 bitmap gets factors 0.5 and 0.25. The final
     * true argument turns on filtering while scaling.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        // 获得图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = 300;
        int newHeight = 100;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap compressBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return compressBitmap;
    }

    /**
     * Resolves a URI to a File. A file URI uses its decoded path, checked against MediaStore; a
     * content URI uses the DATA column of its first row. Any other scheme gives null.
     */
    private File getFileByUri(Uri uri) {
        String path = null;
        // URIs from saveBitmap are always file URIs, so uploads built from picked pictures go
        // through this branch.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                // Looks up MediaStore image rows whose DATA equals the decoded path. If none
                // match, the loop does not run and path keeps the decoded file path.
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    // index first holds the _ID column position and is then overwritten with that
                    // row's id. With several matches, the last row's id and path win.
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    cur.moveToNext();
                }
                cur.close();
                // The content URI built from the id is only printed; the method still returns a
                // File made from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // Reads the DATA column of the first row; if the cursor has no rows, path stays null.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }

    /**
     * Serves the back area, query, pay, both picture sections and commit. The two picture sections
     * differ only in the mCurrentUploadType they set before opening the same two-choice dialog.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mLayoutLeftPart) {
                finish();
            } else if (v == mTvQuery) {
                requestInfo(TYPE_BIRTH_INSURANCE_QUERY);
            } else if (v == mBtnPay) {
                requestInfo(TYPE_BIRTH_INSURANCE_CREATE_ORDER);
            } else if (v == mLayoutPayInsurancePicture) {
                // Must be set before either picker launches, because onActivityResult and
                // saveBitmap read it after the picker and the crop return.
                mCurrentUploadType = 1;
                DialogHelper.showUploadPictureDialog(mContext, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Camera choice: the result comes back under TYPE_TAKE_PHOTO, and the
                        // dialog is dismissed after the launch.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, TYPE_TAKE_PHOTO);
                        DialogHelper.dismissUploadPictureDialog();
                    }
                }, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Gallery choice: ACTION_GET_CONTENT limited to image types, answered
                        // under TYPE_GALLERY.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, TYPE_GALLERY);
                        DialogHelper.dismissUploadPictureDialog();
                    }
                });

            } else if (v == mLayoutBirthCardPicture) {
                mCurrentUploadType = 2;
                DialogHelper.showUploadPictureDialog(mContext, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, TYPE_TAKE_PHOTO);
                        DialogHelper.dismissUploadPictureDialog();
                    }
                }, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, TYPE_GALLERY);
                        DialogHelper.dismissUploadPictureDialog();
                    }
                });
            } else if (v == mBtnCommit) {
                // Commit sends the upload, which requestInfo refuses locally until both picture
                // URIs exist.
                requestInfo(TYPE_BIRTH_INSURANCE_UPLOAD_AUTH);
            }
        }
    };

}
