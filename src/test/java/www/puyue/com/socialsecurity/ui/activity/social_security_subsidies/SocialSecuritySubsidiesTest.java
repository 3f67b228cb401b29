/*
 * Robolectric tests of the social security subsidy flow, run against the in-process backend that
 * AppTest provides. An archive is chosen on the apply screen, the table screen is filled and given
 * a photo, and the application is then shown, approved, cancelled, refused or printed. Each test
 * starts with a logged-in user with bound archives. submit and table build an application straight
 * through HandleRequest to set up backend state without the screens, while scan and photo answer
 * the activities the screens start. What reached the server is read back from backend.state:
 * applications, uploaded files and print codes.
 */
package www.puyue.com.socialsecurity.ui.activity.social_security_subsidies;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.megvii.bankcardlib.BankCardScanActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.params.SocialSecuritySubsidiesTableParams;
import www.puyue.com.socialsecurity.net.request.HandleRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.*;

public class SocialSecuritySubsidiesTest extends AppTest {

    /**
     * Set in login before each test; its userId and token sign the direct requests and the result
     * screen's query.
     */
    private UserInfoBean user;

    @Before
    public void login() {
        user = Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
    }

    /** Types into a scanner stand-in (a text field above its button) and hands its answer to the screen. */
    private static void scan(Activity screen, Class<?> scanner, String text) {
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(scanner.getName(), intent.getComponent().getClassName());
        // asSubclass fails with ClassCastException if the given class is not an Activity; the
        // scanner is built from the same intent the screen started.
        Activity scan = Robolectric.buildActivity(scanner.asSubclass(Activity.class), intent).setup().get();
        // Child 0 of the content's layout is used as the text field and child 1 as the button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(text);
        layout.getChildAt(1).performClick();
        // The scanner's result code and intent go back to the screen as the answer to the intent
        // it started, as onActivityResult would receive them.
        shadowOf(screen).receiveResult(intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    /** Picks a photo from the gallery, which answers with the picture's file. */
    private static void photo(Activity table) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(table, R.id.image);
        // The image button opens a popup window; its album entry is what starts the gallery pick
        // checked next.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album).performClick();
        Intent gallery = shadowOf(table).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 900 by 1200 JPEG is written into the app's files directory so the screen has a
        // decodable picture to load and upload; the upload is checked later through
        // backend.state.files.
        File picture = new File(table.getFilesDir(), "IMG_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(table).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** An application of the insured person (0 or 1) for the insurances, as the table screen sends it. */
    private JsonObject submit(int person, String insurances) {
        // toBlocking().single() waits for the one response of the request; a failure here stops
        // the test before any state is read.
        assertTrue(new HandleRequest().socialSecuritySubsidiesApply(table(person, insurances)).toBlocking().single().success);
        // The new application is the last one appended to backend.state.applications.
        return backend.state.applications.get(backend.state.applications.size() - 1);
    }

    private SocialSecuritySubsidiesTableParams table(int person, String insurances) {
        // person indexes backend.state.insured, whose entries 0 and 1 the tests use as the two
        // insured people.
        JsonObject p = backend.state.insured.get(person).getAsJsonObject();
        SocialSecuritySubsidiesTableParams t = new SocialSecuritySubsidiesTableParams();
        // Pairs of fields carry the same value: the user id twice and the archive number twice.
        t.userId = t.YhId = user.userId;
        t.token = user.token;
        t.Dabh = t.Datghm = p.get("archives_no").getAsString();
        t.Xm = p.get("realname").getAsString();
        t.Sfzh = p.get("id_no").getAsString();
        t.Xb = p.get("sex").getAsString();
        t.Csny = p.get("birthday").getAsString();
        t.Sbbtdryhzh = p.get("bankcard").getAsString();
        // Times handled is 2 plus the person index: person 0 gives 2 and person 1 gives 3, which
        // the result screens show as the second and third year.
        t.Sbbtblnc = String.valueOf(2 + person);
        // insurances is a comma-separated list of codes; ticking endowment and medical on the
        // screen yields 0,1, which is shown as both insurance names.
        t.Bndjnxz = insurances;
        t.Mz = "01";
        t.Lxdh = Accounts.TEL;
        t.Jtzz = "西安市新城区东大街1号";
        t.Ygzdw = "西安市第二纺织厂";
        t.Sysj = "2022";
        t.Jysydjzbh = "6101022022000123";
        t.Datgjg = "西安市人才服务中心";
        t.Brmqlhjyzk = "1";
        t.File = Base64.getEncoder().encodeToString(new byte[]{1, 2, 3});
        return t;
    }

    /** The result screen of the user's application in hand, as DeclareEntranceActivity opens it. */
    private SocialSecuritySubsidiesResultActivity result() {
        return Robolectric.buildActivity(SocialSecuritySubsidiesResultActivity.class, new Intent().putExtra(
                SocialSecuritySubsidiesResultActivity.DATA, new HandleRequest().querySocialSecurity(user.userId, user.token)
                        .toBlocking().single().resultObject)).setup().get();
    }

    @Test
    public void appliesWithAScannedCardAndAPhotoFromTheGallery() throws Exception {
        // The nation dictionary is fetched and cached first so the table's nation spinner has
        // entries; selecting position 2 there is later stored as mz 03.
        AppRuntime.getInstance().getNationDict(user.userId, user.token);
        await(() -> AppSettingHelper.getInstance().getNationDict() != null);
        SocialSecuritySubsidiesApplyActivity apply = Robolectric.buildActivity(SocialSecuritySubsidiesApplyActivity.class).setup().get();
        click(apply, R.id.choose);
        choose(apply, chooser(apply), 1);
        // 李秀英 had her subsidy in 2023 and 2024: this is her third year
        await(() -> ((RadioButton) apply.findViewById(R.id.third)).isChecked());
        // The bank number comes prefilled from the chosen archive and is then replaced by the
        // scanned one.
        assertEquals("6217000010007654321", text(apply, R.id.bandNo));
        click(apply, R.id.scan_banId);
        scan(apply, BankCardScanActivity.class, "6222020200112233445");
        assertEquals("6222020200112233445", text(apply, R.id.bandNo));
        ((CheckBox) apply.findViewById(R.id.endowment)).setChecked(true);
        ((CheckBox) apply.findViewById(R.id.medical)).setChecked(true);
        click(apply, R.id.do_apply);

        // Pressing apply starts the table screen; its intent is replayed to build it.
        Intent tableIntent = shadowOf(apply).getNextStartedActivity();
        SocialSecuritySubsidyApplyTableActivity table = Robolectric.buildActivity(
                SocialSecuritySubsidyApplyTableActivity.class, tableIntent).setup().get();
        assertEquals("李秀英", text(table, R.id.real_name));
        assertEquals("女", text(table, R.id.sex));
        assertEquals("1968-11-20", text(table, R.id.birth));
        ((Spinner) table.findViewById(R.id.nation)).setSelection(2);
        ((Spinner) table.findViewById(R.id.jysyzk)).setSelection(3);
        // The jysyzk spinner's position 3, set just above, is what is stored as brmqlhjyzk 99.
        type(table, R.id.datgjg, "西安市人才服务中心");
        type(table, R.id.jysydjzbh, "6101032021000456");
        type(table, R.id.ygzdw, "西安市第二纺织厂");
        type(table, R.id.tel, "13800002222");
        type(table, R.id.address, "西安市碑林区南大街8号");
        // Only the year of the picked date is kept: picking 2021 and month 9 stores sysj 2021.
        click(table, R.id.sysj);
        pickDate(2021, 9);

        photo(table);
        click(table, R.id.do_apply);

        // The table finishes once the submission succeeds; only then is the stored application
        // read.
        await(table::isFinishing);
        JsonObject stored = backend.state.applications.get(0);
        assertEquals("sbbtsq", stored.get("ywlx").getAsString());
        assertEquals("SB6101030002", stored.get("dabh").getAsString());
        assertEquals("6222020200112233445", stored.get("sbbtdryhzh").getAsString());
        assertEquals("3", stored.get("sbbtblnc").getAsString());
        assertEquals("0,1", stored.get("bndjnxz").getAsString());
        assertEquals("03", stored.get("mz").getAsString());
        assertEquals("99", stored.get("brmqlhjyzk").getAsString());
        assertEquals("2021", stored.get("sysj").getAsString());
        // The photo is uploaded before the application: zplj points at the backend's file with id
        // 1, whose stored bytes are checked to be non-empty.
        assertEquals(backend.url() + "/front/file?id=1", stored.get("zplj").getAsString());
        assertTrue(backend.state.files.get("1").length > 0);
        // The apply screen finishes only when the table screen answers RESULT_OK.
        shadowOf(apply).receiveResult(tableIntent, Activity.RESULT_OK, null);
        assertTrue(apply.isFinishing());

        // On success the table screen also starts the result screen. It shows times handled 3 as
        // the third year and the codes 0,1 as both insurance names.
        SocialSecuritySubsidiesResultActivity result = Robolectric.buildActivity(
                SocialSecuritySubsidiesResultActivity.class, shadowOf(table).getNextStartedActivity()).setup().get();
        assertEquals("李秀英", text(result, R.id.real_name));
        assertEquals("第三年", text(result, R.id.btblnx));
        assertEquals("养老保险,医疗保险", text(result, R.id.bndjnxz));
        assertTrue(text(result, R.id.status_message).startsWith("您的社会保险补贴申请已提交"));
    }

    @Test
    public void theMissingFieldsGetTheCodesMessageAndNoInsuranceTheServers() throws Exception {
        SocialSecuritySubsidiesApplyActivity apply = Robolectric.buildActivity(SocialSecuritySubsidiesApplyActivity.class).setup().get();
        click(apply, R.id.choose);
        choose(apply, chooser(apply), 0);
        await(() -> ((RadioButton) apply.findViewById(R.id.second)).isChecked());
        // An empty bank number is rejected on the apply screen itself: the message appears and no
        // table screen is started.
        type(apply, R.id.bandNo, "");
        click(apply, R.id.do_apply);
        assertEquals("请将信息填写完整", toast());
        assertNull(shadowOf(apply).getNextStartedActivity());

        type(apply, R.id.bandNo, "6217000010001234567");
        click(apply, R.id.do_apply);
        SocialSecuritySubsidyApplyTableActivity table = Robolectric.buildActivity(
                SocialSecuritySubsidyApplyTableActivity.class, shadowOf(apply).getNextStartedActivity()).setup().get();
        type(table, R.id.datgjg, "西安市人才服务中心");
        type(table, R.id.jysydjzbh, "6101022022000123");
        type(table, R.id.ygzdw, "西安市第二纺织厂");
        type(table, R.id.tel, Accounts.TEL);
        type(table, R.id.address, "西安市新城区东大街1号");
        click(table, R.id.sysj);
        pickDate(2022, 3);
        // Without a photo the table refuses before anything is sent.
        click(table, R.id.do_apply); // no photo
        assertEquals("请将信息填写完整", toast());
        photo(table);
        click(table, R.id.do_apply); // no insurance was ticked
        // The missing insurance is reported only after the request returns, hence await. The
        // latest dialog is closed, the table stays open and nothing was stored.
        await(() -> "请选择本年度缴纳的险种".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(table.isFinishing());
        assertTrue(backend.state.applications.isEmpty());
    }

    @Test
    public void aFourthYearIsRefused() {
        // Person 1 is given a completed application for times handled 3, so a further year would
        // be a fourth.
        backend.state.decide(submit(1, "0"), State.COMPLETED, null);
        SocialSecuritySubsidiesApplyActivity apply = Robolectric.buildActivity(SocialSecuritySubsidiesApplyActivity.class).setup().get();
        click(apply, R.id.choose);
        Activity chooser = chooser(apply);
        // The chooser marks that person's row with a status and ignores a click on it.
        TextView used = rows(chooser).getChildAt(1).findViewById(R.id.status);
        assertEquals("超过办理次数", used.getText().toString());
        rows(chooser).getChildAt(1).performClick();
        assertFalse(chooser.isFinishing());
        // The backend refuses the same application sent directly, so the limit holds beyond the
        // chooser; the count stays at the one completed application.
        assertEquals("该人员已享受3年社会保险补贴，不能再申请",
                new HandleRequest().socialSecuritySubsidiesApply(table(1, "0")).toBlocking().single().message);
        assertEquals(1, backend.state.applications.size());
    }

    @Test
    public void theResultShowsTheApplicationItsReceiptOnceApprovedAndCancels() {
        JsonObject approved = submit(1, "0,1");
        backend.state.decide(approved, State.APPROVED, null);
        SocialSecuritySubsidiesResultActivity result = result();
        // While approved, the result screen hides the cancel button and offers the receipt.
        assertEquals("SB6101030002", text(result, R.id.archives_no));
        assertEquals("审核通过", text(result, R.id.review_result));
        assertFalse(shown(result, R.id.cancel));
        click(result, R.id.huizhidan);
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        SbbtHuizhiDanActivity receipt = Robolectric.buildActivity(SbbtHuizhiDanActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("李秀英", text(receipt, R.id.name));
        assertEquals("2023、2024", text(receipt, R.id.lsbtnfjl));
        // The receipt's total is the sum of the two subsidy amounts: 1980.00 plus 618.00 gives
        // 2598.00.
        assertEquals("1980.00", text(receipt, R.id.yanglbxbtje));
        assertEquals("618.00", text(receipt, R.id.yilbxbtje));
        assertEquals("2598.00", text(receipt, R.id.hjbtje));
        assertEquals("第3年", text(receipt, R.id.blcs));

        // Completing the approved application lets person 0 apply. The result screen then shows
        // this newest application, with times handled 2 as the second year.
        backend.state.decide(approved, State.COMPLETED, null);
        JsonObject submitted = submit(0, "0");
        SocialSecuritySubsidiesResultActivity second = result();
        assertEquals("张建国", text(second, R.id.real_name));
        assertEquals("第二年", text(second, R.id.btblnx));
        assertEquals("养老保险", text(second, R.id.bndjnxz));
        // Cancelling closes the result screen and marks the application CANCELLED on the backend.
        click(second, R.id.cancel);
        await(second::isFinishing);
        assertEquals("申请已撤销", toast());
        assertEquals(State.CANCELLED, State.status(submitted));
    }

    @Test
    public void theTablePrintsThroughTheScannedCode() throws Exception {
        String ywh = submit(0, "0").get("ywh").getAsString();
        SocialSecuritySubsidiesResultActivity result = result();
        click(result, R.id.table);
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        UserSocialSecuritySubsidieTableActivity table = Robolectric.buildActivity(UserSocialSecuritySubsidieTableActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        WebView page = table.findViewById(R.id.webview);
        // The form page is loaded as data with a base URL and defines insertValues; the values are
        // injected only once the page has finished loading.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("function insertValues(d)"));
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        // After onPageFinished the screen loads a javascript: URL calling insertValues with the
        // application's fields, giving the nation by name rather than by code.
        String values = shadowOf(page).getLastLoadedUrl();
        assertTrue(values, values.startsWith("javascript:insertValues({") && values.contains("\"ywh\":\"" + ywh + "\"")
                && values.contains("\"xm\":\"张建国\"") && values.contains("\"mz\":\"汉族\""));

        click(table, R.id.print);
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        Matcher address = Pattern.compile("http://\\S+/front/print/login").matcher(message);
        assertTrue(message, address.find());
        // The dialog's message names a login page on the backend; reading it over HTTP yields the
        // one-time code inside the vcode paragraph.
        String login; // the computer opens it
        try (InputStream in = new URL(address.group()).openStream()) {
            login = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher code = Pattern.compile("<p id=\"vcode\">(\\w+)</p>").matcher(login);
        assertTrue(login, code.find());
        // Confirming the dialog starts the QR capture screen, which is answered with the code read
        // from the page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        scan(table, CaptureActivity.class, code.group(1));
        await(() -> "扫码成功，请在电脑上打印".equals(toast()));
        // A successful scan maps the code to the print page for this application's ywh.
        assertEquals("/dy/sbbtsq/" + ywh + ".htm", backend.state.printCodes.get(code.group(1)));

        click(table, R.id.print);
        // The second print dialog must be a new one, not the first still reported as latest.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same code scanned a second time is refused with its own message.
        scan(table, CaptureActivity.class, code.group(1)); // the code already used
        await(() -> "该二维码已被扫描，请刷新网页后重新扫描".equals(toast()));
    }
}
