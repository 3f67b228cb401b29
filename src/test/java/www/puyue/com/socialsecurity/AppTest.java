package www.puyue.com.socialsecurity;

import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import rx.plugins.RxJavaHooks;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.net.RequestClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test: a new backend replacement on a free port, the app pointed at it, and the app's
 * singletons made anew for this test's application (Robolectric keeps static fields between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty(RequestClient.SERVER_PROPERTY, backend.url());
        renew(AppSettingHelper.class);
        renew(UserStateHelper.class);
        // ButterKnife's click debounce is a static flag that the main looper sets back; a test that
        // ends right after a click leaves it off for the next one.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // FileProvider keeps its roots, the directories of an earlier test's application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopBackend() {
        // What the test left running finishes while its application is there, not in the next
        // test's set-up.
        settle();
        backend.stop();
    }

    /**
     * Lets background calls still running finish, and runs what they and the screens left for the
     * main looper (results, layouts, frames).
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 5_000;
        do {
            shadowOf(getMainLooper()).idle();
        } while (RUNNING.get() > 0 && System.currentTimeMillis() < end && pause());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean pause() {
        try {
            Thread.sleep(20);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /** RxJava's scheduled actions that have not finished yet. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> {
            RUNNING.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    RUNNING.decrementAndGet();
                }
            };
        });
    }

    /**
     * Runs the main looper until the condition holds: background calls (RxJava io threads, OkHttp)
     * finish on their own threads and post their results to it.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets a second of the app's clock pass (NoDoubleClickListener, postDelayed) and runs what is due. */
    protected static void later() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The text of the latest toast: a plain one (AppRuntime) or ToastHelper's icon and title. */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView title = view == null ? null : (TextView) view.findViewById(R.id.tv_toast_icon_and_title_title);
        return title != null ? title.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Drops a singleton, so that its getInstance() makes a new one, as in a new process. */
    protected static void renew(Class<?> singleton) throws Exception {
        Field field = singleton.getDeclaredField("ourInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
