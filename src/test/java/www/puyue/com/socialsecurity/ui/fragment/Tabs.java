package www.puyue.com.socialsecurity.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import www.puyue.com.socialsecurity.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test fixture for the tabs: a tab hosted as MainActivity's pager hosts it, and what it opens. */
final class Tabs {

    /** An AppCompatActivity with the app's theme showing the tab; destroy it to let the tab go. */
    static ActivityController<AppCompatActivity> host(Fragment tab) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** Taps the view and answers the screen it opened, which must be of the class. */
    static Intent open(AppCompatActivity host, int id, Class<?> screen) {
        host.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Tabs() {
    }
}
