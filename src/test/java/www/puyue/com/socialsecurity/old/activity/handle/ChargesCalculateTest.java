/*
 * Walks the older handle tab's charges calculator. From the home screen the handle tab opens the
 * calculator, and pick drives its popup lists for area, household and months. The fee line is
 * checked against fee figures fetched from the backend through the same API the app uses.
 * Calculating finishes the calculator and starts CalculateDetailActivity, whose figures are
 * compared with a direct ChargesCalculateCalculateAPI call. The detail's insure button leads to
 * enrolment for a logged-in user and to the phone screen otherwise. A second case covers the
 * missing-area toast and a base below the area's bounds.
 */
package www.puyue.com.socialsecurity.old.activity.handle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.Launch;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.HomeActivity;
import www.puyue.com.socialsecurity.old.activity.accountCenter.InputPhoneActivity;
import www.puyue.com.socialsecurity.old.busi.handle.ChargesCalculateCalculateAPI;
import www.puyue.com.socialsecurity.old.busi.handle.QuerySelectAreaAPI;
import www.puyue.com.socialsecurity.old.data.handle.ChargesCalculateCalculateModel;
import www.puyue.com.socialsecurity.old.data.handle.QuerySelectAreaModel;
import www.puyue.com.socialsecurity.old.helper.H5UrlHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.shown;
import static www.puyue.com.socialsecurity.Applications.text;
import static www.puyue.com.socialsecurity.old.activity.HomeActivityTest.home;
import static www.puyue.com.socialsecurity.old.activity.HomeActivityTest.tap;

/** The charges calculator of the older handle tab, and the detail it leads to. */
public class ChargesCalculateTest extends AppTest {

    /**
     * Application context for the direct API calls and for reading H5UrlHelper.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps the part of a row and, once its list pops up (its choices come from the server), the choice. */
    private static void pick(View part, int position) {
        // Keeps the popup shown before tapping, so the loop below can tell a newly opened window
        // from an older one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The tap is repeated on each try until getLatestPopupWindow returns a different window,
        // because the list only pops up once its choices are there.
        await(() -> {
            later();
            part.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getView builds a fresh row view for the position, and clicking it makes the choice; the
        // looper is then idled so whatever the click posted runs before the caller checks fields.
        popup.getAdapter().getView(position, null, popup).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The handle tab (with the hot line of indexPage.do) and the calculator it opens. */
    private ChargesCalculateActivity calculator(HomeActivity home) {
        // The hot line arrives through the home call; waiting until H5UrlHelper holds it lets the
        // handle tab show the 12333 line asserted below.
        await(() -> !H5UrlHelper.getUrlHotLine(context).isEmpty());
        tap(home, R.id.layout_tab_bar_handle);
        assertEquals("客服热线：12333", text(home, R.id.tv_tab_handle_hot_line));
        tap(home, R.id.layout_tab_handle_charges_calculate);
        return Launch.next(home, ChargesCalculateActivity.class);
    }

    /** Xianyang (the second area), the second household type, the months at this position. */
    private static void choose(ChargesCalculateActivity calc, int months) {
        // Position 1 of the third part is the second area. Its base of 3000.00 fills in once that
        // area's data has come, and the wait keeps the household and months picks from racing it.
        pick(calc.findViewById(R.id.layout_view_three_level_third_part), 1);
        await(() -> "3000.00".equals(Insured.field(calc, R.id.view_charges_calculate_base_number)));
        pick(calc.findViewById(R.id.view_charges_calculate_household).findViewById(R.id.et_one_level_content), 1);
        // months is the list position, not a count: position 1 shows 二个月.
        pick(calc.findViewById(R.id.view_charges_calculate_how_long).findViewById(R.id.et_one_level_content), months);
    }

    @Test
    public void computesForTheAreaAndKindsChosenAndTheDetailLeadsToEnrolment() throws Exception {
        OldAccounts.login(backend, "13800000041");
        ChargesCalculateActivity calc = calculator(home());
        choose(calc, 2);
        assertEquals("咸阳市", text(calc, R.id.et_view_three_level_third_part));
        assertEquals("农村户籍", Insured.field(calc, R.id.view_charges_calculate_household));
        // Fee figures for area code 610400, the area the calculate request at the end also uses
        // for 咸阳市.
        QuerySelectAreaModel fees = QuerySelectAreaAPI.requestSelectAreaQuery(context, "610400", "").toBlocking().single();
        assertEquals("服务费+残保费：" + fees.serviceFee.value6 + "元", text(calc, R.id.tv_charges_calculate_charges));
        // After switching to supplementary payment the months are picked again, and the fee line
        // reads serviceFeeRePay.value2 instead of serviceFee.value6.
        tap(calc, R.id.rb_charges_calculate_supplement_insurance);
        pick(calc.findViewById(R.id.view_charges_calculate_how_long).findViewById(R.id.et_one_level_content), 1);
        assertEquals("二个月", Insured.field(calc, R.id.view_charges_calculate_how_long));
        assertEquals("服务费+残保费：" + fees.serviceFeeRePay.value2 + "元", text(calc, R.id.tv_charges_calculate_charges));

        tap(calc, R.id.btn_charges_calculate_calculate);
        await(calc::isFinishing);
        // Launch.started gives the intent that started the detail, and building the detail from it
        // carries the calculator's choices over.
        Intent sent = Launch.started(calc, CalculateDetailActivity.class);
        CalculateDetailActivity detail = Robolectric.buildActivity(CalculateDetailActivity.class, sent).setup().get();
        // The detail fills its fields when its own request answers; the area text showing marks
        // that point.
        await(() -> "咸阳市".equals(text(detail, R.id.tv_calculate_detail_area)));
        // Same request with base 3000.00 and area 610400 among its arguments, so the expected
        // figures are whatever the backend computes for them.
        ChargesCalculateCalculateModel expected = ChargesCalculateCalculateAPI.requestCalculate(context, "2", "3000.00",
                "610400", "2", "2").toBlocking().single();
        assertEquals("农村户籍", text(detail, R.id.tv_calculate_detail_household));
        assertEquals(expected.computeResultAsStr, text(detail, R.id.tv_calculate_detail_all_charges));
        assertEquals(expected.insuredInfo.cTotolResultAsStr, text(detail, R.id.tv_charges_calculate_person_charges));
        assertEquals(expected.insuredInfo.bTotolResultAsStr, text(detail, R.id.tv_calculate_detail_company_charges));
        assertEquals(expected.insuredInfo.cOldMoneyAsStr, text(detail, R.id.tv_calculate_detail_provide_old_person));
        assertEquals(expected.insuredInfo.bHeathMoneyAsStr, text(detail, R.id.tv_calculate_detail_medical_company));
        // The breakdown starts hidden and each tap on the look-detail row flips it.
        assertFalse(shown(detail, R.id.layout_calculate_detail_detail));
        tap(detail, R.id.layout_calculate_detail_look_detail);
        assertTrue(shown(detail, R.id.layout_calculate_detail_detail));
        tap(detail, R.id.layout_calculate_detail_look_detail);
        assertFalse(shown(detail, R.id.layout_calculate_detail_detail));

        tap(detail, R.id.btn_calculate_detail_insurance);
        Launch.started(detail, InsuranceActivity.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anAreaIsNeededAndABaseOutsideTheAreasBoundsIsRefused() {
        // No login in this case, so at the end the insure button leads to the phone screen.
        ChargesCalculateActivity calc = calculator(home());
        tap(calc, R.id.btn_charges_calculate_calculate);
        await(() -> "请选择参保地区".equals(toast()));
        assertFalse(calc.isFinishing());

        choose(calc, 0);
        EditText base = calc.findViewById(R.id.view_charges_calculate_base_number).findViewById(R.id.et_view_no_level_content);
        // The base field checks itself as its text changes: 2000 brings the range toast at once,
        // with no tap and no wait.
        base.setText("2000");
        assertEquals("参保基数必须在最低基数和最高基数范围之间", toast());
        tap(calc, R.id.btn_charges_calculate_calculate);
        await(() -> "参保基数只能在最低和最高基数之间！".equals(toast()));
        assertFalse(calc.isFinishing());
        // 5000 lies within the area's bounds, so calculating now finishes and the detail opens.
        base.setText("5000");
        tap(calc, R.id.btn_charges_calculate_calculate);
        await(calc::isFinishing);
        CalculateDetailActivity detail = Launch.next(calc, CalculateDetailActivity.class);
        tap(detail, R.id.btn_calculate_detail_insurance); // no user yet: the phone first
        Launch.started(detail, InputPhoneActivity.class);
    }
}
