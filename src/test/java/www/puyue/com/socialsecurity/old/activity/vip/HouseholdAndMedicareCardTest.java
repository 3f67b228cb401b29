/*
 * Drives the household-change and medicare-card forms under Robolectric against the test backend,
 * after logging in one account and adding two insured persons for it. Each test opens a form
 * through open, which waits for both person tags, then picks persons with tag and one-level
 * options with choose, and taps the handle button. A valid form finishes, and the intent it
 * started is built into the confirmation screen. pays then taps that screen's title-bar action and
 * checks the first backend order and the payment intent. open waits for exactly two tags, so both
 * add calls must run first.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ChoosePayActivity;
import www.puyue.com.socialsecurity.old.busi.handle.InsurancePersonAddAPI;
import www.puyue.com.socialsecurity.old.constant.AppConstant;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.names;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.text;

/** Household type changes and medicare cards for two insured persons: the form, the order, its confirmation. */
public class HouseholdAndMedicareCardTest extends AppTest {

    @Before
    public void twoPersons() {
        // Logging in comes first so the add requests below run in a session, and the forms later
        // expect exactly the two persons added here.
        OldAccounts.login(backend, "13800138063");
        add("张建国", "610102196205081234", "13900139001");
        add("李秀英", "610103196811202028", "13900139002");
    }

    @Test
    public void changesTheHouseholdTypeOfBothPersons() {
        // open returns only once the person layout has two children, one per person added in
        // twoPersons.
        HouseholdModifyActivity a = open(HouseholdModifyActivity.class, R.id.layout_household_modify_person);
        tag(a, R.id.layout_household_modify_person, 0);
        tag(a, R.id.layout_household_modify_person, 1);
        // Both persons tagged give a fee of 60, the same sum pays later checks against the order
        // amount.
        assertEquals("服务费：60元", text(a, R.id.tv_household_modify_charges));
        // Positions index the popup list: area 1 shows up as the same city on both confirmation
        // rows, after-type 1 and before-type 0 as the two household columns.
        choose(a, R.id.view_household_modify_area, 1);
        choose(a, R.id.view_household_modify_after, 1);
        choose(a, R.id.view_household_modify_before, 0);
        a.findViewById(R.id.btn_household_modify_handle).performClick();
        // The form finishes after starting the confirmation, so once it is finishing the started
        // intent read below is there.
        await(a::isFinishing);

        // getNextStartedActivity takes the intent off the shadow's queue, and building the
        // confirmation from it hands that screen the form's extras.
        Activity confirm = Robolectric.buildActivity(HouseHoldModifyOrderConfirmActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        int list = R.id.lv_common_order_confirm;
        assertEquals(Arrays.asList("张建国", "李秀英"), names(confirm, list, R.id.tv_list_order_household_modify_item_name));
        assertEquals(Arrays.asList("咸阳市", "咸阳市"), names(confirm, list, R.id.tv_list_order_household_modify_item_area));
        assertEquals(Arrays.asList("农村户籍", "农村户籍"), names(confirm, list, R.id.tv_list_order_household_modify_item_after_household));
        assertEquals(Arrays.asList("城镇户籍", "城镇户籍"), names(confirm, list, R.id.tv_list_order_household_modify_item_actual_household));
        // The order must be of the household-change type, unpaid, and for 60.
        pays(confirm, AppConstant.ORDER_TYPE_HOUSEHOLD_MODIFY, 60);

        // Marking the order paid straight in backend state makes it show in the paid list, where
        // type row 6 opens the household-change screen.
        backend.state.orders.get(0).state = Order.PAID;
        Activity paid = OrderActivityTest.open("order_state_paid", 6, HouseholdModifyOrderActivity.class);
        list = R.id.lv_household_modify_order_list;
        assertEquals(Arrays.asList("张建国", "李秀英"), names(paid, list, R.id.tv_list_order_household_modify_item_name));
        assertEquals(Arrays.asList("城镇户籍", "城镇户籍"), names(paid, list, R.id.tv_list_order_household_modify_item_actual_household));
    }

    @Test
    public void aHouseholdChangeWithoutAreaGetsItsMessage() {
        HouseholdModifyActivity a = open(HouseholdModifyActivity.class, R.id.layout_household_modify_person);
        tag(a, R.id.layout_household_modify_person, 0);
        choose(a, R.id.view_household_modify_after, 1);
        choose(a, R.id.view_household_modify_before, 0);
        a.findViewById(R.id.btn_household_modify_handle).performClick();
        // With no area chosen, the toast asks for the insured area, the form stays open and no
        // order is created.
        await(() -> "请选择参保地区".equals(toast()));
        assertFalse(a.isFinishing());
        assertTrue(backend.state.orders.isEmpty());
    }

    @Test
    public void appliesForAMedicareCardAndWithoutPersonsGetsTheMessage() {
        MedicareCardActivity a = open(MedicareCardActivity.class, R.id.layout_medicare_card_person);
        choose(a, R.id.view_medicare_card_area, 0);
        a.findViewById(R.id.btn_medicare_card_handle).performClick();
        // With an area but no person tagged, the handle button only raises the toast asking for an
        // insured person.
        await(() -> "请选择参保人".equals(toast()));

        tag(a, R.id.layout_medicare_card_person, 1);
        // One person tagged at 20 per person gives 20 in all.
        assertEquals("服务费：20元(20元/人）", text(a, R.id.tv_medicare_card_charges));
        later();
        a.findViewById(R.id.btn_medicare_card_handle).performClick();
        await(a::isFinishing);
        Activity confirm = Robolectric.buildActivity(MedicareCardOrderConfirmActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("李秀英"), names(confirm, R.id.lv_common_order_confirm, R.id.tv_list_order_medicare_card_item_name));
        // Area position 0 gives this city, unlike position 1 in the household test.
        assertEquals(Arrays.asList("西安市"), names(confirm, R.id.lv_common_order_confirm, R.id.tv_list_order_medicare_card_item_area));
        pays(confirm, AppConstant.ORDER_TYPE_MEDICARE_CARD, 20);
    }

    /**
     * The request takes the phone before the ID number, the reverse of this method's order, and
     * gets the name through StringHelper.encode; toBlocking().single() waits for the one reply and
     * throws if the stream ends without exactly one item.
     */
    private static void add(String name, String certNo, String tel) {
        InsurancePersonAddAPI.requestAddInsurancePerson(RuntimeEnvironment.getApplication(),
                StringHelper.encode(name), tel, certNo).toBlocking().single();
    }

    /** The form, once its persons are shown. */
    private static <T extends Activity> T open(Class<T> form, int persons) {
        // setup() runs the activity through create, start and resume, so its person request has
        // already been sent.
        T a = Robolectric.buildActivity(form).setup().get();
        ViewGroup tags = a.findViewById(persons);
        // The persons load after the form is shown, so tag positions 0 and 1 only exist once both
        // children are there.
        await(() -> tags.getChildCount() == 2);
        return a;
    }

    /**
     * Position follows the order the tags were laid out, which in these tests matches the order
     * the persons were added.
     */
    private static void tag(Activity a, int persons, int position) {
        ((ViewGroup) a.findViewById(persons)).getChildAt(position).performClick();
    }

    /** Taps a one-level row, then the popup's item at this position. */
    private static void choose(Activity a, int row, int position) {
        // Tapping the row's content field opens the options popup; the popup is then taken as the
        // application's latest popup window.
        a.findViewById(row).findViewById(R.id.et_one_level_content).performClick();
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getView with a null convertView builds a fresh row, so the click reaches a listener the
        // adapter set on the row itself, not an item-click listener on the ListView.
        popup.getAdapter().getView(position, null, popup).performClick();
    }

    /** The confirmation's 支付 opens the payment of the new unpaid order of this type and sum. */
    private void pays(Activity confirm, String type, int sum) {
        // The title bar's right part is the pay action; tapping it creates the order and starts
        // the payment screen.
        confirm.findViewById(R.id.layout_title_bar_right_part).performClick();
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // Index 0 holds only if no other order exists for the session, as in every test here.
        Order order = backend.state.orders.get(0);
        // Joining type and state into one string makes a failure show both values at once.
        assertEquals(type + " " + Order.UNPAID, order.type + " " + order.state);
        // compareTo ignores scale, so an amount stored as 60.00 still matches 60.
        assertEquals(0, BigDecimal.valueOf(sum).compareTo(order.amount));
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the new order's id under ChoosePayActivity.ORDER_ID.
        assertEquals(order.id, pay.getStringExtra(ChoosePayActivity.ORDER_ID));
    }
}
