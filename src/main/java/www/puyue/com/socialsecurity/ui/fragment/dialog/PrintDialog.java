/*
 * Confirmation dialog whose message is a string resource with the given URL filled in; in every
 * other way it behaves as RSBDialog.
 */
package www.puyue.com.socialsecurity.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import www.puyue.com.socialsecurity.R;

/**
 * 打印提示:在电脑上打开给出的网址登录,确定后扫描网页上的二维码
 */
public class PrintDialog extends RSBDialog {

    private String mUrl;

    public PrintDialog setUrl(String url) {
        mUrl = url;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is built only when the dialog is created, so setUrl must come before show; a
        // URL left unset is passed to the format as null.
        setTitle(getString(R.string.dialog_print_message, mUrl));
        return super.onCreateDialog(savedInstanceState);
    }
}
