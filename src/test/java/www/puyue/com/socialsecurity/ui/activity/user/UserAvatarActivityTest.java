/*
 * Tests UserAvatarActivity, started for a result from AccountManagerActivity in @Before after an
 * account logs in. A picture comes from the gallery, as a JPEG in the external cache dir returned
 * by file Uri. Or it comes from the camera, which writes to the FileProvider Uri the screen
 * supplies. Either way the screen starts CropImgActivity for that file, and crop feeds the cropped
 * file back. Save is disabled at first and enabled after cropping. Saving uploads the picture,
 * which is checked on the backend, in the stored user, in the served bytes and on the account
 * screen.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.puyue.com.socialsecurity.ui.activity.user.RegisterActivityTest.click;

public class UserAvatarActivityTest extends AppTest {

    /**
     * Kept alive across the test so its avatar view can be checked after the avatar screen saves.
     */
    private AccountManagerActivity manager;
    private UserAvatarActivity activity;
    /**
     * The intent the manager started, used to build the avatar screen as the manager would.
     */
    private Intent open;

    @Before
    public void openFromTheAccountScreen() {
        Accounts.registerAndLogin(backend);
        manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        assertEquals(Accounts.TEL, ((TextView) manager.findViewById(R.id.tel)).getText().toString());
        click(manager, R.id.modify_avatar);
        open = shadowOf(manager).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(UserAvatarActivity.class, open).setup().get();
    }

    /** Opens the picker menu and chooses one of its buttons. */
    private void choose(int button) {
        click(activity, R.id.pick);
        // The picker menu is a separate window, so the last view added to the window manager is
        // taken as the menu and the button is looked up in it.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = windows.getViews();
        views.get(views.size() - 1).findViewById(button).performClick();
    }

    /** A photo as a camera or gallery leaves it: a real JPEG. */
    private static void photo(OutputStream out) throws IOException {
        // Writes a 400 by 300 RGB image, all black, encoded by ImageIO so the app gets a decodable
        // JPEG.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", out);
    }

    /** Crops in CropImgActivity, started for the picked file, and hands its answer back. */
    private File crop(File picked) {
        Intent cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked file's absolute path travels in the data extra, and the crop result returns
        // the cropped file's path under the same key.
        assertEquals(picked.getAbsolutePath(), cropping.getStringExtra("data"));
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class, cropping).setup().get();
        click(crop, R.id.confirm_btn);
        Intent cropped = shadowOf(crop).getResultIntent();
        shadowOf(activity).receiveResult(cropping, Activity.RESULT_OK, cropped);
        return new File(cropped.getStringExtra("data"));
    }

    @Test
    public void aGalleryPictureIsCroppedUploadedAndShownOnTheAccountScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Save starts disabled, before any picture is chosen.
        assertFalse(activity.findViewById(R.id.save).isEnabled());
        choose(R.id.album);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A real file is needed, since the crop screen receives the file's path.
        File picked = new File(activity.getExternalCacheDir(), "IMG_0001.jpg");
        try (OutputStream out = Files.newOutputStream(picked.toPath())) {
            photo(out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File cropped = crop(picked);

        click(activity, R.id.save);
        await(activity::isFinishing);
        // The backend records the uploaded file's URL on its only user, and the app must have
        // stored the same URL.
        String url = backend.state.users.get(0).url;
        assertEquals(url, UserStateHelper.getInstance().getUserInfo().url);
        try (InputStream served = new URL(url).openStream()) {
            // The served bytes equal the cropped file, not the picked one, so the upload sent the
            // crop's output.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), served.readAllBytes());
        }
        ImageView avatar = (ImageView) manager.findViewById(R.id.avatar);
        // Picasso waits for the view's first frame, then loads the served picture in its place.
        await(() -> {
            later();
            // The drawable is matched by class name, so the test names Picasso's drawable class
            // without referring to it.
            return avatar.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // The account screen's archives entry still opens ManagerArchivesActivity.
        click(manager, R.id.manager_archives);
        assertEquals(ManagerArchivesActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the host's mode, as the start command runs it
    public void aCameraPhotoGoesThroughTheFileProviderToTheCropScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(R.id.camera);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen supplies the output Uri, and its authority must match the app's FileProvider.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("www.puyue.com.socialsecurity.fileProvider", output.getAuthority());
        // The camera writes the file that the Uri names (file_paths.xml: the external cache dir).
        try (OutputStream out = Files.newOutputStream(new File(activity.getExternalCacheDir(), output.getLastPathSegment()).toPath())) {
            photo(out);
        }
        // The camera returns no data intent, so the screen has to use the Uri it supplied itself.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        // peek leaves the crop intent in place for crop, which takes it with getNext.
        Intent cropping = shadowOf(activity).peekNextStartedActivityForResult().intent;
        File taken = new File(cropping.getStringExtra("data"));
        // The taken photo is resolved to a real file in the external cache dir, the same place the
        // camera wrote.
        assertEquals(activity.getExternalCacheDir(), taken.getParentFile());
        crop(taken);
        // Save is enabled once a cropped picture is back.
        assertTrue(activity.findViewById(R.id.save).isEnabled());
    }
}
