/*
 * Exercises the 办事 tab. With no logged-in user, every declaration and both payment links open
 * LoginActivity. With a user and bound archives, each of the six declarations opens
 * DeclareEntranceActivity with type 1 to 6. The entrance's notice and apply button then lead
 * either to the apply screen or to a result screen carrying the application the backend already
 * holds. The payment links open WebViewActivity with a title and URL, and a token the backend
 * rejects leaves the entrance open with an error toast.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;

import backend.State;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.OneChildSubsidyApplyResultObject;
import www.puyue.com.socialsecurity.data.handle.ResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.DeclareEntranceActivity;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;
import www.puyue.com.socialsecurity.ui.activity.endowment_insurance.EndowmentInsuranceResultActivity;
import www.puyue.com.socialsecurity.ui.activity.endowment_qualify.EndowmentQualifyApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.one_child_subsidy.OneChildSubsidyResultActivity;
import www.puyue.com.socialsecurity.ui.activity.personal_record.PersonalRecordApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.retire.RetireApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.social_security_subsidies.SocialSecuritySubsidiesApplyActivity;
import www.puyue.com.socialsecurity.ui.activity.user.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.click;
import static www.puyue.com.socialsecurity.Applications.text;
import static www.puyue.com.socialsecurity.ui.fragment.Tabs.open;

public class HandleFragmentTest extends AppTest {

    /**
     * The six declaration buttons in the order of their entrance types: index i carries type i + 1
     * and title TITLES[i], so both arrays must keep the same order.
     */
    private static final int[] DECLARATIONS = {R.id.lt, R.id.rt, R.id.lb, R.id.rb, R.id.btn_medical, R.id.btn_file};
    private static final String[] TITLES = {"养老保险关系转移", "个人账户结转申报", "退休认定申报", "社会保险补贴申请",
            "养老待遇资格认证", "独生子女父母补助金"};

    @Test
    public void withNoUserEveryButtonOpensLogin() {
        AppCompatActivity host = Tabs.host(new HandleFragment()).get();
        assertEquals("办事", text(host, R.id.tv_title_bar_center_title));
        assertFalse(host.findViewById(R.id.layout_title_bar_left_part).isShown()); // no back arrow on a tab
        // Before any user exists, each declaration leads to login rather than to its entrance.
        for (int id : DECLARATIONS) {
            open(host, id, LoginActivity.class);
        }
        open(host, R.id.endowment_insurance_url, LoginActivity.class);
        open(host, R.id.medical_ensurance_url, LoginActivity.class);
    }

    @Test
    public void eachDeclarationOpensItsApplyScreenOrTheApplicationInHand() {
        Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
        UserInfoBean user = UserStateHelper.getInstance().getUserInfo();
        // Files a pension transfer application through the app's own request, blocking until it
        // answers, so the backend holds an application in hand for this user.
        new HandleRequest().endowmentInsuranceApply(user.userId, user.token, "SB6101020001", "张建国",
                "610102196205081234", "2026-12", 0, Accounts.TEL, Accounts.ADDRESS, "西安市建筑公司").toBlocking().single();
        JsonObject transfer = backend.state.applications.get(0);
        // Adds a one-child subsidy application directly to the backend state and approves it.
        // Together with the transfer, this makes declarations 0 and 5 go to result screens while
        // the other four go to apply screens.
        JsonObject oneChild = backend.state.newApplication("dsznfmbzj", backend.state.users.get(0), "SB6101030002", null);
        backend.state.decide(oneChild, State.APPROVED, null);
        // Expected screen after applying, by declaration index; indices 0 and 5 are result screens
        // because of the two applications filed above.
        Class<?>[] next = {EndowmentInsuranceResultActivity.class, PersonalRecordApplyActivity.class,
                RetireApplyActivity.class, SocialSecuritySubsidiesApplyActivity.class,
                EndowmentQualifyApplyActivity.class, OneChildSubsidyResultActivity.class};

        AppCompatActivity host = Tabs.host(new HandleFragment()).get();
        for (int i = 0; i < 6; i++) {
            Intent intent = open(host, DECLARATIONS[i], DeclareEntranceActivity.class);
            assertEquals(i + 1, intent.getIntExtra(DeclareEntranceActivity.TYPE, 0));
            DeclareEntranceActivity entrance = Robolectric.buildActivity(DeclareEntranceActivity.class, intent).setup().get();
            assertEquals(TITLES[i], text(entrance, R.id.tv_title_bar_center_title));
            WebView notice = entrance.findViewById(R.id.webview);
            // Index 2, the retirement declaration (type 3), loads its notice by URL with the
            // selected area code. The others load HTML whose heading is the declaration's title.
            if (i == 2) {
                assertEquals("http://203.0.113.10:9080/front/v1/showSysInfo?pageType=txsq&areaCode=610102",
                        shadowOf(notice).getLastLoadedUrl());
            } else {
                assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("<h1>" + TITLES[i]));
            }
            click(entrance, R.id.apply);
            // The apply click first asks the backend, so the test waits until the entrance
            // finishes before reading the activity it started.
            await(entrance::isFinishing);
            Intent opened = shadowOf(entrance).getNextStartedActivity();
            assertEquals(next[i].getName(), opened.getComponent().getClassName());
            // Result screens receive the existing application as the "data" extra. Its id, or ywh
            // for the subsidy, must match the backend's record.
            Serializable inHand = opened.getSerializableExtra("data");
            if (i == 0) {
                assertEquals(transfer.get("id").getAsString(), ((ResultObject) inHand).id);
            } else if (i == 5) {
                assertEquals(oneChild.get("ywh").getAsString(), ((OneChildSubsidyApplyResultObject) inHand).ywh);
            }
        }
        // A type 5 entrance built on its own shows the customer service hotline in its footer.
        assertEquals("客服热线：029-12345678", text(Robolectric.buildActivity(DeclareEntranceActivity.class,
                new Intent().putExtra(DeclareEntranceActivity.TYPE, 5)).setup().get(), R.id.customer_server));

        // Both payment links open inside the app in WebViewActivity, which gets its page title and
        // address as extras.
        Intent page = open(host, R.id.endowment_insurance_url, WebViewActivity.class);
        assertEquals("养老保险缴费", page.getStringExtra(WebViewActivity.TITLE));
        assertEquals("http://wx.ejf123.com/jfpt_common/login/com-login!prepareredirect.action?appid=552",
                page.getStringExtra(WebViewActivity.URL));
        page = open(host, R.id.medical_ensurance_url, WebViewActivity.class);
        assertEquals("医疗保险缴费", page.getStringExtra(WebViewActivity.TITLE));
        assertEquals("http://wx.ejf123.com/jfpt_common/login/com-login!prepareredirect.action?appid=551",
                page.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void theApplyButtonAsksForALoginAndAStaleLoginOpensNothing() {
        // Built directly with a title and type 3 while no user is logged in.
        Intent declaration = new Intent().putExtra(DeclareEntranceActivity.TITLE, "退休认定申报")
                .putExtra(DeclareEntranceActivity.TYPE, 3);
        DeclareEntranceActivity entrance = Robolectric.buildActivity(DeclareEntranceActivity.class, declaration).setup().get();
        click(entrance, R.id.apply);
        // With no user, the click shows the toast and opens LoginActivity right away, without
        // asking the backend.
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());

        Accounts.registerAndLogin(backend);
        // Replacing the user's token on the backend makes the app's stored token stale, so the
        // backend rejects the apply request.
        backend.state.users.get(0).token = "logged-in-elsewhere";
        click(entrance, R.id.apply);
        // The rejection shows only as a generic service error toast; the entrance neither finishes
        // nor starts anything.
        await(() -> "服务异常，请稍后再试".equals(toast()));
        assertFalse(entrance.isFinishing());
        assertEquals(null, shadowOf(entrance).getNextStartedActivity());
    }
}
