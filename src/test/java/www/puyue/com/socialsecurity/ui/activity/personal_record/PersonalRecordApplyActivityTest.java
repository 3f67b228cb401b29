/*
 * Tests the personal account record application. The apply form is filled from a chosen archive
 * and submitted, and its result screen is opened from the intent the form starts. open() logs in,
 * binds archives and builds the form before each test. result() builds a result screen straight
 * from an application record, as the my-applications list hands one over. One test submits and
 * cancels through the screens, one seeds a rejected and an approved application by request and
 * checks their screens and receipt, and one checks that an incomplete form is refused.
 */
package www.puyue.com.socialsecurity.ui.activity.personal_record;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.*;

public class PersonalRecordApplyActivityTest extends AppTest {

    private PersonalRecordApplyActivity form;

    @Before
    public void open() {
        Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
        form = Robolectric.buildActivity(PersonalRecordApplyActivity.class).setup().get();
    }

    private PersonalRecordResultActivity result(ResultObject application) {
        return Robolectric.buildActivity(PersonalRecordResultActivity.class,
                new Intent().putExtra(PersonalRecordResultActivity.DATA, application)).setup().get();
    }

    @Test
    public void appliesForTheChosenArchiveThenCancels() {
        // Chooses the second insured person, whose archive and contact address then fill the form.
        click(form, R.id.choose);
        choose(form, chooser(form), 1);
        assertEquals("SB6101030002", text(form, R.id.archives_no));
        assertEquals("陕西省,西安市,新城区", text(form, R.id.contact_address));
        click(form, R.id.pensionPayDate);
        // Index 1 of what pickDate returns must be the current month counted from one;
        // Calendar.MONTH is zero-based, so in March it gives 2 and 3 is expected. The pick itself
        // sets 2028-11.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, pickDate(2028, 11)[1]);
        click(form, R.id.contact_address);
        // Picks another city for the contact address; the result screen below shows it with the
        // street added.
        pickCity(2);
        click(form, R.id.do_apply);

        // The form finishes only after the backend accepted the application.
        await(form::isFinishing);
        JsonObject stored = backend.state.applications.get(0);
        assertEquals("grzhd", stored.get("ywlx").getAsString());
        assertEquals("2028-11", stored.get("pensionPayDate").getAsString());
        PersonalRecordResultActivity result = Robolectric.buildActivity(PersonalRecordResultActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("李秀英", text(result, R.id.real_name));
        assertEquals("陕西省,宝鸡市,渭滨区,东大街1号", text(result, R.id.address));
        // The submit time shown is the one the backend stored.
        assertEquals(stored.get("submitTime").getAsString(), text(result, R.id.submit_time));
        // A pending application can still be cancelled.
        assertTrue(shown(result, R.id.cancel));
        click(result, R.id.cancel);
        await(result::isFinishing);
        assertEquals("申请已撤销", toast());
        assertEquals(State.CANCELLED, State.status(stored));
    }

    @Test
    public void aRejectedApplicationShowsItsReasonAndAnApprovedOneItsReceipt() {
        UserInfoBean user = UserStateHelper.getInstance().getUserInfo();
        for (String archivesNo : new String[]{"SB6101020001", "SB6101030002"}) {
            new HandleRequest().personalRecordApply(user.userId, user.token, archivesNo, "李秀英", "61010319681120202X",
                    "2026-12", Accounts.TEL, Accounts.ADDRESS).toBlocking().single();
        }
        // The first one submitted, on the first archive, is rejected with a reason; the second is
        // approved.
        backend.state.decide(backend.state.applications.get(0), State.REJECTED, "缴费记录不完整");
        backend.state.decide(backend.state.applications.get(1), State.APPROVED, null);
        // as the my-applications list shows them: newest first
        List<ResultObject> list = new HandleRequest().personalRecordApplyQuery(user.userId, user.token).toBlocking().single().resultObject;
        // Newest first, so index 1 is the rejected application and index 0 the approved one.
        assertEquals(2, list.size());

        PersonalRecordResultActivity rejected = result(list.get(1));
        assertEquals("审核未通过", text(rejected, R.id.review_result));
        assertEquals("缴费记录不完整", text(rejected, R.id.reason));
        // A rejected application offers neither cancel nor a receipt.
        assertFalse(shown(rejected, R.id.cancel));
        assertFalse(shown(rejected, R.id.huizhidan));

        PersonalRecordResultActivity approved = result(list.get(0));
        assertEquals("审核通过", text(approved, R.id.review_result));
        click(approved, R.id.huizhidan);
        CjgrzhHuizhiDanActivity receipt = Robolectric.buildActivity(CjgrzhHuizhiDanActivity.class,
                shadowOf(approved).getNextStartedActivity()).setup().get();
        assertEquals("李秀英", text(receipt, R.id.name));
        assertEquals("女", text(receipt, R.id.sex));
        assertEquals("SB6101030002", text(receipt, R.id.archives_no));
        // The receipt's apply time is the submit time from the query.
        assertEquals(list.get(0).submitTime, text(receipt, R.id.apply_time));
        assertEquals("邮寄地址：" + Accounts.ADDRESS, text(receipt, R.id.postal_address));
    }

    @Test
    public void aMissingFieldGetsTheCodesMessage() {
        click(form, R.id.choose);
        // After choosing the first person nothing else is picked, so the form lacks a required
        // field and no request is sent.
        choose(form, chooser(form), 0);
        click(form, R.id.do_apply);
        assertEquals("请将信息填写完整", toast());
        assertTrue(backend.state.applications.isEmpty());
    }
}
