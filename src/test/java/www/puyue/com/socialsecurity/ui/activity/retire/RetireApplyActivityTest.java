/*
 * Tests the retirement application. open() logs in, chooses the first insured person and picks
 * 2027-05 as the retirement time, so each test starts from a half-filled form. The main test fills
 * both photo slots, one from the camera through a FileProvider URI and one from the gallery
 * through the Gallery provider. It then submits under a shifted time zone and follows the result
 * screen to a cancel. Another test submits by request, approves the application and checks the
 * receipt layout; the last shows that missing photos block submission.
 */
package www.puyue.com.socialsecurity.ui.activity.retire;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.TimeZone;

import backend.State;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.data.handle.RetireApplyInfo;
import www.puyue.com.socialsecurity.net.request.HandleRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.*;

public class RetireApplyActivityTest extends AppTest {

    private RetireApplyActivity form;

    @Before
    public void open() {
        Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
        form = Robolectric.buildActivity(RetireApplyActivity.class).setup().get();
        click(form, R.id.choose);
        choose(form, chooser(form), 0);
        click(form, R.id.retirementTime);
        pickDate(2027, 5);
    }

    /** Taps the photo and the menu's button (camera or album); what the screen then starts. */
    private Intent photo(int image, int button) {
        // The tap opens a popup whose button starts the capture or the pick; the started intent is
        // returned so the caller can answer it.
        click(form, image);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * Writes a real JPEG of the given size and closes the stream itself, because callers pass in a
     * fresh FileOutputStream.
     */
    private static void jpeg(OutputStream out, int width, int height) throws IOException {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** The system's media store as the gallery's answer names it: the picture's file under _data. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class; the test sets it before
         * the gallery result is delivered.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI and the selection and returns one row holding the picture's absolute
            // path, under the columns named by the projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No writes are needed: inserts return null, and deletes and updates report zero rows.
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

    @Test
    public void appliesWithAPhotoFromTheCameraAndOneFromTheGalleryThenCancels() throws Exception {
        assertEquals("张建国", text(form, R.id.real_name));
        assertEquals("男", text(form, R.id.sex));
        ((EditText) form.findViewById(R.id.emergency_tel)).setText("13800002222");

        photo(R.id.image1, R.id.camera); // asks for the permission
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // Answers the permission request with a denial, which must produce the
        // no-camera-permission toast.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有调用相机的权限", toast());
        // With both permissions granted, the second tap goes straight to the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent camera = photo(R.id.image1, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes where the URI leads (through the stream it opens, which closes badly on this JVM)
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file the camera should write: the URI's last segment names it inside the external
        // cache directory, as the FileProvider check below confirms.
        File shot = new File(form.getExternalCacheDir(), output.getLastPathSegment());
        assertEquals(FileProvider.getUriForFile(form, "www.puyue.com.socialsecurity.fileProvider", shot), output);
        // Writes a 1200 by 800 JPEG there, as the camera would, before reporting RESULT_OK with no
        // data.
        jpeg(new FileOutputStream(shot), 1200, 800);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);

        Thread.sleep(1000); // a person takes longer than that between the photos: scaleImage names its files by the second
        Intent gallery = photo(R.id.image2, R.id.album);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Set before the result is delivered, because the provider's query reads it then.
        Gallery.picture = new File(form.getFilesDir(), "IMG_0002.jpg");
        jpeg(new FileOutputStream(Gallery.picture), 800, 1200);
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));

        TimeZone zone = TimeZone.getDefault(); // one where it is now afternoon: the submit time is on a 24-hour clock
        // For UTC hour h the offset is ((48 - h) mod 24) - 9, which always lands on local hour 15
        // and stays within -9 to +14; at 10 UTC the offset is +5, so it is 15 there.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(((15 - LocalTime.now(ZoneOffset.UTC).getHour()) % 24 + 33) % 24 - 9)));
        try {
            click(form, R.id.do_apply);
            await(form::isFinishing);
        } finally {
            TimeZone.setDefault(zone);
        }
        JsonObject stored = backend.state.applications.get(0);
        assertEquals("tx", stored.get("ywlx").getAsString());
        // Characters 11 and 12 are read as the hour: at 15 o'clock a 24-hour clock gives 15 and
        // passes, while a 12-hour clock would give 03 and fail.
        assertTrue(stored.get("submitTime").getAsString(), stored.get("submitTime").getAsString().substring(11, 13).compareTo("12") >= 0);
        assertEquals("13800002222", stored.get("secondTel").getAsString());
        // Uploaded files 1 and 2 are the screen's scaled copies of the two photos, byte for byte.
        assertArrayEquals(Files.readAllBytes(form.mImage1.toPath()), backend.state.files.get("1"));
        assertArrayEquals(Files.readAllBytes(form.mImage2.toPath()), backend.state.files.get("2"));
        // The two copies are different files, which the one-second pause above ensures.
        assertFalse(form.mImage1.equals(form.mImage2));

        RetireResultActivity result = Robolectric.buildActivity(RetireResultActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The result shows the first archive chosen in open() and the 2027-05 time picked there.
        assertEquals("SB6101020001", text(result, R.id.archives_no));
        assertEquals("男", text(result, R.id.sex));
        assertEquals("正常退休", text(result, R.id.retire_type));
        assertEquals("2027-05", text(result, R.id.retire_time));
        assertTrue(text(result, R.id.status_message).startsWith("您的退休认定申请已提交"));
        click(result, R.id.cancel);
        await(result::isFinishing);
        assertEquals("申请已撤销", toast());
        assertEquals(State.CANCELLED, State.status(stored));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the host's mode: text of its real width
    public void anApprovedApplicationShowsItsReceipt() {
        UserInfoBean user = UserStateHelper.getInstance().getUserInfo();
        // The photos go straight into the request as Base64 text, without the form.
        String photo = Base64.getEncoder().encodeToString(new byte[]{1, 2, 3});
        new HandleRequest().retireApply(user.userId, user.token, "SB6101020001", "张建国", "610102196205081234",
                1, 1, "2027-05", Accounts.TEL, "13800002222", photo, photo).toBlocking().single();
        // Approves the application in the backend so the receipt becomes available.
        backend.state.decide(backend.state.applications.get(0), State.APPROVED, null);
        // as DeclareEntranceActivity asks for the application in hand
        RetireApplyInfo inHand = new HandleRequest().queryRetire(user.userId, user.token).toBlocking().single().resultObject;
        RetireResultActivity result = Robolectric.buildActivity(RetireResultActivity.class,
                new Intent().putExtra(RetireResultActivity.DATA, inHand)).setup().get();
        assertEquals("审核通过", text(result, R.id.review_result));
        click(result, R.id.huizhidan);

        TxHuizhiDanActivity receipt = Robolectric.buildActivity(TxHuizhiDanActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("张建国", text(receipt, R.id.name));
        assertEquals("男", text(receipt, R.id.sex));
        assertEquals("特殊工种退休", text(receipt, R.id.txlx));
        assertEquals("2027-05", text(receipt, R.id.tx_time));
        assertEquals(Accounts.TEL, text(receipt, R.id.tel));
        assertEquals("网上申报 → 资料审核 → 待遇核定 → 办结", text(receipt, R.id.lc));
        View steps = receipt.findViewById(R.id.lc); // wrapped within the screen
        // The right edge is compared with the parent's width, so a line that overflows its
        // container fails.
        assertTrue(steps.getRight() <= ((View) steps.getParent()).getWidth());
    }

    @Test
    public void theMissingPhotosGetTheCodesMessage() {
        // open() filled in the archive and the time but no photos, so the submit is refused on the
        // device and nothing is stored.
        click(form, R.id.do_apply);
        assertEquals("请将信息填写完整", toast());
        assertTrue(backend.state.applications.isEmpty());
    }
}
