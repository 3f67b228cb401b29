/*
 * Connects CropImgActivity to its layout: the constructor looks up the crop view into mImageCrop
 * and hooks the confirm and cancel buttons to the activity's one onClick, keeping each button in a
 * field. unbind reverses this, clearing the field and both listeners, and may run only once after
 * construction.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.customviews.CropImageView;

/**
 * Binds the crop view; confirm and cancel call onClick.
 */
public class CropImgActivity_ViewBinding implements Unbinder {
  private CropImgActivity target;

  private View view2131297128;

  private View view2131297127;

  @UiThread
  public CropImgActivity_ViewBinding(CropImgActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImgActivity_ViewBinding(final CropImgActivity target, View source) {
    this.target = target;

    View view;
    target.mImageCrop = Utils.findRequiredViewAsType(source, R.id.image_crop, "field 'mImageCrop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    view2131297128 = view;
    // The debouncing listener drops quick repeat taps, so a double tap on confirm reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImgActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCrop = null;

    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;
  }
}
