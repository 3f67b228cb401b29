/*
 * Tests the stop-insurance screen for a logged-in older user with two added persons, only one of
 * whom has a paid enrolment, running from one month ago to four months ahead. Setup waits until
 * the person tags show just that person. One test picks the person, a stop month, a reason and
 * feedback, accepts the protocol and checks the stop order the backend holds. The other taps the
 * month row before any person is chosen. Every expected month is derived from the current month,
 * not fixed.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.YearMonth;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.constant.AppConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.field;
import static www.puyue.com.socialsecurity.old.activity.handle.Insured.text;

/** Stopping the insurance of one of the insured persons: the months it may stop from, the stop order. */
public class StopInsuranceTest extends AppTest {

    /**
     * Read once per test; the paid range and every month asserted are offsets from it.
     */
    private final YearMonth now = YearMonth.now();
    private StopInsuranceActivity a;

    @Before
    public void oneInsuredToFourMonthsAhead() {
        String userId = OldAccounts.login(backend, "13800138041");
        Insured.add("张建国", "610102196205081234", "13900139001");
        Insured.add("李秀英", "610103196811202028", "13900139002");
        // Paid from now − 1 to now + 4; the second person has no enrolment, so the screen leaves
        // her out.
        Insured.paid(backend, userId, "张建国", "610102196205081234", now.minusMonths(1), now.plusMonths(4));
        a = Robolectric.buildActivity(StopInsuranceActivity.class, StopInsuranceActivity.getIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        // 李秀英 is not insured: only 张建国 is offered.
        ViewGroup persons = a.findViewById(R.id.layout_stop_insurance_person);
        await(() -> persons.getChildCount() == 1);
    }

    @Test
    public void stopsFromTheMonthChosenWithItsCharge() {
        // Selects the only tag, the enrolled person, which the month row requires.
        Insured.tag(a, 0).performClick();
        assertFalse(a.findViewById(R.id.btn_stop_insurance_handle).isEnabled()); // not before the protocol is accepted
        a.findViewById(R.id.view_stop_insurance_time).findViewById(R.id.et_one_level_content).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView months = (ListView) popup.getContentView();
        // From next month to the last one paid; stopping from the second leaves three months.
        assertEquals(4, months.getAdapter().getCount());
        // Positions 0 to 3 hold now + 1 through now + 4, so position 1 stops from now + 2.
        months.getAdapter().getView(1, null, months).performClick();
        assertEquals(now.plusMonths(2).toString(), field(a, R.id.view_stop_insurance_time));
        // The screen shows 46.5 a month, while the order records the cost with two decimals as
        // 46.50.
        assertEquals("费用核算：46.5元/月", text(a, R.id.tv_stop_insurance_charges));
        a.findViewById(R.id.rb_stop_insurance_reason_5).performClick();
        ((EditText) a.findViewById(R.id.et_stop_insurance_feedback)).setText("暂停缴费，明年再续");
        // with a reason, a month and the feedback the protocol can be accepted
        assertTrue(a.findViewById(R.id.cb_stop_insurance_protocol).isEnabled());
        a.findViewById(R.id.cb_stop_insurance_protocol).performClick();

        a.findViewById(R.id.btn_stop_insurance_handle).performClick();
        await(a::isFinishing);
        assertEquals("停保办理成功！", toast());
        // Index 1, because the paid enrolment made in setup is order 0.
        Order order = backend.state.orders.get(1);
        JsonObject item = order.fields.getAsJsonArray("insuredInfoLst").get(0).getAsJsonObject();
        // Type, state, stop month, reason text and cost are joined into one string, so one
        // assertion shows every mismatch; the chosen stop month is stored as the item's endTime.
        assertEquals(AppConstant.ORDER_TYPE_STOP_INSURANCE + " " + Order.UNPAID + " " + now.plusMonths(2)
                        + " 暂时无力缴费 46.50",
                order.type + " " + order.state + " " + item.get("endTime").getAsString() + " "
                        + item.get("insured_Stop_Reason").getAsString() + " "
                        + item.get("insured_stop_cost").getAsString());
        // Uses compareTo because BigDecimal.equals also compares scale, so 46.5 would not equal an
        // amount stored as 46.50.
        assertEquals(0, new BigDecimal("46.5").compareTo(order.amount));
    }

    @Test
    public void monthsNeedThePersonFirst() {
        a.findViewById(R.id.view_stop_insurance_time).findViewById(R.id.et_one_level_content).performClick();
        // With no person selected, the month row only toasts a request for one.
        await(() -> "请选择参保人".equals(toast()));
    }
}
