/*
 * Exercises the supplement (back months) and renewal screens for one logged-in user with two added
 * persons. Each test first records paid enrolments, which decide the unpaid or next months. The
 * open helper waits until the screen has its person and area queries. choose from Insured fills
 * one-level rows through their popups. settle accepts the protocol, saves, confirms with the
 * dialog's right button and builds the bill the screen starts. Orders are read back from the
 * backend by index, counting the paid enrolments made first. Their first insuredInfoLst item is
 * compared with months derived from now.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.time.YearMonth;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.constant.AppConstant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.choose;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.field;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.text;

/** Paying back months (supplement) and renewing, each for one of the insured persons offered. */
public class SupplementAndRenewalTest extends AppTest {

    /**
     * Identity numbers of the two persons added in setup, used again for enrolments and
     * assertions.
     */
    private static final String ZHANG = "610102196205081234";
    private static final String LI = "610103196811202028";

    /**
     * Every month asserted is an offset from this value.
     */
    private final YearMonth now = YearMonth.now();
    private String userId;

    @Before
    public void twoPersons() {
        userId = OldAccounts.login(backend, "13800138031");
        Insured.add("张建国", ZHANG, "13900139001");
        Insured.add("李秀英", LI, "13900139002");
    }

    @Test
    public void paysTwoBackMonthsOfTheSecondPerson() {
        // Both insured until four months ago: the last three months are unpaid.
        Insured.paid(backend, userId, "张建国", ZHANG, now.minusMonths(8), now.minusMonths(4));
        // The second person is also paid only to now − 4, leaving now − 3, now − 2 and now − 1
        // unpaid for her.
        Insured.paid(backend, userId, "李秀英", LI, now.minusMonths(6), now.minusMonths(4));
        SupplementInsuranceActivity a = open(SupplementInsuranceActivity.class);
        assertEquals("补缴", text(a, R.id.tv_title_bar_center_title));
        // Tag 1 selects the second person, and her number then fills the id row.
        Insured.tag(a, 1).performClick();
        assertEquals(LI, field(a, R.id.view_handle_item_id_number));
        // Area position 0 gives a base of 3500.00 once the area answer arrives.
        choose(a, R.id.view_handle_item_area, 0);
        await(() -> "3500.00".equals(field(a, R.id.view_handle_item_base_number)));
        choose(a, R.id.view_handle_item_household, 0);
        // The duration row refuses to open until a start month is set.
        a.findViewById(R.id.view_handle_item_how_long).findViewById(R.id.et_one_level_content).performClick();
        assertEquals("请先选择开始时间！", toast());

        // The back months to start from: three, two and one months ago.
        choose(a, R.id.view_handle_item_begin_time, 1);
        // Position 1 of now − 3, now − 2 and now − 1 is now − 2.
        assertEquals(now.minusMonths(2).toString(), field(a, R.id.view_handle_item_begin_time));
        later();
        // Duration position 1 is two months, so now − 2 and now − 1 are paid back and the end is
        // now − 1.
        choose(a, R.id.view_handle_item_how_long, 1);
        assertEquals("二个月", field(a, R.id.view_handle_item_how_long));
        YearMonth end = now.minusMonths(1);
        // The end row writes the month without zero padding, so month 3 shows as "-3" where
        // YearMonth.toString would write "-03".
        assertEquals(end.getYear() + "-" + end.getMonthValue(), field(a, R.id.view_handle_item_end_time));
        assertEquals("服务费+残保费：105.00元", text(a, R.id.tv_handle_item_charges));

        // Two months of 1267.00 and the fees (95 + 2 × 5).
        PayActivity bill = settle(a);
        // 2 × 1267.00 + 105.00 = 2639.00.
        assertEquals("2639.00", text(bill, R.id.tv_pay_all_charges));
        // Index 2, because the two paid enrolments are orders 0 and 1.
        Order order = backend.state.orders.get(2);
        assertEquals(AppConstant.ORDER_TYPE_SUPPLEMENT_INSURANCE + " " + Order.UNPAID + " " + LI + " "
                        + now.minusMonths(2) + " " + end,
                order.type + " " + order.state + " " + item(order, "idNumber") + " "
                        + item(order, "startTime") + " " + item(order, "endTime"));
        // compareTo ignores scale, unlike BigDecimal.equals.
        assertEquals(0, new BigDecimal("2639.00").compareTo(order.amount));
    }

    @Test
    public void continuingOffersTheNextPersonsOwnBackMonthsAndNoneWithoutAPerson() {
        Insured.paid(backend, userId, "张建国", ZHANG, now.minusMonths(8), now.minusMonths(4));
        // This time the second person is paid to now − 2, so now − 1 is her only back month.
        Insured.paid(backend, userId, "李秀英", LI, now.minusMonths(6), now.minusMonths(2));
        SupplementInsuranceActivity a = open(SupplementInsuranceActivity.class);
        Insured.tag(a, 0).performClick(); // 张建国 unselected
        choose(a, R.id.view_handle_item_begin_time, 0);
        // Without a person, the start-month choice is refused and the row stays empty.
        assertEquals("请选择补缴人！", toast());
        assertEquals("", field(a, R.id.view_handle_item_begin_time));
        // Selects the first person again before filling area, household, start and duration.
        Insured.tag(a, 0).performClick();
        choose(a, R.id.view_handle_item_area, 0);
        await(() -> "3500.00".equals(field(a, R.id.view_handle_item_base_number)));
        choose(a, R.id.view_handle_item_household, 0);
        later();
        choose(a, R.id.view_handle_item_begin_time, 0);
        later();
        choose(a, R.id.view_handle_item_how_long, 0);
        a.findViewById(R.id.cb_handle_item_protocol).performClick();
        a.findViewById(R.id.btn_handle_item_save).performClick();
        // After saving, the dialog's left button moves on to the next person, while settle uses
        // the right button to reach the bill.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title_two_button_left).performClick();

        // 李秀英 is next, with nothing chosen yet and her one back month to choose
        assertEquals(LI, field(a, R.id.view_handle_item_id_number));
        // Her start row is cleared, and position 0 now offers now − 1.
        assertEquals("", field(a, R.id.view_handle_item_begin_time));
        later();
        choose(a, R.id.view_handle_item_begin_time, 0);
        assertEquals(now.minusMonths(1).toString(), field(a, R.id.view_handle_item_begin_time));
    }

    @Test
    public void renewsFromTheMonthAfterTheLastPaid() {
        // 张建国 insured to this month; 李秀英 never insured, so not offered.
        Insured.paid(backend, userId, "张建国", ZHANG, now.minusMonths(2), now);
        // Only one tag, because the person with no enrolment is not offered for renewal.
        RenewalInsuranceActivity a = open(RenewalInsuranceActivity.class);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.layout_stop_insurance_person)).getChildCount());
        // Area position 1 gives a base of 3000.00, and household position 1 is stored as 农村户籍 in
        // the order.
        choose(a, R.id.view_handle_item_area, 1);
        await(() -> "3000.00".equals(field(a, R.id.view_handle_item_base_number)));
        choose(a, R.id.view_handle_item_household, 1);

        // The picker opens at this month, before the renewal's first: it is set to that one.
        YearMonth from = now.plusMonths(1);
        a.findViewById(R.id.view_handle_item_begin_time).findViewById(R.id.et_one_level_content).performClick();
        // Confirming the picker at its opening month, now, falls before the allowed start, so the
        // screen toasts and sets the start to now + 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("开始时间不能小于" + from, toast());
        assertEquals(from.toString(), field(a, R.id.view_handle_item_begin_time));
        // Duration position 3 is twelve months, which the stored end from + 11 confirms.
        choose(a, R.id.view_handle_item_how_long, 3);
        assertEquals("服务费+残保费：388.00元", text(a, R.id.tv_handle_item_charges));

        // 咸阳市: 3000 × (10.3% + 25.2%) = 1065.00 a month, twelve months and the fees (340 + 12 × 4).
        PayActivity bill = settle(a);
        // 12 × 1065.00 + 388.00 = 12780.00 + 388.00 = 13168.00.
        assertEquals("13168.00", text(bill, R.id.tv_pay_all_charges));
        // Index 1, because one paid enrolment comes first.
        Order order = backend.state.orders.get(1);
        assertEquals(AppConstant.ORDER_TYPE_RENEWAL_INSURANCE + " 咸阳市 农村户籍 " + from + " " + from.plusMonths(11),
                order.type + " " + item(order, "area") + " " + item(order, "domicileType") + " "
                        + item(order, "startTime") + " " + item(order, "endTime"));
    }

    /**
     * Builds the screen without extras and waits for mModelQueryPerson and mModelQueryArea, so
     * person tags and area popups have data when tapped.
     */
    private <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().get();
        await(() -> ReflectionHelpers.getField(a, "mModelQueryPerson") != null
                && ReflectionHelpers.getField(a, "mModelQueryArea") != null);
        return a;
    }

    /** Accepts the protocol, saves the person, settles, and opens the bill the screen opens. */
    private PayActivity settle(Activity a) {
        a.findViewById(R.id.cb_handle_item_protocol).performClick();
        a.findViewById(R.id.btn_handle_item_save).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title_two_button_right)).performClick();
        // The bill is started only after the confirm's answer arrives, so the test waits for the
        // intent before building PayActivity from it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(PayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads a field of the first insured item as a string; every order these tests read holds a
     * single item.
     */
    private static String item(Order order, String name) {
        return order.fields.getAsJsonArray("insuredInfoLst").get(0).getAsJsonObject().get(name).getAsString();
    }
}
