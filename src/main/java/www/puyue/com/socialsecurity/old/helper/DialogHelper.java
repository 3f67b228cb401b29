/*
 * Shows and closes four custom-layout AlertDialogs, each kept in its own static field so a later
 * dismiss call can reach it. Every show method creates the dialog, shows it, then puts a layout
 * into its window and wires the caller's listeners to that layout's views. No dialog closes itself
 * on a click, so a listener that should close one calls the matching dismiss method. Only the pay
 * dialog closes an earlier instance before opening and clears its field when it is dismissed.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.puyue.com.socialsecurity.R;

/**
 * 显示、关闭弹窗的帮助类
 */
public class DialogHelper {
    // 不同样式的弹窗
    private static AlertDialog mDialogPay;
    /**
     * These fields are static state shared across the app; each show call overwrites its field, so
     * a dismiss method reaches only the dialog shown most recently.
     */
    private static AlertDialog mDialogTitleTwoButton;
    private static AlertDialog mDialogTitleOneButton;
    private static AlertDialog mDialogUploadPicture;

    /**
     * 有微信支付、支付宝支付、银行卡支付三种支付方式的选择弹窗
     */
    public static void showPayDialog(Context context, NoDoubleClickListener alipayClickListener, NoDoubleClickListener wpayClickListener, NoDoubleClickListener bankPayClickListener) {
        // Closes and forgets any pay dialog still open, so two never stack.
        dismissPayDialog();
        // The Context must be able to host a window, such as an Activity; with an application
        // context, show() throws.
        mDialogPay = new AlertDialog.Builder(context).create();
        mDialogPay.setCanceledOnTouchOutside(true);
        mDialogPay.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The old dialog's dismiss callback can arrive after a new one is stored in
                // mDialogPay, and the identity check keeps it from clearing the newer dialog.
                if (mDialogPay == dialog) {
                    mDialogPay = null;
                }
            }
        });
        // show() comes before setContentView because AlertDialog builds its own layout when first
        // shown, which would replace a view set earlier.
        mDialogPay.show();
        Window window = mDialogPay.getWindow();
        window.setContentView(R.layout.dialog_pay);
        LinearLayout layoutAlipay = window.findViewById(R.id.layout_dialog_pay_alipay);
        LinearLayout layoutWpay = window.findViewById(R.id.layout_dialog_pay_wpay);
        LinearLayout layoutBankPay = window.findViewById(R.id.layout_dialog_pay_bank_pay);

        layoutAlipay.setOnClickListener(alipayClickListener);
        layoutWpay.setOnClickListener(wpayClickListener);
        layoutBankPay.setOnClickListener(bankPayClickListener);
    }

    /**
     * 关闭支付方式弹窗
     */
    public static  void dismissPayDialog(){
        if (mDialogPay != null) {
            mDialogPay.dismiss();
            // Cleared here as well as in the dismiss callback, so a second call does nothing.
            mDialogPay = null;
        }
    }

    /**
     * 显示带标题和一个按钮的弹窗
     */
    public static void showTitleOneButtonDialog(Context context, String title, String buttonText, NoDoubleClickListener noDoubleClickListener) {
        mDialogTitleOneButton = new AlertDialog.Builder(context).create();
        // Touching outside does not close this dialog; only the button's listener or the back key
        // can.
        mDialogTitleOneButton.setCanceledOnTouchOutside(false);
        mDialogTitleOneButton.show();
        Window window = mDialogTitleOneButton.getWindow();
        window.setContentView(R.layout.dialog_title_one_button);
        TextView tvTitle = window.findViewById(R.id.tv_dialog_title_one_button_title);
        TextView tvButton = window.findViewById(R.id.tv_dialog_title_one_button_button);

        tvTitle.setText(title);
        tvButton.setText(buttonText);
        tvButton.setOnClickListener(noDoubleClickListener);
    }

    /**
     * 关闭带标题和一个按钮的弹窗
     */
    public static void dismissTitleOneButtonDialog() {
        if (mDialogTitleOneButton != null) {
            mDialogTitleOneButton.dismiss();
        }
    }

    /**
     * 显示带标题和两个按钮的弹窗
     */
    public static void showTitleTwoButtonDialog(Context context, String title, String leftButtonText, NoDoubleClickListener noDoubleClickListenerLeft, String rightButtonText, NoDoubleClickListener noDoubleClickListenerRight) {
        mDialogTitleTwoButton = new AlertDialog.Builder(context).create();
        mDialogTitleTwoButton.setCanceledOnTouchOutside(true);
        mDialogTitleTwoButton.show();
        Window window = mDialogTitleTwoButton.getWindow();
        window.setContentView(R.layout.dialog_title_two_button);
        TextView tvTitle = window.findViewById(R.id.tv_dialog_title_two_button_title);
        TextView tvLeft = window.findViewById(R.id.tv_dialog_title_two_button_left);
        TextView tvRight = window.findViewById(R.id.tv_dialog_title_two_button_right);

        tvTitle.setText(title);
        tvLeft.setText(leftButtonText);
        tvRight.setText(rightButtonText);

        tvLeft.setOnClickListener(noDoubleClickListenerLeft);
        tvRight.setOnClickListener(noDoubleClickListenerRight);
    }

    public static void dismissTitleTwoButtonDialog() {
        if (mDialogTitleTwoButton != null) {
            mDialogTitleTwoButton.dismiss();
        }
    }


    /**
     * 上传图片功能的弹窗，拍照还是相册选择
     */
    public static void showUploadPictureDialog(Context context, NoDoubleClickListener clickListenerTakePhoto, NoDoubleClickListener clickListenerGallery) {
        // Both choices only run the caller's listeners; the dialog stays open until
        // dismissUploadPictureDialog or a touch outside closes it.
        mDialogUploadPicture = new AlertDialog.Builder(context).create();
        mDialogUploadPicture.setCanceledOnTouchOutside(true);
        mDialogUploadPicture.show();
        Window window = mDialogUploadPicture.getWindow();
        window.setContentView(R.layout.dialog_upload_picture);
        TextView tvTakePhoto = window.findViewById(R.id.tv_dialog_upload_picture_take_photo);
        TextView tvGallery = window.findViewById(R.id.tv_dialog_upload_picture_gallery);

        tvTakePhoto.setOnClickListener(clickListenerTakePhoto);
        tvGallery.setOnClickListener(clickListenerGallery);
    }
    public static void dismissUploadPictureDialog(){
        if (mDialogUploadPicture != null) {
            mDialogUploadPicture.dismiss();
        }
    }
}
