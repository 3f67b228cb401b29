/*
 * Covers the pension qualification certification. Each test starts logged in, with archives bound,
 * the first archive chosen and a retirement month picked. It then adds an avatar and an ID-card
 * photo, passes the face check and submits. Photos go through a popup menu whose camera or album
 * button starts an intent; the test writes a JPEG where that intent expects it and feeds the
 * result back. The face button's authorization fails here, so liveness calls onActivityResult
 * directly with the extras of a passed check. file reads the form's private File fields by
 * reflection, to compare the scaled photos with the bytes the backend received.
 */
package www.puyue.com.socialsecurity.ui.activity.endowment_qualify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import backend.State;
import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.Applications.*;

public class EndowmentQualifyApplyActivityTest extends AppTest {

    private EndowmentQualifyApplyActivity form;

    @Before
    public void open() {
        Accounts.registerAndLogin(backend);
        Accounts.bindArchives(backend);
        form = Robolectric.buildActivity(EndowmentQualifyApplyActivity.class).setup().get();
        click(form, R.id.choose);
        choose(form, chooser(form), 0);
        click(form, R.id.retirement_time);
        pickDate(2022, 5);
    }

    /** Taps the photo's button and the menu's camera or album; what the screen then starts. */
    private Intent photo(int button, int menuButton) {
        // The popup is looked up as the application's latest, so it must be the one the click just
        // opened.
        click(form, button);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(menuButton).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    private static void jpeg(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An empty ARGB bitmap compressed at quality 90 gives a real JPEG of the given size
            // for the form to decode and scale.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** What the liveness screen answers when the face passed, as the SDK does; the licence keeps it shut here. */
    private void liveness(String delta) {
        // Request code 3 and the verify_success string id as resultCode make up a passed result. A
        // null delta leaves the face data incomplete.
        form.onActivityResult(3 /* INTO_LIVENESS */, Activity.RESULT_OK, new Intent()
                .putExtra("resultCode", R.string.verify_success).putExtra("delta", delta).putExtra("liveImg", new byte[]{7, 8, 9}));
    }

    private File file(String field) throws Exception {
        // getDeclaredField reaches the private field, and renaming that field makes this throw
        // NoSuchFieldException.
        Field f = EndowmentQualifyApplyActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (File) f.get(form);
    }

    @Test
    public void certifiesBehindTheRefusedLicenceThenCancels() throws Exception {
        assertEquals("张建国", text(form, R.id.real_name));
        assertEquals("男", text(form, R.id.sex));
        assertEquals("2022-05", text(form, R.id.retirement_time));
        // Both permissions are granted before the photo buttons are tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent camera = photo(R.id.avatar_img_btn, R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent names an output Uri, and a 900 by 1200 JPEG is written under the
        // external cache dir with that Uri's last segment, where a camera would save it.
        jpeg(new File(form.getExternalCacheDir(), output.getLastPathSegment()), 900, 1200);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        Thread.sleep(1000); // the scaled copies are named by the second
        Intent gallery = photo(R.id.idcard_img_btn, R.id.album);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File card = new File(form.getFilesDir(), "IMG_0001.jpg");
        jpeg(card, 1200, 800);
        // The album result carries the picked file's Uri as its data.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        File scaledCard = file("mIdCardImgFile");
        // A second card photo is started and then cancelled, after which the scaled card file must
        // be unchanged.
        shadowOf(form).receiveResult(photo(R.id.idcard_img_btn, R.id.camera), Activity.RESULT_CANCELED, null);
        assertEquals(scaledCard, file("mIdCardImgFile")); // a cancelled photo keeps the card

        click(form, R.id.face_live_btn);
        // The authorization request fails, so the toast appears and no liveness screen is started.
        await(() -> "授权失败，暂时无法使用识别功能".equals(toast()));
        assertNull(shadowOf(form).getNextStartedActivity());
        click(form, R.id.do_apply);
        // Without a passed face check, submitting is refused with a toast before anything is sent.
        assertEquals("请先完成人脸识别认证", toast());

        liveness("megvii-delta-0001");
        await(() -> "人脸识别认证通过".equals(toast()));
        // After a passed check the face button is hidden.
        assertFalse(shown(form, R.id.face_live_btn));
        click(form, R.id.do_apply);
        await(form::isFinishing);
        JsonObject stored = backend.state.applications.get(0);
        assertEquals("yljzgrz", stored.get("ywlx").getAsString());
        assertEquals("SB6101020001", stored.get("archivesNo").getAsString());
        assertEquals("2022-05", stored.get("retirementTime").getAsString());
        // The backend keeps uploads by id: 1 holds the scaled ID card and 2 the scaled avatar,
        // compared byte for byte.
        assertArrayEquals(Files.readAllBytes(file("mIdCardImgFile").toPath()), backend.state.files.get("1"));
        assertArrayEquals(Files.readAllBytes(file("mAvatarFile").toPath()), backend.state.files.get("2"));

        EndowmentQualifyResultActivity result = Robolectric.buildActivity(EndowmentQualifyResultActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("610102196205081234", text(result, R.id.id_card));
        assertEquals("男", text(result, R.id.sex));
        assertEquals(Accounts.TEL, text(result, R.id.tel));
        assertEquals("2022-05", text(result, R.id.retire_time));
        assertTrue(text(result, R.id.status_message).startsWith("您的养老待遇资格认证已提交"));
        click(result, R.id.cancel);
        await(result::isFinishing);
        assertEquals("申请已撤销", toast());
        assertEquals(State.CANCELLED, State.status(stored));
    }

    @Test
    public void theMissingPhotosAndAFaceCheckWithoutItsDataGetTheirMessages() {
        click(form, R.id.do_apply);
        assertEquals("请将信息填写完整", toast());
        // A passed result without delta must get a retry message, keep the face button visible and
        // store no application.
        liveness(null);
        await(() -> "人脸识别数据不完整，请重新认证".equals(toast()));
        assertTrue(shown(form, R.id.face_live_btn));
        assertTrue(backend.state.applications.isEmpty());
    }
}
