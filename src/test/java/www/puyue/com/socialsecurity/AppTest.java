package www.puyue.com.socialsecurity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import backend.Backend;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.net.RequestClient;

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
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Drops a singleton, so that its getInstance() makes a new one, as in a new process. */
    protected static void renew(Class<?> singleton) throws Exception {
        Field field = singleton.getDeclaredField("ourInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
