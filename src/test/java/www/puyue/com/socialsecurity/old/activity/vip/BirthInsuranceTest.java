/*
 * Walks the birth-insurance flow for one logged-in user. The intro screen opens the handle screen,
 * where a name and identity number are checked against the paid enrolments the backend holds. A
 * person paid from thirteen months ago to now gets the qualified view, a service fee and an order
 * to pay. A person paid from two months ago gets the upload view instead. There, each of two
 * pictures passes through a chooser dialog, the camera or gallery, and a crop before the commit. A
 * malformed number gets only a message. Results are fed through receiveResult in the order the
 * screen starts its intents, so each choose must be followed by its answer and then crop.
 */
package www.puyue.com.socialsecurity.old.activity.vip;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.Arrays;

import backend.State.Order;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.OldAccounts;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.activity.common.ChoosePayActivity;
import www.puyue.com.socialsecurity.old.busi.handle.InsurancePersonAddAPI;
import www.puyue.com.socialsecurity.old.constant.AppConstant;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.names;
import static www.puyue.com.socialsecurity.old.activity.vip.OrderActivityTest.text;

/** Birth insurance: the check of a person's twelve months, the documents sent without them, the order. */
public class BirthInsuranceTest extends AppTest {

    /**
     * The logged-in user, needed again by paid and to look up the stored documents.
     */
    private String userId;
    private HandleBirthInsuranceActivity a;

    @Before
    public void twoPersonsOneInsuredAYear() {
        userId = OldAccounts.login(backend, "13800138062");
        // Only the second person is added through the API; the first appears only in a paid
        // enrolment.
        InsurancePersonAddAPI.requestAddInsurancePerson(RuntimeEnvironment.getApplication(),
                StringHelper.encode("李秀英"), "13900139002", "610103196811202028").toBlocking().single();
        // Paid from thirteen months ago to now, which is enough for the qualified view.
        paid("李秀英", "610103196811202028", YearMonth.now().minusMonths(13), YearMonth.now());
        // Paid only from two months ago, which sends this person to the upload view.
        paid("张建国", "610102196205081234", YearMonth.now().minusMonths(2), YearMonth.now());
        BirthInsuranceActivity intro = Robolectric.buildActivity(BirthInsuranceActivity.class,
                BirthInsuranceActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The intro's handle button starts the handle screen, which is built from that same
        // intent.
        intro.findViewById(R.id.btn_birth_insurance_handle).performClick();
        a = Robolectric.buildActivity(HandleBirthInsuranceActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aQualifiedPersonGetsAnOrderToPay() {
        check("李秀英", "610103196811202028");
        await(() -> a.findViewById(R.id.layout_handle_birth_insurance_query_right).getVisibility() == View.VISIBLE);
        assertEquals("*查询结果满足条件", text(a, R.id.tv_handle_birth_insurance_query_state));
        // The qualified view shows a service fee of 50, and the order later carries the same
        // amount.
        assertEquals("服务费：50元", text(a, R.id.tv_handle_birth_insurance_charges));
        later();
        a.findViewById(R.id.btn_handle_birth_insurance_pay).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);

        BirthOrderConfirmActivity confirm = Robolectric.buildActivity(BirthOrderConfirmActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // One row on the confirm screen: the qualified person, with the fee written as 50.00.
        assertEquals(Arrays.asList("李秀英"), names(confirm, R.id.lv_common_order_confirm, R.id.tv_list_order_give_birth_item_name));
        assertEquals(Arrays.asList("50.00"), names(confirm, R.id.lv_common_order_confirm, R.id.tv_list_order_give_birth_item_charges));
        confirm.findViewById(R.id.layout_title_bar_right_part).performClick();
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        // Index 2, because the two paid enrolments are orders 0 and 1.
        Order order = backend.state.orders.get(2);
        assertEquals(AppConstant.ORDER_TYPE_GIVE_BIRTH + " " + Order.UNPAID, order.type + " " + order.state);
        // compareTo rather than equals, because the stored amount's scale may differ from 50.
        assertEquals(0, new BigDecimal(50).compareTo(order.amount));
        assertEquals(order.id, pay.getStringExtra(ChoosePayActivity.ORDER_ID));
    }

    @Test
    public void withoutTwelveMonthsThePhotosAreSentForReview() throws Exception {
        check("张建国", "610102196205081234");
        // The upload view replaces the qualified one for a person without enough paid months.
        View upload = a.findViewById(R.id.layout_handle_birth_insurance_query_not_right);
        await(() -> upload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.layout_handle_birth_insurance_query_right).getVisibility());
        later();
        a.findViewById(R.id.btn_handle_birth_insurance_commit).performClick(); // no photos yet
        // Committing with no pictures only toasts, and the screen stays open.
        assertEquals("请先选择缴费截图和出生证明截图", toast());

        // a crop that answers without the picture changes nothing
        shadowOf(a).receiveResult(choose(R.id.layout_handle_birth_insurance_pay_insurance_picture, R.id.tv_dialog_upload_picture_take_photo),
                Activity.RESULT_OK, new Intent().putExtra("data", bitmap(400, 300)));
        // Answers that crop with a null data extra; the same picture is then chosen again from the
        // start.
        crop(null);

        // the payment screenshot from the camera, the birth certificate from the gallery, each cropped
        Intent camera = choose(R.id.layout_handle_birth_insurance_pay_insurance_picture, R.id.tv_dialog_upload_picture_take_photo);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answer carries a 400 × 300 bitmap in its data extra, after which the screen
        // starts a crop, answered at 150 × 150.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bitmap(400, 300)));
        crop(bitmap(150, 150));
        Intent gallery = choose(R.id.layout_handle_birth_insurance_birth_card_picture, R.id.tv_dialog_upload_picture_gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/2");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap(800, 1200).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The gallery answer is a content URI whose bytes, a JPEG of an 800 × 1200 bitmap at
        // quality 90, are registered with the shadow resolver so the screen can read them.
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        crop(bitmap(120, 150));

        // Registers the MediaStore provider below under the media authority just before the
        // commit.
        Robolectric.setupContentProvider(MediaStore.class, "media");
        later();
        a.findViewById(R.id.btn_handle_birth_insurance_commit).performClick();
        await(a::isFinishing);
        assertEquals("上传资料成功！", toast());
        // The backend keeps the documents under the person's identity number, and their state is
        // compared as sent.
        JsonObject documents = backend.state.oldUser(userId).births.get("610102196205081234");
        assertEquals("2", documents.get("state").getAsString());
        File saved = Environment.getExternalStorageDirectory();
        // The pictures saved in external storage as com.shebao.1.jpg and com.shebao.2.jpg must
        // match, byte for byte, the files the backend received under ids 1 and 2.
        assertArrayEquals(Files.readAllBytes(new File(saved + "/com.shebao.1.jpg").toPath()), backend.state.files.get("1"));
        assertArrayEquals(Files.readAllBytes(new File(saved + "/com.shebao.2.jpg").toPath()), backend.state.files.get("2"));

        // checked again: under review
        a = Robolectric.buildActivity(HandleBirthInsuranceActivity.class).setup().get();
        // A fresh handle screen, checking the same person again, shows the under-review message
        // instead of the upload view.
        check("张建国", "610102196205081234");
        await(() -> text(a, R.id.tv_handle_birth_insurance_query_state).equals("*您提交的资料正在审核中,如有问题请联系客服"));
    }

    @Test
    public void aWrongIdNumberGetsTheMessage() {
        // An identity number one character short is refused with a toast, and the result line
        // stays hidden.
        check("李秀英", "61010319681120202");
        await(() -> "身份证号码格式不正确".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.tv_handle_birth_insurance_query_state).getVisibility());
    }

    private void check(String name, String certNo) {
        ((EditText) a.findViewById(R.id.view_handle_birth_insurance_name).findViewById(R.id.et_view_no_level_content)).setText(name);
        ((EditText) a.findViewById(R.id.view_handle_birth_insurance_id_number).findViewById(R.id.et_view_no_level_content)).setText(certNo);
        // The answer to the query arrives later, so callers wait for the view or toast it changes.
        a.findViewById(R.id.tv_handle_birth_insurance_query).performClick();
    }

    /** Taps a picture and a button of the dialog; what the screen then starts. */
    private Intent choose(int picture, int button) {
        later();
        a.findViewById(picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Returns the intent the dialog's button made the screen start, which the caller answers
        // with receiveResult.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The system's crop screen, answering with the cropped picture. */
    private void crop(Bitmap cropped) {
        Intent crop = shadowOf(a).getNextStartedActivity();
        // Each picture answer must lead to the system crop action before the cropped bitmap is
        // given back.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    private static Bitmap bitmap(int width, int height) {
        // Blank ARGB_8888 pictures; only their sizes differ between the camera, crop and gallery
        // answers.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** An insurance of the person over these months, paid. */
    private void paid(String name, String certNo, YearMonth from, YearMonth to) {
        // Unlike Insured.paid, the item carries no area or household fields, only name, number and
        // the two months.
        JsonObject item = new JsonObject();
        item.addProperty("userName", name);
        item.addProperty("idNumber", certNo);
        item.addProperty("startTime", from.toString());
        item.addProperty("endTime", to.toString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject fields = new JsonObject();
        fields.add("insuredInfoLst", items);
        // Each enrolment is an order of amount ten, marked PAID at once.
        backend.state.newOrder(userId, AppConstant.ORDER_TYPE_INSURANCE, "参保缴费", BigDecimal.TEN, fields).state = Order.PAID;
    }

    /** The system's media store, where the pictures the screen saves itself are not. */
    public static class MediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns an empty cursor with the requested columns, so any lookup finds no rows.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Creates no row and returns null for every insert.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
