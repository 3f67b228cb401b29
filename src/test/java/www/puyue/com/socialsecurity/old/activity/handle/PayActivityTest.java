/*
 * Drives the payment screens of an older user's unpaid insurance order against the backend held by
 * the test. Each test starts from a bill (PayActivity) built from the answer the order was made
 * with. From there it opens ChoosePayActivity through the bill's title-bar button and picks
 * Alipay, WeChat or the bank, or cancels the order first. The shared state is the Order in the
 * backend, whose state each test checks after the screens act. The static paid flag on PayTask
 * decides whether the Alipay step succeeds, and it is reset after every test.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ChoosePayActivity;
import www.puyue.com.socialsecurity.old.activity.common.WebViewPayActivity;
import www.puyue.com.socialsecurity.old.busi.handle.PayCancelAPI;
import www.puyue.com.socialsecurity.old.constant.AppConstant;
import www.puyue.com.socialsecurity.old.data.handle.QueryHandleModel;
import www.puyue.com.socialsecurity.old.helper.PayHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an unpaid order of a logged-in older user: the bill, Alipay, WeChat, bank, cancel. */
public class PayActivityTest extends AppTest {

    /**
     * Application context used to build intents and to call the API classes directly, outside any
     * activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The order made in unpaidOrder; tests read its id and its state after the screens have acted
     * on it.
     */
    private Order order;
    /**
     * The bill screen for that order, built again before every test.
     */
    private PayActivity bill;

    @Before
    public void unpaidOrder() {
        String userId = OldAccounts.login(backend, "13800138001");
        // Three months at a monthly total of 390.00 plus a 60.00 fee give the first person's
        // 1230.00; 390.20 × 3 + 60.50 gives the second person's 1231.10.
        JsonObject fields = JsonParser.parseString("{insuredInfoLst: ["
                + "{userName: '张建国', userId: '610102196205081234', idNumber: '610102196205081234',"
                + " cell: '13800138001', area: '西安', domicileType: '城镇', baseMoneyAsStr: '3500.00',"
                + " startTime: '2027-01', endTime: '2027-03', monthLength: '3', serviceFeeAsStr: '60.00',"
                + " c_Totol_ResultPerMonthAsStr: '390.00', insuredResultAsStr: '1230.00'},"
                + "{userName: '李秀英', userId: '61010319681120202X', idNumber: '61010319681120202X',"
                + " cell: '13900139002', area: '西安', domicileType: '农村', baseMoneyAsStr: '3500.00',"
                + " startTime: '2027-01', endTime: '2027-03', monthLength: '3', serviceFeeAsStr: '60.50',"
                + " c_Totol_ResultPerMonthAsStr: '390.20', insuredResultAsStr: '1231.10'}]}").getAsJsonObject();
        // The order amount is the sum of both persons' totals: 1230.00 + 1231.10 = 2461.10.
        order = backend.state.newOrder(userId, AppConstant.ORDER_TYPE_INSURANCE, "参保缴费",
                new BigDecimal("2461.10"), fields);
        // What InsuranceActivity hands over: the answer that made the order, parsed and re-serialized.
        JsonObject answer = order.answer();
        // Marks the answer as successful before it is turned into the model the bill reads.
        answer.addProperty("bizSucc", true);
        Gson gson = new Gson();
        // Going through QueryHandleModel and back means only the fields that class declares reach
        // the bill, in the JSON shape Gson writes for it.
        String json = gson.toJson(gson.fromJson(answer, QueryHandleModel.class));
        // setup() takes the activity through create, start and resume, so the bill is drawn before
        // any assertion reads it.
        bill = Robolectric.buildActivity(PayActivity.class, PayActivity.getIntent(context, json)).setup().get();
    }

    @After
    public void unpaidBilling() {
        // The flag is static and would otherwise carry from paidAlipayPaysOrderOnce into later
        // tests run in the same JVM.
        ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
    }

    @Test
    public void showsBillAndOpensChooserForItsOrder() {
        assertEquals("结算", text(bill, R.id.tv_title_bar_center_title));
        // The total shown is the order amount, which is also the sum of the two rows' totals.
        assertEquals("2461.10", text(bill, R.id.tv_pay_all_charges));
        ListView list = bill.findViewById(R.id.lv_pay_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second item of insuredInfoLst; the row is built straight from the
        // adapter rather than read from the laid-out list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("李秀英", text(row, R.id.tv_pay_item_name));
        assertEquals("61010319681120202X", text(row, R.id.tv_pay_item_id_number));
        assertEquals("1231.10", text(row, R.id.tv_pay_item_total_charges));

        // The right part of the title bar acts as the bill's pay button and starts the chooser
        // carrying the order's id.
        bill.findViewById(R.id.layout_title_bar_right_part).performClick();
        Intent next = shadowOf(bill).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getStringExtra(ChoosePayActivity.ORDER_ID));
    }

    @Test
    public void alipayAndWechatLeaveOrderUnpaid() {
        // Alipay is tapped while PayTask's paid flag is false, then WeChat; the wait only needs
        // the WeChat API object to exist, and the order must still be unpaid after both.
        ChoosePayActivity chooser = chooser();
        chooser.findViewById(R.id.view_choose_pay_alipay).performClick();
        later();
        chooser.findViewById(R.id.view_choose_pay_wpay).performClick();
        await(() -> ReflectionHelpers.getField(chooser, "mIWXAPI") != null);
        assertEquals(Order.UNPAID, order.state);
    }

    @Test
    public void paidAlipayPaysOrderOnce() {
        ChoosePayActivity chooser = chooser();
        // With the flag true, the Alipay step reports success and the backend moves the order to
        // PAID.
        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        chooser.findViewById(R.id.view_choose_pay_alipay).performClick();
        await(() -> Order.PAID.equals(order.state));

        // Back on the bill, paying again: the server refuses the paid order.
        later();
        // A second payment from the same bill opens a new chooser, and the toast shows the
        // server's refusal because the order is already paid.
        bill.findViewById(R.id.layout_title_bar_right_part).performClick();
        Robolectric.buildActivity(ChoosePayActivity.class, shadowOf(bill).getNextStartedActivity()).setup();
        await(() -> "该订单已支付".equals(toast()));
    }

    @Test
    public void bankOpensPaymentPageOfOrder() throws Exception {
        ChoosePayActivity chooser = chooser();
        // The bank choice starts WebViewPayActivity with a pay URL, which the page must load into
        // its web view with the title bar hidden.
        chooser.findViewById(R.id.view_choose_pay_bank).performClick();
        await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        Intent next = shadowOf(chooser).getNextStartedActivity();
        WebViewPayActivity page = Robolectric.buildActivity(WebViewPayActivity.class, next).setup().get();
        String url = next.getStringExtra(WebViewPayActivity.PAY_URL);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_web_view_pay)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.layout_title_bar).getVisibility());
        // Fetches the pay page from the backend directly to check that it names this order and its
        // amount.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains(order.id) && html.contains("2461.10"));
        }
        // Opening the bank page alone does not pay the order.
        assertEquals(Order.UNPAID, order.state);
    }

    @Test
    public void cancelledOrderIsNotPaid() {
        // Cancelled as the order screens cancel it (取消订单), then the payment is refused.
        assertTrue(PayCancelAPI.requestOrder(context, order.id).toBlocking().single().bizSucc);
        // The cancel call moves the order to CANCELLED in the backend before the bill tries to
        // pay.
        assertEquals(Order.CANCELLED, order.state);
        bill.findViewById(R.id.layout_title_bar_right_part).performClick();
        Robolectric.buildActivity(ChoosePayActivity.class, shadowOf(bill).getNextStartedActivity()).setup();
        await(() -> "该订单已取消".equals(toast()));
        // A second cancel fails, and its errMsg is the same message that refuses the payment.
        assertEquals("该订单已取消", PayCancelAPI.requestOrder(context, order.id).toBlocking().single().errMsg);
    }

    /** The chooser as the bill opens it, once the order's sum and the pay configuration have come. */
    private ChoosePayActivity chooser() {
        bill.findViewById(R.id.layout_title_bar_right_part).performClick();
        ChoosePayActivity chooser = Robolectric.buildActivity(ChoosePayActivity.class,
                shadowOf(bill).getNextStartedActivity()).setup().get();
        // Both the order sum on the chooser and a nonempty Alipay key from PayHelper must be
        // present before any payment button is tapped.
        await(() -> ReflectionHelpers.getField(chooser, "mMoneyVerify") != null
                && !PayHelper.getAlipayRsaPrivate(context).isEmpty());
        // Drains the main looper so that callbacks posted when those answers arrived have run
        // before the caller taps.
        shadowOf(getMainLooper()).idle();
        return chooser;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
