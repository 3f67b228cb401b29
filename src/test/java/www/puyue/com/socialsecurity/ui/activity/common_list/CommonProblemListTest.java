/*
 * Opens the common-problems list the way the user tab does, with type 3 and a title extra. It
 * checks the rows, the answer page an item opens, and the message for a problem the server no
 * longer has. open waits for the adapter so every test starts with rows to read. rows reaches the
 * RecyclerView inside the list's wrapper view.
 */
package www.puyue.com.socialsecurity.ui.activity.common_list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.ArticleWebActivity;
import www.puyue.com.socialsecurity.ui.activity.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonProblemListTest extends AppTest {

    /** As the user tab opens it. */
    private CommonListActivity open() {
        // No class extra is given here, unlike the lists opened from the policy and news screens.
        Intent intent = new Intent().putExtra("type", 3).putExtra("title", "常见问题");
        CommonListActivity activity = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
        await(() -> rows(activity).getAdapter() != null);
        return activity;
    }

    private static RecyclerView rows(CommonListActivity activity) {
        return ((SuperRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
    }

    private static String text(ArticleWebActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theProblemsOfTheCityAndAnItemsAnswer() {
        CommonListActivity activity = open();
        assertEquals(List.of("社保卡丢失了怎么办？", "养老保险断缴后能否补缴？", "异地就医如何备案？", "灵活就业人员如何参加养老保险？"),
                Rows.texts(rows(activity), R.id.brief));

        // Row 2 is the third problem. Its answer screen is built from the started intent to check
        // the title bar, title, time, read count and the HTML loaded into the web view.
        Rows.click(rows(activity), 2);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ArticleWebActivity answer = Robolectric.buildActivity(ArticleWebActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("异地就医如何备案？", text(answer, R.id.tv_title_bar_center_title));
        assertEquals("异地就医如何备案？", text(answer, R.id.title));
        assertEquals("2026-10-10 09:00:00", text(answer, R.id.release_time));
        assertEquals("1", text(answer, R.id.read_num));
        String html = shadowOf((WebView) answer.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("可在本应用或经办窗口办理异地就医备案，备案后直接结算。"));
        // The backend's third problem now has a read count of 1, matching the count shown on the
        // answer screen.
        assertEquals(1, backend.state.commonProblems.get(2).getAsJsonObject().get("readNumber").getAsInt());
    }

    @Test
    public void aProblemGoneFromTheServerIsSaidToBeMissing() {
        CommonListActivity activity = open();
        // The problem is removed after the list has loaded, so the first row stays on screen but
        // its detail request finds nothing and the toast says the problem does not exist.
        backend.state.commonProblems.remove(0);
        Rows.click(rows(activity), 0);
        await(() -> toast() != null);
        assertEquals("该问题不存在", toast());
    }
}
