/*
 * Robolectric tests open the search screen from each of its hosts, type words, press search, and
 * check three things: the rows it lists, the page a row opens, and the search history kept per
 * kind in AppSettingHelper. searchFrom replays the intent a host's search button starts, so the
 * screen receives whatever kind or class that host passes. search then types the words and waits
 * for the exact titles. History written in one step is read back by a freshly opened screen, so
 * the steps within a test depend on their order.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.ui.activity.PoliciesActivity;
import www.puyue.com.socialsecurity.ui.activity.RealTimePoliciesActivity;
import www.puyue.com.socialsecurity.ui.activity.Rows;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;
import www.puyue.com.socialsecurity.ui.activity.common_list.CommonListActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchListActivityTest extends AppTest {

    /** The search screen as the host's search button opens it. */
    private SearchListActivity searchFrom(android.app.Activity host) {
        // The click only records the intent; building the search screen from that same intent lets
        // it see the extras the host put there.
        host.findViewById(R.id.search_btn).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), intent.getComponent().getClassName());
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        // Anything the screen posted while starting runs here, before the caller reads its views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView results(SearchListActivity activity) {
        return ((SuperRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
    }

    private static RecyclerView history(SearchListActivity activity) {
        return activity.findViewById(R.id.history);
    }

    /** Types the words and presses search; waits until the list shows what was expected. */
    private static void search(SearchListActivity activity, String words, int textViewId, String... expected) {
        ((EditText) activity.findViewById(R.id.search_content)).setText(words);
        activity.findViewById(R.id.do_search).performClick();
        // The rows arrive after the request, so the check is handed to await as a condition.
        // Comparing with List.of(expected) demands the same titles in the same order and nothing
        // more.
        await(() -> Rows.texts(results(activity), textViewId).equals(List.of(expected)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void policiesAreFoundByTheTypedWordsOfTheChosenTypeAndTheHistoryIsKept() {
        SearchListActivity activity = searchFrom(Robolectric.buildActivity(PoliciesActivity.class).setup().get());
        assertEquals(7, ((Spinner) activity.findViewById(R.id.search_class)).getCount());

        search(activity, "医疗", R.id.title, "城乡居民基本医疗保险实施办法", "门诊慢特病医疗保障政策");
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout).getVisibility());
        ((Spinner) activity.findViewById(R.id.search_class)).setSelection(2);
        // Idling lets the spinner's selection reach the screen before the next search, which with
        // position 2 chosen lists a single title.
        shadowOf(getMainLooper()).idle();
        search(activity, "政策", R.id.title, "门诊慢特病医疗保障政策");

        Rows.click(results(activity), 0);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("门诊慢特病医疗保障政策", page.getStringExtra(WebViewActivity.TITLE));
        assertTrue(page.getStringExtra(WebViewActivity.HTML_CONTENT).contains("门诊费用纳入统筹基金支付"));

        // History for kind 1 is one string, newest word first, joined by _##_: searching 医疗 and
        // then 政策 stores 政策_##_医疗.
        assertEquals("政策_##_医疗", AppSettingHelper.getInstance().getSearchHistoryString(1));
        SearchListActivity again = searchFrom(Robolectric.buildActivity(PoliciesActivity.class).setup().get());
        assertEquals(List.of("政策", "医疗"), Rows.texts(history(again), android.R.id.text1));
        // Tapping the second history row puts its word back in the field and searches again,
        // giving the two rows the first search gave.
        Rows.click(history(again), 1);
        assertEquals("医疗", ((EditText) again.findViewById(R.id.search_content)).getText().toString());
        await(() -> Rows.texts(results(again), R.id.title).size() == 2);
        again.findViewById(R.id.clean).performClick();
        shadowOf(getMainLooper()).idle();
        // Clearing removes the stored string altogether, so it reads back as null.
        assertEquals(0, history(again).getAdapter().getItemCount());
        assertNull(AppSettingHelper.getInstance().getSearchHistoryString(1));

        Intent medicalList = new Intent().putExtra("type", 1).putExtra("title", "医疗保险").putExtra("class", 1);
        // Opened from a common list of kind 1 and class 1, the spinner starts on that class's
        // title and the search is already restricted to it.
        SearchListActivity medical = searchFrom(Robolectric.buildActivity(CommonListActivity.class, medicalList).setup().get());
        assertEquals("医疗保险", ((Spinner) medical.findViewById(R.id.search_class)).getSelectedItem().toString());
        search(medical, "政策", R.id.title, "门诊慢特病医疗保障政策");
    }

    @Test
    public void newsAndProblemsAreFoundForTheirOwnKind() {
        SearchListActivity news = searchFrom(Robolectric.buildActivity(RealTimePoliciesActivity.class).setup().get());
        search(news, "社保", R.id.title, "社保卡线上申领开通", "街道社保服务站延长服务时间");

        Intent problems = new Intent().putExtra("type", 3).putExtra("title", "常见问题");
        SearchListActivity problem = searchFrom(Robolectric.buildActivity(CommonListActivity.class, problems).setup().get());
        // Kind 3 has no classes, so the spinner is hidden, and its rows show their match in
        // R.id.brief instead of R.id.title.
        assertEquals(View.GONE, problem.findViewById(R.id.search_class).getVisibility());
        search(problem, "养老", R.id.brief, "养老保险断缴后能否补缴？", "灵活就业人员如何参加养老保险？");
        // Each kind keeps its own history: the news search above stored its word under kind 2,
        // this one under kind 3.
        assertEquals("养老", AppSettingHelper.getInstance().getSearchHistoryString(3));
        assertEquals("社保", AppSettingHelper.getInstance().getSearchHistoryString(2));
    }

    @Test
    public void anEmptySearchDoesNothingAndClearingTheWordsShowsTheHistory() {
        SearchListActivity activity = searchFrom(Robolectric.buildActivity(PoliciesActivity.class).setup().get());
        ((EditText) activity.findViewById(R.id.search_content)).setText("   ");
        activity.findViewById(R.id.do_search).performClick();
        shadowOf(getMainLooper()).idle();
        // Blank words start no search at all: no adapter is ever set on the results list and
        // nothing is saved.
        assertNull(results(activity).getAdapter());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_layout).getVisibility());
        assertNull(AppSettingHelper.getInstance().getSearchHistoryString(1));

        // The two space-separated words are not adjacent in the matching title, yet it is found,
        // and the words are saved as one history entry, space included.
        search(activity, "养老 第3期", R.id.title, "城镇职工基本养老保险政策问答（第3期）");
        ((EditText) activity.findViewById(R.id.search_content)).setText("");
        // Emptying the field, with no button pressed, is enough to hide the results and bring back
        // the history.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
        assertEquals(List.of("养老 第3期"), Rows.texts(history(activity), android.R.id.text1));
    }
}
