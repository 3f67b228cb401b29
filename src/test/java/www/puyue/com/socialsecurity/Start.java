package www.puyue.com.socialsecurity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in its host, Robolectric. With the backend replacement
 * started (AppTest), it builds the application and starts the launcher's activity as the launcher
 * intent does, lets the splash run, follows the activities the app starts, and shows the screen it
 * reaches: its visible text on standard output, a picture of it in target/start.png.
 * Not one of the tests: `mvn -q test -Dtest=Start` runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        Intent next;
        do {
            // the splash's wait, and what the screen asks the replacement for
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            settle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // not one of the app's screens (the system's permission question, a dialler...)
                System.out.println("== the app asks the system: " + next.getAction() + " ==");
                next = null;
            }
            if (next != null) {
                Class<?> screen = Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
            }
        } while (next != null);
        // pictures load on Picasso's threads, then reach the screen in batches
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            settle();
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath() + " ==");
    }

    private static void print(View view) {
        // shown, and on the screen (not a pager's page beside it)
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
