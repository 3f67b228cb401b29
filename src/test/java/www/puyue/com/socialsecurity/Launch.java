package www.puyue.com.socialsecurity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.net.request.ApplicationRequest;
import www.puyue.com.socialsecurity.ui.activity.LauncherActivity;
import www.puyue.com.socialsecurity.ui.activity.LocationActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test fixture: the app started from its launcher, and the screens one screen starts, as the host runs them. */
public final class Launch {

    /** The launcher's splash, then the screen it starts (which must be of the class), built with its intent. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(screen, started(launcher, screen)).setup();
    }

    /** The screen the activity (or one of its fragments) started last, which must be of the class, built with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** The intent of the screen the activity started last, which must be of the class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** As an earlier run leaves it: the app started before, this city of the city list (by name) chosen. */
    public static void laterRun(String cityName) {
        AppSettingHelper setting = AppSettingHelper.getInstance();
        setting.setPreVerCode(102);
        setting.setFirstLaunch(false);
        setting.saveSelectCity(city(cityName));
    }

    /** The city list as LocationActivity keeps it, and the city of the name in it. */
    public static CityListBean.City city(String name) {
        CityListBean cities = new ApplicationRequest().cityDict().toBlocking().single();
        AppSettingHelper.getInstance().saveCityList(cities);
        for (CityListBean.City city : cities.resultObject) {
            if (city.getCityname().equals(name)) {
                return city;
            }
        }
        throw new AssertionError("no city " + name);
    }

    /**
     * Chooses the city in the LocationActivity that the screen started for a result (every city of
     * its list shown: a tall screen), and hands its answer back as the system does; the request.
     */
    public static Intent chooseCity(Activity from, String city) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), request.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(LocationActivity.class, request).setup().get();
        ListView list = chooser.findViewById(R.id.listview);
        AppTest.await(() -> list.getCount() > 1);
        for (int i = 1; i < list.getChildCount(); i++) {
            if (city.equals(((TextView) list.getChildAt(i).findViewById(R.id.cityName)).getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        shadowOf(from).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(getMainLooper()).idle();
        return request;
    }

    private Launch() {
    }
}
