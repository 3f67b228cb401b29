/*
 * Robolectric tests of the archive binding screen for a freshly registered user. The region is
 * picked in a wheel dialog; an empty region, or a name that does not fit the ID number, is
 * refused. The ID card scanner is refused by its licence, while a scanner answer still fills the
 * fields. png and chunk build a minimal PNG whose iTXt chunks carry the recognised fields. What
 * was bound is read from the user's archives in backend.state.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindInfoActivityTest extends AppTest {

    private BindInfoActivity activity;

    @Before
    public void open() {
        Accounts.registerAndLogin(backend);
        activity = Robolectric.buildActivity(BindInfoActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling lets whatever the click posted run before the next check.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private List<JsonObject> bound() {
        // The user registered in open is read as the backend's first user.
        return backend.state.users.get(0).archives;
    }

    @Test
    public void bindsTheArchiveWithTheRegionChosenInThePicker() {
        assertEquals(Accounts.TEL, text(R.id.tel));
        type(R.id.real_name, "李秀英");
        type(R.id.id_card, "61010319681120202x");
        click(R.id.contact_address);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The custom view's first child holds the wheels; setting the second wheel to 1 turns the
        // region into the one asserted below.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("陕西省,咸阳市,秦都区", text(R.id.contact_address));
        type(R.id.address_detail, "人民路2号");
        click(R.id.do_register);

        await(activity::isFinishing);
        assertEquals("档案绑定成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, bound().size());
        assertEquals("SB6101030002", bound().get(0).get("archives_no").getAsString());
        // The stored postal address is the picked region followed by a comma and the detail line.
        assertEquals("陕西省,咸阳市,秦都区,人民路2号", bound().get(0).get("postalAddress").getAsString());
    }

    @Test
    public void anEmptyFieldAndAMismatchGetTheirMessages() {
        type(R.id.real_name, "张建国");
        type(R.id.id_card, "610102196205081234");
        type(R.id.address_detail, "东大街1号");
        click(R.id.do_register);
        // With no region picked, the empty-field message is shown.
        assertEquals(activity.getString(R.string.activity_bind_info_empty), toast());

        ((Button) activity.findViewById(R.id.contact_address)).setText("陕西省,西安市,新城区");
        // The region was set straight on the button text, bypassing the picker. Changing the name
        // then makes the backend report a mismatch with the ID number and bind nothing.
        type(R.id.real_name, "张建军");
        click(R.id.do_register);
        await(() -> toast().startsWith("姓名与身份证号未匹配"));
        assertTrue(bound().isEmpty());
    }

    @Test
    public void theScanIsRefusedByTheLicenceAndAScannedCardFillsTheFields() throws IOException {
        click(R.id.scan_id);
        await(() -> activity.getString(R.string.activity_eq_apply_warranty).equals(toast()));
        // Under the licence check no scanner activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Behind the licence: the scanner's answer, a card image carrying its fields as text.
        Intent scan = new Intent().putExtra("idcardImg", png("name", "王志强", "id_card_number", "610402199003150037"));
        // The screen's answer handler is called directly with request code 1 and a PNG; the screen
        // reads its name and id_card_number chunks into the fields.
        activity.onActivityResult(1, Activity.RESULT_OK, scan);
        await(() -> text(R.id.real_name).equals("王志强"));
        assertEquals("610402199003150037", text(R.id.id_card));

        // A PNG with no fields gives the failure message and leaves the earlier values in place.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("idcardImg", png()));
        await(() -> "未能识别身份证，请重新扫描".equals(toast()));
        assertEquals("王志强", text(R.id.real_name));
    }

    /** A PNG with the given keys and values as iTXt chunks. */
    private static byte[] png(String... fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The eight-byte PNG file signature, followed by an IHDR chunk, the text chunks and IEND.
        out.writeLong(0x89504E470D0A1A0AL);
        chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        // fields are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            // After the keyword come five zero bytes: its terminator, a compression flag and
            // method both zero, and the terminators of an empty language tag and an empty
            // translated keyword. The text follows in UTF-8.
            chunk(out, "iTXt", (fields[i] + "\0\0\0\0\0" + fields[i + 1]).getBytes(StandardCharsets.UTF_8));
        }
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        // The CRC covers the chunk type and data but not the length, as PNG requires.
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        // The CRC32 value fits in 32 bits, so the int cast keeps it whole, and DataOutputStream
        // writes it big-endian like the length.
        out.writeInt((int) crc.getValue());
    }
}
