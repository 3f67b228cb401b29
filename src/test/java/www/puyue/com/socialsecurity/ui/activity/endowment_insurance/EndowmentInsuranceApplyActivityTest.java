/*
 * Walks the pension-insurance transfer application from the form to its results. It chooses an
 * archive, fills in the company, direction, pay month and address, and submits; it then views,
 * cancels, approves and completes the application on the result and receipt screens. Each test
 * starts logged in with archives bound and a fresh form from open. applyElsewhere submits straight
 * through HandleRequest, as another device would, to put an application into the backend. The
 * tests read the backend state to see what was stored, and call decide on it to move an
 * application through its statuses.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_insurance;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import backend.State;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.ResultObject;
import www.puyue.com.socialsecurity.net.request.HandleRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.*;

public class EndowmentInsuranceApplyActivityTest extends AppTest {

    /**
     * Built fresh before each test, after login and archive binding, so its chooser lists the
     * bound archives.
     */
    private EndowmentInsuranceApplyActivity form;
    /**
     * The logged-in user, whose id and token are passed to the direct requests.
     */
    private UserInfoBean user;

    @Before
    public void open() {
        Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
        user = UserStateHelper.getInstance().getUserInfo();
        form = Robolectric.buildActivity(EndowmentInsuranceApplyActivity.class).setup().get();
    }

    /** An application made as from another phone: ylbxzy for the archive. */
    private JsonObject applyElsewhere(String archivesNo) {
        // toBlocking().single() waits for the one response, so the new application is stored
        // before the backend list is read.
        new HandleRequest().endowmentInsuranceApply(user.userId, user.token, archivesNo, "张建国",
                "610102196205081234", "2026-12", 0, Accounts.TEL, Accounts.ADDRESS, "西安市建筑公司").toBlocking().single();
        // The newest application sits last in the list, so this returns the one just made.
        return backend.state.applications.get(backend.state.applications.size() - 1);
    }

    @Test
    public void appliesForTheChosenArchiveThenCancels() {
        assertEquals(Accounts.TEL, text(form, R.id.tel));
        // Choosing index 1 fills the archive number, name and detail address from the second bound
        // archive.
        click(form, R.id.choose);
        choose(form, chooser(form), 1);
        assertEquals("SB6101030002", text(form, R.id.archives_no));
        assertEquals("李秀英", text(form, R.id.name));
        assertEquals("东大街1号", text(form, R.id.address_detail));
        ((EditText) form.findViewById(R.id.company_name)).setText("西安市纺织厂");
        ((RadioGroup) form.findViewById(R.id.in).getParent()).getChildAt(1).performClick();
        click(form, R.id.pensionPayDate);
        Calendar today = Calendar.getInstance();
        // pickDate returns the year and month the picker showed before picking. It opened on the
        // current month, and the field then holds 2027 and 3 written with a two-digit month.
        int[] shown = pickDate(2027, 3);
        assertEquals(today.get(Calendar.YEAR), shown[0]);
        // Calendar months count from zero, hence the added one.
        assertEquals(today.get(Calendar.MONTH) + 1, shown[1]);
        assertEquals("2027-03", text(form, R.id.pensionPayDate));
        click(form, R.id.contact_address);
        // The picked province, city and district are stored before the detail address, all joined
        // by commas.
        pickCity(1);
        click(form, R.id.do_apply);

        // The form finishes after a successful submit, and only then is the stored record read.
        await(form::isFinishing);
        JsonObject stored = backend.state.applications.get(0);
        assertEquals("ylbxzy", stored.get("ywlx").getAsString());
        assertEquals("SB6101030002", stored.get("archivesNo").getAsString());
        assertEquals("陕西省,咸阳市,秦都区,东大街1号", stored.get("postalAddress").getAsString());
        // The second radio choice is stored as transferredTo 1, which the result screen shows as a
        // transfer out.
        assertEquals(1, stored.get("transferredTo").getAsInt());
        Intent next = shadowOf(form).getNextStartedActivity();
        EndowmentInsuranceResultActivity result = Robolectric.buildActivity(EndowmentInsuranceResultActivity.class, next).setup().get();
        assertEquals("李秀英", text(result, R.id.real_name));
        assertEquals("转出", text(result, R.id.transferredTo));
        assertEquals("2027-03", text(result, R.id.pensionPayDate));
        assertEquals("西安市纺织厂", text(result, R.id.company_name));
        assertTrue(text(result, R.id.status_message).startsWith("您的养老保险关系转移申请已提交"));
        // While awaiting review, the result screen has no receipt button.
        assertFalse(shown(result, R.id.huizhidan));

        // the archive is in hand now: the chooser shows it and keeps it from being chosen
        EndowmentInsuranceApplyActivity again = Robolectric.buildActivity(EndowmentInsuranceApplyActivity.class).setup().get();
        // A second form opened while the first application is pending.
        click(again, R.id.choose);
        Activity chooser = chooser(again);
        // getChildAt(1) is the second laid-out row, the archive just applied for, and its status
        // shows it as in progress.
        assertEquals("办理中", ((TextView) rows(chooser).getChildAt(1).findViewById(R.id.status)).getText().toString());
        rows(chooser).getChildAt(1).performClick();
        // Tapping an archive with a pending application leaves the chooser open instead of
        // returning it.
        assertFalse(chooser.isFinishing());

        // Cancelling from the result screen must end with RESULT_OK, a toast, and the stored
        // application marked as cancelled.
        click(result, R.id.cancel);
        await(result::isFinishing);
        assertEquals("申请已撤销", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertEquals(State.CANCELLED, State.status(stored));
    }

    @Test
    public void anApprovedApplicationShowsItsReceiptAndACompletedOneItsEnd() {
        // Applied for the first archive with transferredTo 0, which the receipt shows as a
        // transfer in.
        JsonObject stored = applyElsewhere("SB6101020001");
        // Approved directly in the backend state, with no message passed.
        backend.state.decide(stored, State.APPROVED, null);
        // as DeclareEntranceActivity asks for the application in hand
        ResultObject inHand = new HandleRequest().queryEndowmentInsurance(user.userId, user.token).toBlocking().single().resultObject;
        // The result screen gets the application that the in-hand query returned, passed as the
        // DATA extra.
        EndowmentInsuranceResultActivity result = Robolectric.buildActivity(EndowmentInsuranceResultActivity.class,
                new Intent().putExtra(EndowmentInsuranceResultActivity.DATA, inHand)).setup().get();
        assertEquals("审核通过", text(result, R.id.review_result));
        // An approved application offers its receipt and can no longer be cancelled.
        assertFalse(shown(result, R.id.cancel));
        click(result, R.id.huizhidan);

        YlBxzyHuizhiDanActivity receipt = Robolectric.buildActivity(YlBxzyHuizhiDanActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // The pick-up time is read from the stored record's message form, and both the receipt and
        // the completed view are checked against it.
        String pickUp = stored.getAsJsonObject("messageForm").get("qudanshijian").getAsString();
        assertEquals("张建国", text(receipt, R.id.name));
        assertEquals("男", text(receipt, R.id.sex));
        assertEquals("610102196205081234", text(receipt, R.id.idcard_no));
        assertEquals("转入", text(receipt, R.id.transform_to));
        assertEquals(stored.get("submitTime").getAsString(), text(receipt, R.id.apply_time));
        assertEquals(pickUp, text(receipt, R.id.qvdan_time));
        assertEquals("邮寄地址：" + Accounts.ADDRESS, text(receipt, R.id.postal_address));
        assertTrue(shadowOf((WebView) receipt.findViewById(R.id.tips)).getLastLoadDataWithBaseURL().data.contains("温馨提示"));

        backend.state.decide(stored, State.COMPLETED, null);
        // Once an application is completed, the in-hand query returns no result object, so the
        // completed one is reached through the list of the user's applications instead.
        assertNull(new HandleRequest().queryEndowmentInsurance(user.userId, user.token).toBlocking().single().resultObject);
        // as the my-applications list shows it
        ResultObject done = new HandleRequest().endowmentInsuranceApplyQuery(user.userId, user.token).toBlocking().single().resultObject.get(0);
        result = Robolectric.buildActivity(EndowmentInsuranceResultActivity.class,
                new Intent().putExtra(EndowmentInsuranceResultActivity.DATA, done)).setup().get();
        // The completed view shows the same pick-up time as the receipt.
        assertEquals("转移手续已办理完毕", text(result, R.id.completed_title));
        assertEquals(pickUp, text(result, R.id.completed_time));
    }

    @Test
    public void aMissingFieldAndAnApplicationAlreadyInHandGetTheirMessages() {
        click(form, R.id.choose);
        // Choosing index 0 and picking a month but leaving the company name empty makes the form
        // refuse to submit, with the fill-in toast.
        choose(form, chooser(form), 0);
        click(form, R.id.pensionPayDate);
        pickDate(2026, 12);
        click(form, R.id.do_apply);
        assertEquals("请将信息填写完整", toast());

        ((EditText) form.findViewById(R.id.company_name)).setText("西安市建筑公司");
        // With the company now filled in, the backend already holds a pending application for the
        // same archive, so the server refuses this one.
        applyElsewhere("SB6101020001");
        click(form, R.id.do_apply);
        await(() -> "该档案已有办理中的申请，请勿重复提交".equals(toast()));
        assertFalse(form.isFinishing());
        // Only the application made elsewhere is stored.
        assertEquals(1, backend.state.applications.size());
    }
}
