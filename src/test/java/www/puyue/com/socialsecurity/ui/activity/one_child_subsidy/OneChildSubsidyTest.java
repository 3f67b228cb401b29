/*
 * Walks the one-child parent subsidy flow end to end under Robolectric. The apply screen collects
 * an archive and five photos, the table screen adds family and work details, and the certificate
 * screen adds the addresses and submits. The result screen then shows the stored application. Each
 * screen is built from the intent the previous one started, so data passes only through those
 * extras, and results are fed back by hand to close the chain. Helpers pick gallery photos, turn a
 * backend record into the chooser's archive and open the filled-in tables. The other tests submit
 * directly through HandleRequest to reach approval, or check the refusals for missing fields and
 * for an archive without base data.
 */
package www.puyue.com.socialsecurity.ui.activity.one_child_subsidy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Collections;

import backend.State;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.params.OneChildSubsidyApplyParams;
import www.puyue.com.socialsecurity.net.request.HandleRequest;
import www.puyue.com.socialsecurity.ui.activity.social_security_subsidies.UserSocialSecuritySubsidieTableActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.*;

public class OneChildSubsidyTest extends AppTest {

    /**
     * The five photo slots of the apply screen; each must hold a picture before the screen lets
     * the user go on.
     */
    private static final int[] IMAGES = {R.id.image0, R.id.image1, R.id.image2, R.id.image3, R.id.image4};

    /**
     * The logged-in user, whose id and token sign the requests sent directly through
     * HandleRequest.
     */
    private UserInfoBean user;

    @Before
    public void login() {
        user = Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
    }

    /** Picks the slot's photo from the gallery, which answers with the picture's file. */
    private static void photo(Activity apply, int image, int width) throws Exception {
        // Tapping a slot opens a popup menu; its album button starts the gallery intent, which is
        // answered below.
        click(apply, image);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album).performClick();
        Intent gallery = shadowOf(apply).getNextStartedActivity();
        // Naming the file by its width keeps every slot's picture a distinct file; widths 600 to
        // 1000 give IMG_600.jpg through IMG_1000.jpg.
        File picture = new File(apply.getFilesDir(), "IMG_" + width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real JPEG so the screen can decode and scale it; only the width varies and
            // the height stays 800.
            Bitmap.createBitmap(width, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(apply).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The archive of the insured person (0 or 1) as the chooser hands it over. */
    private ArchivesObject archive(int person) {
        // Parses the backend's JSON record with Gson into ArchivesObject, the shape passed on as
        // the archives extra.
        return new Gson().fromJson(backend.state.insured.get(person), ArchivesObject.class);
    }

    /** The table that the result screen opens in the user's table screen, and the values it puts in. */
    private String table(OneChildSubsidyResultActivity result, int row, String page) {
        click(result, row);
        // The table screen is started asynchronously after the click, so this waits for the intent
        // before taking it.
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        UserSocialSecuritySubsidieTableActivity table = Robolectric.buildActivity(UserSocialSecuritySubsidieTableActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        WebView view = table.findViewById(R.id.webview);
        // The HTML must carry the expected page title, which tells the two tables apart.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<title>" + page + "</title>"));
        // onPageFinished is called by hand because no page really loads here; the client then
        // pushes the values in as a javascript: URL, and that URL is returned.
        shadowOf(view).getWebViewClient().onPageFinished(view, null);
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void appliesThroughTheTableAndTheCertificateThenOpensItsTablesAndCancels() throws Exception {
        OneChildSubsidyApplyActivity apply = Robolectric.buildActivity(OneChildSubsidyApplyActivity.class).setup().get();
        click(apply, R.id.choose);
        // Picks the second insured person; the screen then shows that person's name.
        choose(apply, chooser(apply), 1);
        assertEquals("李秀英", text(apply, R.id.real_name));
        // Granted before the picks so that each album tap goes straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 0; i < IMAGES.length; i++) {
            Thread.sleep(i == 0 ? 0 : 1000); // the scaled copies are named by the second
            // Slots 0 to 4 get widths 600, 700, 800, 900 and 1000.
            photo(apply, IMAGES[i], 600 + 100 * i);
        }
        // a photo for the first slot, cancelled: the slot keeps its picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(apply, IMAGES[0]);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera).performClick();
        // A cancelled camera result carries no data; slot 0 must keep its gallery picture, or the
        // submit below would be refused for a missing photo.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        click(apply, R.id.do_apply);

        Intent tableIntent = shadowOf(apply).getNextStartedActivity();
        OneChildParentSubsidyApplyTableActivity table = Robolectric.buildActivity(
                OneChildParentSubsidyApplyTableActivity.class, tableIntent).setup().get();
        // Sex, birth date and address come from the chosen archive and are not typed.
        assertEquals("女", text(table, R.id.sex));
        assertEquals("1968-11-20", text(table, R.id.birth));
        assertEquals("陕西省西安市碑林区", text(table, R.id.address));
        type(table, R.id.dszngrz, "6101031995000456");
        type(table, R.id.gzdw, "西安市碑林区第一小学");
        ((CheckBox) table.findViewById(R.id.check_retire)).setChecked(true);
        type(table, R.id.endowment_agent, "西安市社会保险经办中心");
        type(table, R.id.child_name, "王晓明");
        click(table, R.id.child_birth);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(
                com.example.liangmutian.mypicker.R.id.loop_day)).setValue(9);
        // The day is set on the dialog's day picker first, then pickDate sets year and month;
        // together they give 1995-06-09.
        pickDate(1995, 6);
        assertEquals("1995-06-09", text(table, R.id.child_birth));
        click(table, R.id.do_apply);

        Intent certIntent = shadowOf(table).getNextStartedActivity();
        // The next screen receives everything in one params object, the five photo fields
        // included.
        OneChildSubsidyApplyParams photos = (OneChildSubsidyApplyParams) certIntent.getSerializableExtra("params");
        String[] sent = {photos.dsznzFzjg, photos.dsznz, photos.sfzZm, photos.sfzFm, photos.hkbBry}; // their files, until sent
        // Before upload the photo fields hold local file paths, and the first must name a file
        // that exists.
        assertTrue(new File(sent[0]).exists());
        MarriageAndBearingStatusCertActivity cert = Robolectric.buildActivity(
                MarriageAndBearingStatusCertActivity.class, certIntent).setup().get();
        assertEquals("61010319681120202X", text(cert, R.id.id_card));
        type(cert, R.id.location, "陕西省西安市碑林区南大街8号");
        type(cert, R.id.live, "陕西省西安市雁塔区小寨东路12号");
        click(cert, R.id.do_apply);
        // The certificate screen submits and finishes only once the backend has stored the
        // application.
        await(cert::isFinishing);
        JsonObject stored = backend.state.applications.get(0);
        assertEquals("dsznfmbzj", stored.get("ywlx").getAsString());
        assertEquals("SB6101030002", stored.get("archivesNo").getAsString());
        assertEquals("王晓明", stored.get("dsznxm").getAsString());
        assertEquals("1995-06-09", stored.get("zncsny").getAsString());
        // The checked retire box is stored as 1.
        assertEquals("1", stored.get("sftx").getAsString());
        assertEquals("陕西省西安市碑林区", stored.get("hjszd").getAsString());
        for (int i = 0; i < sent.length; i++) {
            // Each photo is uploaded byte for byte as file key i + 1, so the first field becomes
            // key 1 and the last key 5.
            assertArrayEquals(Files.readAllBytes(Paths.get(sent[i])), backend.state.files.get(String.valueOf(i + 1)));
        }
        // Feeding RESULT_OK back to each earlier screen in turn, table first, then apply, is what
        // makes both finish.
        shadowOf(table).receiveResult(certIntent, Activity.RESULT_OK, null);
        shadowOf(apply).receiveResult(tableIntent, Activity.RESULT_OK, null);
        assertTrue(table.isFinishing() && apply.isFinishing());

        // The result screen is started by the certificate screen, not by the first two.
        OneChildSubsidyResultActivity result = Robolectric.buildActivity(OneChildSubsidyResultActivity.class,
                shadowOf(cert).getNextStartedActivity()).setup().get();
        assertEquals("李秀英", text(result, R.id.real_name));
        assertEquals(Accounts.TEL, text(result, R.id.tel));
        assertTrue(text(result, R.id.status_message).startsWith("您的独生子女父母补助金申请已提交"));
        String values = table(result, R.id.table1, "独生子女父母补助金申请审批表");
        // The first table's values include the certificate number typed earlier; the URL doubles
        // as the assertion message so a failure prints it.
        assertTrue(values, values.startsWith("javascript:insertValues({") && values.contains("\"dsznfmgrzbh\":\"6101031995000456\""));
        values = table(result, R.id.table2, "婚育状况证明");
        // The second table carries the typed current address, and the female applicant's sex as
        // the number 0.
        assertTrue(values, values.contains("\"xjzdz\":\"陕西省西安市雁塔区小寨东路12号\"") && values.contains("\"xb\":0"));
        click(result, R.id.cancel);
        await(result::isFinishing);
        assertEquals("申请已撤销", toast());
        // Cancelling from the result screen marks the stored application cancelled in the backend.
        assertEquals(State.CANCELLED, State.status(stored));
    }

    @Test
    public void anApprovedApplicationShowsItsReceipt() throws Exception {
        // Builds the params the flow would send, so the test reaches an approved application
        // without driving the screens.
        OneChildSubsidyApplyParams p = new OneChildSubsidyApplyParams();
        p.userId = user.userId;
        p.token = user.token;
        p.Yhid = user.userId;
        p.Xm = "李秀英";
        p.Xb = "0";
        p.Csny = "1968-11-20";
        p.Sfzh = "61010319681120202X";
        p.Lxdh = Accounts.TEL;
        p.Hjszd = p.Hjdz = "陕西省西安市碑林区";
        p.Xjzdz = "陕西省西安市雁塔区小寨东路12号";
        p.Szdw = "西安市碑林区第一小学";
        p.Sftx = "0";
        p.Ylbxjbjgmc = "西安市社会保险经办中心";
        p.Dsznfmgrzbh = "6101031995000456";
        p.Dsznxm = "王晓明";
        p.ZnCsny = "1995-06-09";
        p.dsznzFzjg = p.dsznz = p.sfzZm = p.sfzFm = p.hkbBry = "AQID";
        // The response's record id is what the result query below needs.
        String id = new HandleRequest().oneChildSubsidyApply(p).toBlocking().single().resultObject.record.id;
        // The backend approves the application directly.
        backend.state.decide(backend.state.applications.get(0), State.APPROVED, null);
        // The result screen gets a freshly queried record, so it reflects the approval.
        OneChildSubsidyResultActivity result = Robolectric.buildActivity(OneChildSubsidyResultActivity.class,
                new Intent().putExtra(OneChildSubsidyResultActivity.DATA, new HandleRequest()
                        .queryGetOneChildResult(user.userId, user.token, id).toBlocking().single().resultObject)).setup().get();
        assertEquals("审核通过", text(result, R.id.review_result));
        assertTrue(text(result, R.id.reason).startsWith("审核通过，请凭回执单"));
        // Once approved, the cancel button is hidden and the receipt button is used instead.
        assertFalse(shown(result, R.id.cancel));
        click(result, R.id.huizhidan);
        await(() -> shadowOf(result).peekNextStartedActivity() != null);

        DszvHuizhiDanActivity receipt = Robolectric.buildActivity(DszvHuizhiDanActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("李秀英", text(receipt, R.id.name));
        assertEquals("女", text(receipt, R.id.sex));
        assertEquals("SB6101030002", text(receipt, R.id.archives_no));
        // The pickup date on the receipt is five days after today in ISO form; a run on the 1st
        // expects the 6th.
        assertEquals(LocalDate.now().plusDays(5).toString(), text(receipt, R.id.qvdan_time));
        WebView remark = receipt.findViewById(R.id.remark);
        // The remark is HTML loaded into a WebView and must contain the expected document wording.
        assertTrue(shadowOf(remark).getLastLoadDataWithBaseURL().data.contains("婚育状况证明原件"));
    }

    @Test
    public void theMissingFieldsGetTheCodesMessageAndAnArchiveWithoutBaseDataTheServers() throws Exception {
        OneChildSubsidyApplyActivity apply = Robolectric.buildActivity(OneChildSubsidyApplyActivity.class).setup().get();
        click(apply, R.id.choose);
        choose(apply, chooser(apply), 1);
        // a gallery picture whose provider gives no file path: no photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(apply, IMAGES[0]);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album).performClick();
        // A content URI with no file behind it.
        Uri picked = Uri.parse("content://cloud.photos/picture/7");
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        // Registers for that URI a cursor whose DATA column is null, so the screen's lookup finds
        // no path and leaves the slot empty.
        shadowOf(apply.getContentResolver()).setCursor(picked, noPath);
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        click(apply, R.id.do_apply); // no photos
        // The code's own message for missing fields, shown without any request being sent.
        assertEquals("请将信息填写完整", toast());
        // Nothing is started, so the flow stops at the apply screen.
        assertNull(shadowOf(apply).getNextStartedActivity());

        OneChildSubsidyApplyParams p = new OneChildSubsidyApplyParams();
        // Starts the table screen directly with empty params and the first insured person's
        // archive, under the same extra names the flow uses.
        Intent intent = new Intent().putExtra("params", p).putExtra("archives", archive(0));
        OneChildParentSubsidyApplyTableActivity table = Robolectric.buildActivity(
                OneChildParentSubsidyApplyTableActivity.class, intent).setup().get();
        // Only the child's name is filled, which is not enough to go on.
        type(table, R.id.child_name, "张小军");
        click(table, R.id.do_apply);
        assertEquals("请将信息填写完整", toast());
        assertNull(shadowOf(table).getNextStartedActivity());

        // 张建国's records hold no one-child subsidy: the server refuses what the screens would send
        p.Sfzh = "610102196205081234";
        p.Xm = p.Dsznxm = "张建国";
        // A real three-byte file gives all five photo fields a path that exists.
        File photo = new File(table.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        p.dsznzFzjg = p.dsznz = p.sfzZm = p.sfzFm = p.hkbBry = photo.getAbsolutePath();
        // Puts the filled params back into the same intent, which still carries the first archive.
        MarriageAndBearingStatusCertActivity cert = Robolectric.buildActivity(MarriageAndBearingStatusCertActivity.class,
                intent.putExtra("params", p)).setup().get();
        type(cert, R.id.location, "陕西省西安市新城区");
        click(cert, R.id.do_apply);
        // The location alone is still incomplete.
        assertEquals("请将信息填写完整", toast());
        type(cert, R.id.live, "陕西省西安市新城区东大街1号");
        click(cert, R.id.do_apply);
        // With both addresses filled the request goes out, and the server's refusal message is
        // shown.
        await(() -> "该档案无办理基础数据".equals(toast()));
        assertFalse(cert.isFinishing());
        // The screen stays open and nothing is stored.
        assertTrue(backend.state.applications.isEmpty());
    }
}
