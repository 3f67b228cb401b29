/*
 * Shows a short custom toast made of an icon chosen by a type string and a title, placed near the
 * top of the screen. The three-argument overload supplies a default top offset and delegates to
 * the four-argument one, which inflates the layout, fills it in and shows it.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import www.puyue.com.socialsecurity.R;

/***
 * toast的助手类
 */
public class ToastHelper {

    /**
     * Any type other than these three matches no case below and leaves the icon as the layout
     * defines it.
     */
    public static final String TYPE_SUCCESS = "success";
    public static final String TYPE_WARN = "warn";
    public static final String TYPE_ERROR = "error";

    public static void toastIconAndTitle(Context context, final String type, final String title) {
        // The default is a dimension resource ID, not a pixel count; the other overload converts
        // it.
        toastIconAndTitle(context, type, title, R.dimen.app_vertical_spacing_8);
    }

    public static void toastIconAndTitle(Context context, final String type, final String title, int marginTopDimens) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent ignores the layout_* attributes of the layout's root; the
        // background is then set to alpha 107 of 255, about 42 percent opaque.
        View layout = inflater.inflate(R.layout.toast_icon_title, null);
        // 设置背景透明度
        layout.getBackground().setAlpha(107);

        ImageView ivIcon = (ImageView) layout.findViewById(R.id.iv_toast_icon_and_title_icon);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_toast_icon_and_title_title);
        // A null type throws NullPointerException here, as a switch on a null String does.
        switch (type) {
            case TYPE_SUCCESS:
                ivIcon.setImageResource(R.mipmap.toast_success_icon);
                break;
            case TYPE_WARN:
                ivIcon.setImageResource(R.mipmap.toast_warn_icon);
                break;
            case TYPE_ERROR:
                ivIcon.setImageResource(R.mipmap.toast_error_icon);
                break;
        }

        tvTitle.setText(title);

        Toast toast = new Toast(context);
        toast.setView(layout);
        // marginTopDimens must be a dimension resource ID; getDimensionPixelOffset turns it into
        // the pixel offset from the top edge, with no horizontal shift.
        toast.setGravity(Gravity.TOP, 0, context.getResources().getDimensionPixelOffset(marginTopDimens));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
