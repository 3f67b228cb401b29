/*
 * Exercises InsuranceActivity, the enrolment screen of a logged-in older user, with two insured
 * persons added on the backend before each test. Setup waits for the first person and for the area
 * data, read by reflection from mModelQueryArea, then picks the first area, whose base of 3500.00
 * fills in. The main case fills household, begin month, duration and the protocol checkbox for
 * each person in turn and saves through the two-button dialog. It then follows to PayActivity and
 * checks the bill total, one row and the unpaid order the backend recorded. Other cases cover
 * unselecting the only selected person, an end month past next December, and the steps page
 * address.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ProtocolActivity;
import www.puyue.com.socialsecurity.old.busi.home.HomeH5QueryAPI;
import www.puyue.com.socialsecurity.old.constant.AppConstant;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.choose;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.field;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.text;

/** Enrolment of a logged-in older user's insured persons, and the steps page. */
public class InsuranceActivityTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The current month; the begin picker opens at it, and the expected begin and end values are
     * built from it.
     */
    private final YearMonth now = YearMonth.now();
    /**
     * The id login returns, compared with the user id on the recorded order.
     */
    private String userId;
    private InsuranceActivity a;

    @Before
    public void twoPersons() {
        userId = OldAccounts.login(backend, "13800138021");
        Insured.add("张建国", "610102196205081234", "13900139001");
        Insured.add("李秀英", "610103196811202028", "13900139002");
        a = Robolectric.buildActivity(InsuranceActivity.class, InsuranceActivity.getIntent(context)).setup().get();
        // Both are needed before picking: the name shows that persons loaded, and mModelQueryArea
        // must hold the areas the area list offers.
        await(() -> "张建国".equals(field(a, R.id.view_handle_item_name))
                && ReflectionHelpers.getField(a, "mModelQueryArea") != null);
        // The area at position 0 is 西安市, and its base of 3500.00 fills in once its data arrives.
        choose(a, R.id.view_handle_item_area, 0);
        await(() -> "3500.00".equals(field(a, R.id.view_handle_item_base_number)));
    }

    @Test
    public void enrolsTwoPersonsAndOpensTheBillOfTheirOrder() {
        assertEquals("西安市", field(a, R.id.view_handle_item_area));
        choose(a, R.id.view_handle_item_household, 0);
        // The picker opens at this month, the first one the area allows.
        a.findViewById(R.id.view_handle_item_begin_time).findViewById(R.id.et_one_level_content).performClick();
        // The positive button accepts the picker as it opened, which is the current month.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(now.toString(), field(a, R.id.view_handle_item_begin_time));
        // Duration position 1 gives an end two months after the begin, three months counting both.
        // The end field shows the month without a leading zero, unlike the begin field, which
        // matches YearMonth.toString.
        choose(a, R.id.view_handle_item_how_long, 1);
        YearMonth end = now.plusMonths(2);
        assertEquals(end.getYear() + "-" + end.getMonthValue(), field(a, R.id.view_handle_item_end_time));
        // 120.00 is the 105 service fee plus 3 × 5 disability fee for the three months.
        assertEquals("服务费+残保费：120.00元", text(a, R.id.tv_handle_item_charges));

        a.findViewById(R.id.tv_handle_item_protocol).performClick();
        Intent protocol = shadowOf(a).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The protocol page is told its type through the protocol_type extra.
        assertEquals("参保协议", protocol.getStringExtra("protocol_type"));
        CheckBox agree = a.findViewById(R.id.cb_handle_item_protocol);
        assertTrue(agree.isEnabled());
        agree.performClick();

        // 张建国 saved; 是: then 李秀英, the one left, in a country household on a higher base.
        later();
        a.findViewById(R.id.btn_handle_item_save).performClick();
        // 是 saves 张建国 and moves on to the person still unsaved, so one row is left in the person
        // strip.
        dialog(R.id.tv_dialog_title_two_button_left);
        assertEquals("李秀英", field(a, R.id.view_handle_item_name));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.layout_stop_insurance_person)).getChildCount());
        later();
        choose(a, R.id.view_handle_item_household, 1);
        ((EditText) a.findViewById(R.id.view_handle_item_base_number).findViewById(R.id.et_view_no_level_content))
                .setText("4000.00");
        a.findViewById(R.id.btn_handle_item_save).performClick();
        // 结算 saves 李秀英 and settles, which leads to the bill.
        dialog(R.id.tv_dialog_title_two_button_right);

        // The bill starts only after the order request answers, so this waits until a started
        // activity is queued.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        PayActivity bill = Robolectric.buildActivity(PayActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        // Each a month: 3500 × (10.3% + 25.9%) = 1267.00 and 4000 × 36.2% = 1448.00; three months and
        // the service and disability fees (105 + 3 × 5): 3921.00 and 4464.00.
        assertEquals("8385.00", text(bill, R.id.tv_pay_all_charges));
        ListView rows = bill.findViewById(R.id.lv_pay_list);
        // Row 1 is 李秀英, saved second; here begin and end both print as YearMonth.toString and the
        // duration as the count 3.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("李秀英 610103196811202028 农村户籍 4000.00 " + now + " " + end + " 3 4464.00",
                String.join(" ", text(row, R.id.tv_pay_item_name), text(row, R.id.tv_pay_item_id_number),
                        text(row, R.id.tv_pay_item_household), text(row, R.id.tv_pay_item_base_number),
                        text(row, R.id.tv_pay_item_start_time), text(row, R.id.tv_pay_item_end_time),
                        text(row, R.id.tv_pay_item_how_long), text(row, R.id.tv_pay_item_total_charges)));

        Order order = backend.state.orders.get(0);
        assertEquals(userId + " " + AppConstant.ORDER_TYPE_INSURANCE + " " + Order.UNPAID,
                order.userId + " " + order.type + " " + order.state);
        // compareTo ignores scale, which BigDecimal.equals does not, so 8385.00 matches the stored
        // amount at any scale.
        assertEquals(0, new BigDecimal("8385.00").compareTo(order.amount));
        // Both wait for the payment now: neither is offered for enrolment again.
        InsuranceActivity again = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        // Once mModelQueryPerson has loaded, an empty person strip shows that neither unpaid
        // person is offered.
        await(() -> ReflectionHelpers.getField(again, "mModelQueryPerson") != null);
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.layout_stop_insurance_person)).getChildCount());
    }

    @Test
    public void savingWithTheOnlySelectedPersonUnselectedAsksForOne() {
        choose(a, R.id.view_handle_item_household, 0);
        a.findViewById(R.id.view_handle_item_begin_time).findViewById(R.id.et_one_level_content).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        choose(a, R.id.view_handle_item_how_long, 1);
        a.findViewById(R.id.cb_handle_item_protocol).performClick();
        // Tapping the first person's tag unselects it; with no one selected the save is refused
        // with a toast.
        Insured.tag(a, 0).performClick();
        a.findViewById(R.id.btn_handle_item_save).performClick();
        assertEquals("请选择参保人！", toast());
    }

    @Test
    public void endAfterNextDecemberIsRefused() {
        a.findViewById(R.id.view_handle_item_begin_time).findViewById(R.id.et_one_level_content).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's custom view holds the wheels in its first child, with the year wheel at 0
        // and the month wheel at 1.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(now.getYear() + 1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals((now.getYear() + 1) + "-12", field(a, R.id.view_handle_item_begin_time));

        choose(a, R.id.view_handle_item_how_long, 1);
        // A three-month run beginning next December would end past it, so the screen refuses and
        // clears begin, duration and end; their joined text being empty proves all three are
        // empty.
        assertEquals("结束时间不能超过下一年的12月！", toast());
        assertEquals("", field(a, R.id.view_handle_item_begin_time) + field(a, R.id.view_handle_item_how_long)
                + field(a, R.id.view_handle_item_end_time));
    }

    @Test
    public void stepsPageAtTheHomeTabsAddress() throws Exception {
        // The address as the home tab keeps it from the home page call.
        String url = HomeH5QueryAPI.requestH5(context).toBlocking().single().process;
        // Saved as the home tab saves it, since the steps screen reads its address from
        // H5UrlHelper.
        H5UrlHelper.saveUrlInsuranceStep(context, url);
        InsuranceStepActivity steps = Robolectric.buildActivity(InsuranceStepActivity.class,
                InsuranceStepActivity.getIntent(context)).setup().get();
        assertEquals("参保流程", text(steps, R.id.tv_title_bar_center_title));
        assertEquals(url, shadowOf((WebView) steps.findViewById(R.id.wv_insurance_step_web_view)).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>参保流程</h1>"));
        }
    }

    /** Taps a button of the two-button dialog (是 / 结算). */
    private static void dialog(int button) {
        // Clicks a button in the latest dialog, then idles the looper so the work the click posted
        // has run before the caller checks the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(button)).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
