/*
 * Drives InsuranceInfoInputActivity, the insured-person list of a logged-in older user. Persons
 * are added through AddInsurancePersonActivity, opened from the title bar. The list is refreshed
 * by a pull-down gesture on its PtrFrameLayout, and a row leads either to enrolment or to
 * DeleteInsurancePersonActivity. Each step is checked both on the screens and in the backend's
 * person list for PHONE. The refresh header moves by the clock, so slide steps the main looper and
 * the app clock together where await would never return.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.State.InsuredPerson;
import in.srain.cube.views.ptr.PtrFrameLayout;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The insured persons of a logged-in older user: added, listed (pulled to refresh), removed. */
public class InsurancePersonsTest extends AppTest {

    /**
     * The logged-in user's phone; persons() reads that user's record from the backend.
     */
    static final String PHONE = "13800138011";

    /**
     * Kept so the list can be paused and resumed later, which makes it reload.
     */
    private ActivityController<InsuranceInfoInputActivity> controller;
    private InsuranceInfoInputActivity list;

    @Before
    public void openList() {
        OldAccounts.login(backend, PHONE);
        controller = Robolectric.buildActivity(InsuranceInfoInputActivity.class).setup();
        list = controller.get();
    }

    @Test
    public void addsTwoListsThemAndRemovesOne() throws Exception {
        add("张建国", "610102196205081234", "13900139001");
        await(() -> "添加参保人成功！".equals(toast()));
        later();
        add("李秀英", "610103196811202028", "13900139002");
        // The backend has both persons as soon as the second add screen finishes, before the list
        // shows them.
        assertEquals(2, persons().size());

        pullDown();
        ListView rows = list.findViewById(R.id.lv_insurance_info_input_list);
        // Only the refresh brings the new persons onto the list; slide runs it until both rows are
        // there.
        slide(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("李秀英", text(row, R.id.tv_insurance_person_list_item_title));
        assertEquals("请参保", text(row, R.id.tv_insurance_person_list_item_state));
        // Tapping the 请参保 state label starts enrolment, while tapping the row itself opens the
        // delete screen with that person's details.
        row.findViewById(R.id.tv_insurance_person_list_item_state).performClick();
        assertEquals(InsuranceActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.layout_insurance_person_list_item).performClick();
        DeleteInsurancePersonActivity delete = Robolectric.buildActivity(DeleteInsurancePersonActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("610103196811202028", content(delete, R.id.view_delete_insurance_person_id_number));
        assertEquals("13900139002", content(delete, R.id.view_delete_insurance_person_tel));
        delete.findViewById(R.id.btn_delete_insurance_person_delete).performClick();
        await(delete::isFinishing);
        assertEquals("删除参保人成功！", toast());
        assertEquals(1, persons().size());
        assertEquals("张建国", persons().get(0).realName);

        // Back on the list, which reloads as it comes to the front.
        controller.pause().resume();
        slide(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void emptyFieldSendsNothingAndBadIdNumberGetsItsMessage() {
        AddInsurancePersonActivity add = openAdd();
        type(add, R.id.view_add_insurance_person_name, "王志强");
        type(add, R.id.view_add_insurance_person_id_number, "610402199003150037");
        // The phone field is left empty, so the tap brings no toast and adds no one.
        add.findViewById(R.id.btn_add_insurance_person_add).performClick();
        later();
        assertNull(toast());

        // A 17-digit ID number fails the format check, which shows a toast and keeps the screen
        // open.
        type(add, R.id.view_add_insurance_person_id_number, "61040219900315003");
        type(add, R.id.view_add_insurance_person_tel, "13900139003");
        add.findViewById(R.id.btn_add_insurance_person_add).performClick();
        await(() -> "身份证号码格式不正确".equals(toast()));
        assertFalse(add.isFinishing());
        assertTrue(persons().isEmpty());
    }

    /** Adds a person on the add screen, opened as the list's title bar icon opens it. */
    private void add(String name, String certNo, String tel) {
        AddInsurancePersonActivity add = openAdd();
        type(add, R.id.view_add_insurance_person_name, name);
        type(add, R.id.view_add_insurance_person_id_number, certNo);
        type(add, R.id.view_add_insurance_person_tel, tel);
        add.findViewById(R.id.btn_add_insurance_person_add).performClick();
        await(add::isFinishing);
    }

    private AddInsurancePersonActivity openAdd() {
        // The title bar's right part starts the add screen, and the intent it sent builds the add
        // screen here.
        list.findViewById(R.id.layout_title_bar_right_part).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AddInsurancePersonActivity.class, intent).setup().get();
    }

    /** A finger drawing the list down from its top, far enough to refresh, then letting go. */
    private void pullDown() {
        later();
        View ptr = list.findViewById(R.id.layout_insurance_info_input_ptr);
        // All events share time t; the finger goes down at y 50 and moves in steps of 20 from 70
        // to 650, 30 moves and 600 px in all, before going up.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 650; y += 20) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    /**
     * Runs the main looper a task at a time, the app clock moving a frame (16 ms) each time, until
     * the condition holds, the list is not refreshing and its header has stopped sliding. The header
     * slides by the clock, posting its next step at once: await (the clock stands still) would run
     * it forever.
     */
    private void slide(BooleanSupplier condition) throws InterruptedException {
        PtrFrameLayout ptr = list.findViewById(R.id.layout_insurance_info_input_ptr);
        // The limit is real time, so a condition that never comes true fails after ten seconds
        // instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The app clock moves 16 ms before every task, so each step the header posts for its
            // next frame finds time has passed.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
            } else if (condition.getAsBoolean() && !ptr.isRefreshing()) {
                return;
            } else {
                assertTrue("condition not met in 10s", System.currentTimeMillis() < end);
                // With the looper idle and the condition unmet, the short sleep gives work on
                // other threads time to post its results to the main looper.
                Thread.sleep(5);
            }
        }
    }

    private List<InsuredPerson> persons() {
        return backend.state.oldUsers.get(PHONE).persons;
    }

    /**
     * The input views wrap an EditText with id et_input_content; type and content reach it inside
     * the view with the given id.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.et_input_content)).setText(text);
    }

    static String content(Activity a, int id) {
        return ((EditText) a.findViewById(id).findViewById(R.id.et_input_content)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
