/*
 * Dialog fragment that shows a message with positive and negative buttons, which report to an
 * optional listener. Callers chain setTitle and setClickListener before showing it. Both values
 * live only in fields, so onCreate closes any copy restored from saved state. onCreateDialog puts
 * the stored text in the message area, not in a title bar.
 */
package www.puyue.com.socialsecurity.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import www.puyue.com.socialsecurity.R;

/**
 * 带标题和确定、取消两个按钮的对话框
 */
public class RSBDialog extends DialogFragment {

    /**
     * Gets one call per button press, and the AlertDialog closes after either button whatever the
     * listener does.
     */
    public interface OnClickListener {
        void onPositive();

        void onNegative();
    }

    private String mTitle;
    private OnClickListener mListener;

    /**
     * Returns this so that setters can be chained; the value is read only when the dialog is
     * created.
     */
    public RSBDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public RSBDialog setClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and listener are not kept when the system makes this dialog anew, so that
        // dialog closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(mTitle)
                .setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, the button only closes the dialog.
                        if (mListener != null) {
                            mListener.onPositive();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onNegative();
                        }
                    }
                })
                .create();
    }
}
