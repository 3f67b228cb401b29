/*
 * Popup menu built from the dialog_image_picker layout with camera, album and cancel buttons; each
 * button closes the popup and passes the click to the listener given at construction.
 */
package www.puyue.com.socialsecurity.ui.activity.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.base.BasePopupWindow;

public class ImagePickerPopupMenu extends BasePopupWindow implements View.OnClickListener{
    private View.OnClickListener mListener;

    public ImagePickerPopupMenu(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.mListener = listener;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        View menuView = inflater.inflate(R.layout.dialog_image_picker, null);

        // 设置按钮监听
        menuView.findViewById(R.id.camera).setOnClickListener(this);
        menuView.findViewById(R.id.album).setOnClickListener(this);
        menuView.findViewById(R.id.cancel).setOnClickListener(this);

        return menuView;
    }

    @Override
    public void onClick(View v) {
        // The popup closes first, for all three buttons alike; the forwarded view lets the caller
        // tell them apart by id.
        dismiss();
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
