/*
 * Checks the city picker: cities fetched from the backend are listed under index letters below a
 * header, a tap returns the chosen city and keeps it in AppSettingHelper, typed words filter the
 * list, and a failed request leaves the list empty. open() starts the screen with the current city
 * and waits for the list, and rows() flattens the laid-out rows into strings for comparison.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the ListView lay out every row at once, which rows() needs because it reads
 * child views, not the adapter.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class LocationActivityTest extends AppTest {

    private LocationActivity open() {
        // LOCATION carries the current city, which the location button shows.
        Intent intent = new Intent().putExtra(LocationActivity.LOCATION, "西安");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // More than one item means at least one city beyond the header.
        await(() -> list.getAdapter() != null && list.getCount() > 1);
        return activity;
    }

    /** The rows after the header, as "index letter (if shown) + city". */
    private static List<String> rows(ListView list) {
        // Idling first lets the list lay out again after a filter change before its children are
        // read.
        shadowOf(getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header; a letter shows only on the first city under it, so the
        // two X cities read "X西安" then "咸阳".
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView section = list.getChildAt(i).findViewById(R.id.section);
            TextView city = list.getChildAt(i).findViewById(R.id.cityName);
            rows.add((section.getVisibility() == View.VISIBLE ? section.getText() : "") + city.getText().toString());
        }
        return rows;
    }

    @Test
    public void citiesFromTheServerUnderTheirLettersAndTheChosenOneIsKept() throws Exception {
        LocationActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals("西安", ((Button) activity.findViewById(R.id.location)).getText().toString());
        assertEquals(List.of("B宝鸡", "H汉中", "W渭南", "X西安", "咸阳", "Y延安"), rows(list));
        assertFalse(list.getAdapter().isEnabled(0)); // the header is no city to choose

        // Child 5 follows the header and four cities, so it is the fifth city, 咸阳.
        View xianyang = list.getChildAt(5);
        list.performItemClick(xianyang, list.getPositionForView(xianyang), 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityListBean.City chosen = (CityListBean.City) shadowOf(activity).getResultIntent()
                .getSerializableExtra(LocationActivity.LOCATION);
        // The result carries the whole City object, whose area code identifies the choice.
        assertEquals("610402", chosen.getAreaCode());
        assertTrue(activity.isFinishing());
        // After renew the helper still reports the chosen city and all six cities from the server.
        renew(AppSettingHelper.class);
        assertEquals("咸阳", AppSettingHelper.getInstance().getSelectCity().getCityname());
        assertEquals(6, AppSettingHelper.getInstance().getCityList().resultObject.size());
    }

    @Test
    public void typedWordsFilterByPinyinOrTheStartOfTheName() {
        LocationActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        EditText search = activity.findViewById(R.id.search);

        // "xian" matches both cities whose pinyin starts with it, "宝" matches the one name
        // starting with that character, and an empty search shows all six again.
        search.setText("xian");
        assertEquals(List.of("X西安", "咸阳"), rows(list));
        search.setText("宝");
        assertEquals(List.of("B宝鸡"), rows(list));
        search.setText("");
        assertEquals(6, rows(list).size());
    }

    @Test
    public void aFailedCityRequestSaysSo() {
        backend.stop();
        // No LOCATION extra here; the failing request alone decides the outcome.
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        await(() -> toast() != null);
        assertEquals(activity.getString(R.string.app_service_err), toast());
        // No adapter is set on failure, and the dialog last shown has been dismissed.
        assertNull(((ListView) activity.findViewById(R.id.listview)).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
