/*
 * Loads an image from the path passed under "data" and lets the user crop it in a CropImageView.
 * On confirm it saves the clip as a new JPEG beside the source file and returns the new path as
 * the result under the same "data" key.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.CropImageView;
import www.puyue.com.socialsecurity.utils.ImageUtil;

public class CropImgActivity extends BaseActivity {

    @BindView(R.id.image_crop)
    CropImageView mImageCrop;

    private String mDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_img);
        Intent intent = getIntent();
        String path = intent.getStringExtra("data");
        // mDir keeps the directory with its trailing separator: "/a/b/c.jpg" gives index 5 and
        // "/a/b/". A path with no separator gives index 0 and an empty directory.
        int index = path.lastIndexOf(File.separatorChar) + 1;
        mDir = path.substring(0, index);
        // Decoded with 720 by 720 as the sampling target; a null bitmap ends the screen with a
        // toast.
        Bitmap bitmap = ImageUtil.decodeSampledBitmapFromFile(path, 720,720);
        if (bitmap == null){
            AppRuntime runtime = AppRuntime.getInstance();
            runtime.showToastLongLength("获取图片错误");
            finish();
        }else{
            mImageCrop.setImage(bitmap);
            mImageCrop.setChain(true);
        }
    }

    @OnClick({R.id.confirm_btn, R.id.cancel_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.confirm_btn:
                Bitmap bitmap = mImageCrop.clip(72,72);
                // A name made from the current millisecond time keeps repeated crops in the same
                // directory from overwriting each other, for example "/a/b/<millis>.jpeg".
                String path = mDir + System.currentTimeMillis() + ".jpeg";
                ImageUtil.saveBitmap(bitmap, path);
                // The clip is recycled once saved, since only the file path is handed back.
                bitmap.recycle();
                Intent intent = new Intent();
                intent.putExtra("data", path);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
