/*
 * Contract for a list screen's data source: start loading, cancel it, and react to a dialog being
 * dismissed.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.content.DialogInterface;

public interface BaseController extends DialogInterface.OnDismissListener {
    void load();

    void stop();
}
