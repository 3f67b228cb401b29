/*
 * Drives the policies screen under Robolectric. Each type button must start CommonListActivity
 * with type 1, its index as the class extra and its title, and the list it opens must load, page
 * and open articles. typeList builds a fresh PoliciesActivity and returns the intent its click
 * started, so the list screen is then built from that intent as the app would build it. The tests
 * read and change the shared backend field, and one removes a policy from it to check the
 * missing-item message.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.ui.activity.common_list.CommonListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoliciesActivityTest extends AppTest {

    /** The list that a policy type's button opens. */
    private Intent typeList(int button) {
        // A new activity on each call means the next started intent can only be the one this click
        // produced.
        PoliciesActivity policies = Robolectric.buildActivity(PoliciesActivity.class).setup().get();
        policies.findViewById(button).performClick();
        return shadowOf(policies).getNextStartedActivity();
    }

    private static RecyclerView rows(CommonListActivity activity) {
        // The list view wraps a RecyclerView, and the adapter and rows are read from that inner
        // view.
        return ((SuperRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
    }

    @Test
    public void eachTypeOpensItsList() {
        // buttons and titles are parallel arrays, and position i is also the expected class extra,
        // so reordering either array breaks the checks in the loop.
        int[] buttons = {R.id.btn_endowment, R.id.btn_medical, R.id.btn_social_subsidy, R.id.btn_retire,
                R.id.btn_file, R.id.btn_service};
        String[] titles = {"养老保险", "医疗保险", "失业保险", "退休办理", "档案管理", "综合服务"};
        for (int i = 0; i < buttons.length; i++) {
            Intent list = typeList(buttons[i]);
            assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(1, list.getIntExtra("type", 0));
            assertEquals(i, list.getIntExtra("class", -1));
            assertEquals(titles[i], list.getStringExtra("title"));
        }

        CommonListActivity medical = Robolectric.buildActivity(CommonListActivity.class,
                typeList(R.id.btn_medical)).setup().get();
        // Rows.texts returns an empty list while no adapter is set, so the title check would fail
        // if it ran before this wait.
        await(() -> rows(medical).getAdapter() != null);
        assertEquals("医疗保险", ((TextView) medical.findViewById(R.id.tv_title_bar_center_title)).getText().toString());
        assertEquals(List.of("城乡居民基本医疗保险实施办法", "门诊慢特病医疗保障政策"), Rows.texts(rows(medical), R.id.title));
    }

    @Test
    public void theListPagesOnScrollingAndAnItemOpensItsArticle() {
        CommonListActivity activity = Robolectric.buildActivity(CommonListActivity.class,
                typeList(R.id.btn_endowment)).setup().get();
        RecyclerView rows = rows(activity);
        // Waiting for exactly 30 rows catches the first page before any further page has been
        // added.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 30);

        // Scrolling to the last loaded row brings in the next page. The count becomes 32, so the
        // titles run in order from issue 1 to issue 32.
        rows.scrollToPosition(29);
        await(() -> rows.getAdapter().getItemCount() == 32);
        List<String> titles = Rows.texts(rows, R.id.title);
        assertEquals("城镇职工基本养老保险政策问答（第1期）", titles.get(0));
        assertEquals("城镇职工基本养老保险政策问答（第32期）", titles.get(31));

        // Position 30 is the 31st row, which comes from the second page, so the started article
        // must carry issue 31's title and a URL holding its text.
        Rows.click(rows, 30);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("城镇职工基本养老保险政策问答（第31期）", article.getStringExtra(ArticleWebActivity.TITLE));
        assertTrue(article.getStringExtra(ArticleWebActivity.URL).contains("本期解答职工养老保险第31个常见政策问题。"));
        // The read count travels as a string extra, not an int.
        assertEquals("1", article.getStringExtra(ArticleWebActivity.READ_NUM));
    }

    @Test
    public void anArticleGoneFromTheServerIsSaidToBeMissing() {
        CommonListActivity activity = Robolectric.buildActivity(CommonListActivity.class,
                typeList(R.id.btn_medical)).setup().get();
        RecyclerView rows = rows(activity);
        await(() -> rows.getAdapter() != null);
        // Index 32 of the backend's policy array is the first medical row, as the title check
        // confirms. Removing it after the list has loaded leaves a row on screen that the server
        // no longer has.
        JsonObject gone = backend.state.policies.remove(32).getAsJsonObject();
        assertEquals("城乡居民基本医疗保险实施办法", gone.get("title").getAsString());

        // Tapping that row requests the removed article, and the toast must say the policy does
        // not exist.
        Rows.click(rows, 0);
        await(() -> toast() != null);
        assertEquals("该政策法规不存在", toast());
    }
}
