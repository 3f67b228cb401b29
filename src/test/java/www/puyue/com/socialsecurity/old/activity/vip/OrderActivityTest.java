/*
 * Seeds five orders for one account straight into backend state, then walks from OrderActivity,
 * the list of order types for one state, to each type's screen. open is the path
 * HouseholdAndMedicareCardTest also uses: it builds OrderActivity for a state key, clicks a type
 * row and builds the screen that click started. names waits for a list's rows and reads one
 * TextView per row, settle taps the title-bar action and then a button of the dialog it shows. One
 * test recreates both screens to check their state and type survive.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ChoosePayActivity;
import www.puyue.com.socialsecurity.old.constant.AppConstant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's orders of each type by state: unpaid ones paid or cancelled, paid and cancelled ones listed. */
public class OrderActivityTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String userId;

    @Before
    public void ordersOfThreeTypes() {
        // order needs this id to attach the seeded orders to the logged-in user.
        userId = OldAccounts.login(backend, "13800138061");
        // Seeding order matters: the first unpaid insurance order is backend index 0, and the
        // third and fifth orders are the two paid insurance ones, which list newest first.
        order(AppConstant.ORDER_TYPE_INSURANCE, Order.UNPAID, "张建国", "李秀英");
        order(AppConstant.ORDER_TYPE_MEDICARE_CARD, Order.UNPAID, "王志强");
        order(AppConstant.ORDER_TYPE_INSURANCE, Order.PAID, "赵敏");
        order(AppConstant.ORDER_TYPE_STOP_INSURANCE, Order.PAID, "赵敏");
        order(AppConstant.ORDER_TYPE_INSURANCE, Order.PAID, "孙丽");
    }

    @Test
    public void anUnpaidOrderGoesToPaymentOrIsCancelledIntoTheCancelledList() {
        // Type row 0 is the insurance screen; the state key picks unpaid orders.
        Activity enrolment = open("order_state_unfinished", 0, InsuranceOrderActivity.class);
        assertEquals("参保未完成订单", text(enrolment, R.id.tv_title_bar_center_title));
        assertEquals(Arrays.asList("张建国", "李秀英"), names(enrolment, R.id.lv_insurance_order_list, R.id.tv_list_order_common_item_name));
        // The dialog's left button goes to payment for the first seeded order.
        settle(enrolment, R.id.tv_dialog_title_two_button_left);
        Intent pay = shadowOf(enrolment).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(backend.state.orders.get(0).id, pay.getStringExtra(ChoosePayActivity.ORDER_ID));

        later();
        // The right button cancels the order; the screen finishes after the toast.
        settle(enrolment, R.id.tv_dialog_title_two_button_right);
        await(enrolment::isFinishing);
        assertEquals("取消订单成功！", toast());
        assertEquals(Order.CANCELLED, backend.state.orders.get(0).state);

        Activity cancelled = open("order_state_canceled", 0, InsuranceOrderActivity.class);
        assertEquals("参保已取消订单", text(cancelled, R.id.tv_title_bar_center_title));
        assertEquals(Arrays.asList("张建国", "李秀英"), names(cancelled, R.id.lv_insurance_order_list, R.id.tv_list_order_common_item_name));
        // Type row 4 is the medicare card; its unpaid order is untouched by the cancelled
        // insurance order.
        Activity medicare = open("order_state_unfinished", 4, MedicareCardOrderActivity.class);
        assertEquals(Arrays.asList("王志强"), names(medicare, R.id.lv_medicare_card_order_list, R.id.tv_list_order_medicare_card_item_name));
    }

    @Test
    public void eachTypeOpensItsScreenAndThePaidListsShowTheirOrders() {
        List<Class<?>> screens = Arrays.asList(InsuranceOrderActivity.class, SupplementInsuranceOrderActivity.class,
                RenewalInsuranceOrderActivity.class, StopInsuranceOrderActivity.class, MedicareCardOrderActivity.class,
                GiveBirthOrderActivity.class, HouseholdModifyOrderActivity.class);
        // The codes line up by index with screens and are not in numeric order: row 4 sends "7"
        // and row 5 sends "5".
        List<String> types = Arrays.asList("1", "2", "3", "4", "7", "5", "6");
        OrderActivity paid = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(context, "order_state_paid")).setup().get();
        assertEquals("已支付订单", text(paid, R.id.tv_title_bar_center_title));
        ListView rows = paid.findViewById(R.id.lv_order_type_list);
        // Seven rows, one per entry of screens and types.
        for (int i = 0; i < 7; i++) {
            rows.getAdapter().getView(i, null, rows).performClick();
            Intent intent = shadowOf(paid).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            assertEquals(types.get(i), intent.getStringExtra("order_type"));
        }

        // the newest order first
        Activity enrolments = open("order_state_paid", 0, InsuranceOrderActivity.class);
        // The fifth seeded order lists before the third, newest first.
        assertEquals(Arrays.asList("孙丽", "赵敏"), names(enrolments, R.id.lv_insurance_order_list, R.id.tv_list_order_common_item_name));
        // A paid list has no right title, so it has no settle action.
        assertEquals(View.GONE, enrolments.findViewById(R.id.tv_title_bar_right_title).getVisibility());
        // Type row 3 is the stop-insurance screen, whose rows show the stop reason each seeded
        // item carries.
        Activity stops = open("order_state_paid", 3, StopInsuranceOrderActivity.class);
        assertEquals(Arrays.asList("已在单位参保"), names(stops, R.id.lv_stop_insurance_order_list,
                R.id.tv_list_order_stop_insurance_item_stop_insurance_reason));
    }

    @Test
    public void recreatedOrderScreensKeepTheirStateAndType() {
        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // state key must survive it.
        ActivityController<OrderActivity> types = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(context, "order_state_unfinished")).setup().recreate();
        ListView rows = types.get().findViewById(R.id.lv_order_type_list);
        rows.getAdapter().getView(0, null, rows).performClick();
        // The type screen is recreated as well, and must keep both the state and the type it was
        // started with.
        ActivityController<InsuranceOrderActivity> enrolment = Robolectric.buildActivity(InsuranceOrderActivity.class,
                shadowOf(types.get()).getNextStartedActivity()).setup().recreate();
        assertEquals("参保未完成订单", text(enrolment.get(), R.id.tv_title_bar_center_title));
        assertEquals(Arrays.asList("张建国", "李秀英"), names(enrolment.get(), R.id.lv_insurance_order_list, R.id.tv_list_order_common_item_name));
    }

    private void order(String type, String state, String... names) {
        JsonArray items = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty("userName", name);
            // The suffix is the item's index, so the second person of an order gets ...0001 and
            // every ID number has 18 characters.
            item.addProperty("idNumber", "61010219800101000" + items.size());
            // Every item carries a stop reason, though only the stop-insurance screen shows it.
            item.addProperty("insured_Stop_Reason", "已在单位参保");
            items.add(item);
        }
        JsonObject fields = new JsonObject();
        fields.add("insuredInfoLst", items);
        // newOrder creates the order for 10; the requested state is then set on the returned
        // order.
        backend.state.newOrder(userId, type, "缴费", BigDecimal.TEN, fields).state = state;
    }

    /** The order screen of a state (as the member tab opens it) and the screen its row opens. */
    static Activity open(String state, int row, Class<? extends Activity> screen) {
        OrderActivity types = Robolectric.buildActivity(OrderActivity.class,
                OrderActivity.getIntent(RuntimeEnvironment.getApplication(), state)).setup().get();
        ListView rows = types.findViewById(R.id.lv_order_type_list);
        // A fresh row view is clicked, as in choose, so the row's own listener starts the type
        // screen.
        rows.getAdapter().getView(row, null, rows).performClick();
        // The started intent carries the state and type, so the screen it builds shows that list.
        return Robolectric.buildActivity(screen, shadowOf(types).getNextStartedActivity()).setup().get();
    }

    /** The title bar's 结算, then a button of its dialog. */
    private static void settle(Activity a, int button) {
        a.findViewById(R.id.layout_title_bar_right_part).performClick();
        // The dialog is the latest one shown, the one the title-bar tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    /** The names of a list's rows, once loaded. */
    static List<String> names(Activity a, int list, int name) {
        ListView rows = a.findViewById(list);
        // The rows arrive after a load, so this waits for at least one; it can't be used to check
        // an empty list.
        await(() -> rows.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row gets a fresh view, so what is read is what the adapter binds for that
            // position.
            names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(name)).getText().toString());
        }
        return names;
    }

    static String text(Activity a, int id) {
        // Takes a view id, not an Activity's title, and fails with a ClassCastException if the
        // view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
