/*
 * Drives the my-applications menu and its per-kind list screens under Robolectric, against the
 * in-process backend. Before each test, open() logs in with bound archives and builds the menu.
 * list() taps a kind button and builds the list screen from the intent the menu started, and
 * rows() and cell() read what that list has laid out. Tests seed applications either straight into
 * backend.state or through HandleRequest. They then check titles, row order, statuses, cancelling
 * from the result screen and a refused list request.
 */
package www.puyue.com.socialsecurity.ui.activity.my_handle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.State;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.ResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.endowment_insurance.EndowmentInsuranceResultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.click;
import static www.puyue.com.socialsecurity.Applications.text;

public class MyHandleActivityTest extends AppTest {

    /**
     * KINDS, YWLX and TITLES are parallel by index: the button KINDS[i] must open a list titled
     * TITLES[i] that shows only the applications created with YWLX[i], so reordering one array
     * alone breaks the first test.
     */
    private static final int[] KINDS = {R.id.endowment_insurance, R.id.personal_record, R.id.retire,
            R.id.social_security_list_btn, R.id.one_child_subsidies, R.id.endowment_qualify_list_btn};
    private static final String[] YWLX = {"ylbxzy", "grzhd", "tx", "sbbtsq", "dsznfmbzj", "yljzgrz"};
    private static final String[] TITLES = {"养老保险关系转移", "个人账户结转申报", "退休认定申报", "社会保险补贴申请",
            "独生子女父母补助金", "养老待遇资格认证"};

    private MyHandleActivity menu;

    @Before
    public void open() {
        Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
        menu = Robolectric.buildActivity(MyHandleActivity.class).setup().get();
    }

    /**
     * Fails unless the tap started MyHandleListActivity, then builds that screen from the very
     * same intent, so its extras decide which kind the list loads.
     */
    private MyHandleListActivity list(int kind) {
        click(menu, kind);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyHandleListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyHandleListActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(Activity list) {
        return ((SuperRecyclerView) list.findViewById(R.id.data_list)).getRecyclerView();
    }

    /**
     * Reads a child view of a laid-out row, so it only works once the rows are on screen; callers
     * first await the expected child count.
     */
    private static String cell(Activity list, int row, int id) {
        return ((TextView) rows(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eachKindListsTheUsersApplications() {
        assertEquals("我的办理", text(menu, R.id.tv_title_bar_center_title));
        State.User user = backend.state.users.get(0);
        // Each kind gets two applications: a pending one on the first archive, then a second one
        // on the other archive that is approved at once.
        for (String ywlx : YWLX) {
            backend.state.newApplication(ywlx, user, "SB6101020001", null);
            backend.state.decide(backend.state.newApplication(ywlx, user, "SB6101030002", null), State.APPROVED, null);
        }
        for (int i = 0; i < 6; i++) {
            MyHandleListActivity list = list(KINDS[i]);
            assertEquals(TITLES[i], text(list, R.id.tv_title_bar_center_title));
            // Rows arrive asynchronously from the backend; twelve applications are stored in all,
            // so exactly two rows shows that each list keeps only its own kind.
            await(() -> rows(list).getChildCount() == 2);
            for (int row = 0; row < 2; row++) {
                assertEquals(TITLES[i], cell(list, row, R.id.title_tv));
                assertTrue(cell(list, row, R.id.processing_time_tv).startsWith("办理时间：20"));
                // Row 0 holds the approved application, which was created second, so the list
                // shows newest first.
                assertEquals(row == 0 ? "通过" : "审核中", cell(list, row, R.id.status_tv));
            }
        }
    }

    @Test
    public void opensOneInItsResultScreenAndACancelledOneLeavesTheList() {
        UserInfoBean user = UserStateHelper.getInstance().getUserInfo();
        for (String archivesNo : new String[]{"SB6101020001", "SB6101030002"}) {
            new HandleRequest().endowmentInsuranceApply(user.userId, user.token, archivesNo, "张建国",
                    "610102196205081234", "2026-12", 0, Accounts.TEL, Accounts.ADDRESS, "西安市建筑公司").toBlocking().single();
        }
        // Index 1 is the second one submitted, on the second archive; it is expected at row 0
        // because the list is newest first.
        JsonObject newest = backend.state.applications.get(1);
        MyHandleListActivity list = list(R.id.endowment_insurance);
        await(() -> rows(list).getChildCount() == 2);
        rows(list).getChildAt(0).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(newest.get("id").getAsString(), ((ResultObject) opened.getSerializableExtra("data")).id);
        EndowmentInsuranceResultActivity result = Robolectric.buildActivity(EndowmentInsuranceResultActivity.class, opened).setup().get();
        assertEquals("SB6101030002", text(result, R.id.archives_no));
        click(result, R.id.cancel);
        await(result::isFinishing);
        // Hands the result screen's code and intent to the list's onActivityResult; after that the
        // list has to reload and drop the cancelled application, leaving only the older pending
        // one.
        shadowOf(list).receiveResult(opened, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertEquals(State.CANCELLED, State.status(newest));
        await(() -> rows(list).getChildCount() == 1);
        assertEquals("审核中", cell(list, 0, R.id.status_tv));
    }

    @Test
    public void aRefusedListShowsTheServersMessageAndTheEmptyList() {
        // Replacing the stored token leaves the client holding a token the server no longer
        // accepts, so the list request is refused.
        backend.state.users.get(0).token = "logged-in-elsewhere";
        MyHandleListActivity list = list(R.id.retire);
        await(() -> "登录已失效，请重新登录".equals(toast()));
        View empty = ((SuperRecyclerView) list.findViewById(R.id.data_list)).getEmptyView();
        // On refusal the list shows its empty view with its placeholder text instead of any rows.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无办理记录", ((TextView) empty).getText().toString());
    }
}
