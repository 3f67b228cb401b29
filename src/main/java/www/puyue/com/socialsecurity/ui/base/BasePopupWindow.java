/*
 * Base for popup menus anchored to the bottom of the screen. A subclass supplies the content view
 * through onCreateView, which the constructor calls, so the subclass's own field initialisers have
 * not run yet when it does. show dims the host window to 0.6 alpha and opens the popup full width
 * at the bottom. The dismiss listener restores full alpha, so the window is undimmed however the
 * popup closes.
 */
package www.puyue.com.socialsecurity.ui.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import www.puyue.com.socialsecurity.R;

public abstract class BasePopupWindow {
    protected Activity mActivity;
    private PopupWindow mPopupWnd;
    private ViewGroup   mAnchorView;

    protected abstract View onCreateView(LayoutInflater inflater);

    public BasePopupWindow(Activity activity){
        mActivity = activity;
        // Descends from the content frame through single-child wrappers to the first view with
        // zero or several children, which becomes the anchor for showAtLocation; each single child
        // met on the way is cast to ViewGroup.
        mAnchorView = (ViewGroup)activity.findViewById(android.R.id.content);
        while (mAnchorView.getChildCount() == 1){
            mAnchorView = (ViewGroup)mAnchorView.getChildAt(0);
        }

        View menuView = onCreateView(LayoutInflater.from(activity));
        mPopupWnd = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWnd.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWnd.setBackgroundDrawable(new ColorDrawable(0x0000000));
        mPopupWnd.setAnimationStyle(R.style.popup_menu_anim_style);
        mPopupWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming applied in show.
                backgroundAlpha(1f);
            }
        });
    }

    // 设置背景透明度
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public void show(){
        backgroundAlpha(0.6f);
        mPopupWnd.showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss(){
        mPopupWnd.dismiss();
    }

}
