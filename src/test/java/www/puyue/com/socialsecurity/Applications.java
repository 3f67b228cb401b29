package www.puyue.com.socialsecurity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import www.puyue.com.socialsecurity.ui.activity.user.ActivityChooseMember;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test fixture for the application screens: their views, the chooser and the pickers they open. */
public final class Applications {

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The ActivityChooseMember that the screen has just started, run until it lists the two archives. */
    public static Activity chooser(Activity screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityChooseMember.class.getName(), intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(ActivityChooseMember.class, intent).setup().get();
        AppTest.await(() -> rows(chooser).getChildCount() == 2);
        return chooser;
    }

    public static RecyclerView rows(Activity chooser) {
        return ((SuperRecyclerView) chooser.findViewById(R.id.list)).getRecyclerView();
    }

    /** Taps the chooser's row and hands the chooser's answer to the screen, as the system does. */
    public static void choose(Activity screen, Activity chooser, int row) {
        rows(chooser).getChildAt(row).performClick();
        shadowOf(screen).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
    }

    /** Picks the year and month in the date picker just opened; the {year, month} it opened at. */
    public static int[] pickDate(int year, int month) {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker years = picker.findViewById(com.example.liangmutian.mypicker.R.id.loop_year);
        NumberPicker months = picker.findViewById(com.example.liangmutian.mypicker.R.id.loop_month);
        int[] shown = {years.getValue(), months.getValue()};
        years.setValue(year);
        months.setValue(month);
        picker.findViewById(com.example.liangmutian.mypicker.R.id.tx_finish).performClick();
        shadowOf(getMainLooper()).idle();
        return shown;
    }

    /** Picks the city (by its place in the first province) in the region picker just opened. */
    public static void pickCity(int city) {
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(1)).setValue(city);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Applications() {
    }
}
