/*
 * Seeds four paid orders for one logged-in user, then fills the record screen's name and ID fields
 * and taps query to check which records come back and in what order. Each order carries one
 * insured person in its insuredInfoLst, and its type string picks the record kind the list shows:
 * type 1 as 参保, 3 as 续保, 4 as 停保. Three orders belong to the first person and one to the second,
 * so a query must keep only the person asked for, and a name that does not fit the ID number must
 * be refused.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.Arrays;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;

import static org.junit.Assert.assertEquals;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.names;

/** A person's records: what the user's paid enrolments, renewals and stops did for the person. */
public class SocialSecurityRecordTest extends AppTest {

    private SocialSecurityRecordActivity a;

    @Before
    public void twoPersonsInsured() {
        String userId = OldAccounts.login(backend, "13800138065");
        paid(userId, "1", "{userName: '张建国', idNumber: '610102196205081234', baseMoneyAsStr: '3500.00',"
                + " serviceFeeOfMonth: '1242.50', startTime: '2024-01', monthLength: '6'}");
        paid(userId, "1", "{userName: '李秀英', idNumber: '610103196811202028', baseMoneyAsStr: '3000.00',"
                + " serviceFeeOfMonth: '1035.00', startTime: '2024-03', monthLength: '3'}");
        paid(userId, "3", "{userName: '张建国', idNumber: '610102196205081234', baseMoneyAsStr: '4000.00',"
                + " serviceFeeOfMonth: '1420.00', startTime: '2024-07', monthLength: '3'}");
        // The stop order has no baseMoneyAsStr, so its base column later reads empty, and its
        // insured_stop_cost of 15.50 fills the monthly charge column where the other orders show
        // their service fee.
        paid(userId, "4", "{userName: '张建国', idNumber: '610102196205081234', startTime: '2024-09',"
                + " monthLength: '1', insured_stop_cost: '15.50'}");
        // The activity is built only after all four orders are stored.
        a = Robolectric.buildActivity(SocialSecurityRecordActivity.class).setup().get();
    }

    @Test
    public void listsThePersonsRecordsNewestFirst() {
        query("张建国", "610102196205081234");
        int list = R.id.lv_social_security_record_list;
        // Both the order of creation and the start months put the stop first, the renewal second
        // and the enrolment last, so the expected order holds under either reading.
        assertEquals(Arrays.asList("停保", "续保", "参保"), names(a, list, R.id.tv_list_social_security_record_item_insurance_state));
        assertEquals(Arrays.asList("2024-09", "2024-07", "2024-01"), names(a, list, R.id.tv_list_social_security_record_item_time));
        assertEquals(Arrays.asList("", "4000.00", "3500.00"), names(a, list, R.id.tv_list_social_security_record_item_base_number));
        assertEquals(Arrays.asList("15.50", "1420.00", "1242.50"), names(a, list, R.id.tv_list_social_security_record_item_month_charges));
        assertEquals(View.VISIBLE, a.findViewById(list).getVisibility());
    }

    @Test
    public void anotherNameGetsTheMessage() {
        // The second person's name with the first person's ID number: both appear in stored
        // orders, only never together.
        query("李秀英", "610102196205081234");
        await(() -> "姓名与身份证号码不符".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.lv_social_security_record_list).getVisibility());
    }

    /**
     * Both fields are compound views with the same inner EditText id, so each EditText is looked
     * up inside its own container; a search from the activity root would reach only one of them.
     */
    private void query(String name, String certNo) {
        ((EditText) a.findViewById(R.id.view_social_security_record_name).findViewById(R.id.et_view_no_level_content)).setText(name);
        ((EditText) a.findViewById(R.id.view_social_security_record_id_number).findViewById(R.id.et_view_no_level_content)).setText(certNo);
        a.findViewById(R.id.tv_social_security_record_query).performClick();
    }

    private void paid(String userId, String type, String item) {
        JsonObject fields = JsonParser.parseString("{insuredInfoLst: [" + item + "]}").getAsJsonObject();
        // Every order is marked PAID right after creation; the amount of ten is unrelated to the
        // fees inside the item.
        backend.state.newOrder(userId, type, "缴费", BigDecimal.TEN, fields).state = Order.PAID;
    }
}
