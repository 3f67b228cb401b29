/*
 * Checks the real-time news screen. Each of its five kind buttons must start CommonListActivity
 * with type 2, its index as the class extra and its title. The notice list must show the news of
 * the city saved in settings and open an article from it. kindList builds a fresh
 * RealTimePoliciesActivity and returns the intent its click started, and the tests then build the
 * list screen from it. The last test stops the backend before the list is built, to check the
 * service-error toast.
 */
package www.puyue.com.socialsecurity.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.ui.activity.common_list.CommonListActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RealTimePoliciesActivityTest extends AppTest {

    private Intent kindList(int button) {
        RealTimePoliciesActivity activity = Robolectric.buildActivity(RealTimePoliciesActivity.class).setup().get();
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachKindListsTheNewsOfTheChosenCityAndAnItemOpensItsArticle() {
        int[] buttons = {R.id.btn_notice, R.id.btn_hot, R.id.btn_inner_news, R.id.btn_outer_news, R.id.btn_jcdt};
        String[] titles = {"通知公告", "热点专题", "相关新闻", "行业资讯", "基层动态"};
        for (int i = 0; i < buttons.length; i++) {
            Intent list = kindList(buttons[i]);
            assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
            // Type 2 tells these lists apart from the policy lists, which use type 1.
            assertEquals(2, list.getIntExtra("type", 0));
            assertEquals(i, list.getIntExtra("class", -1));
            assertEquals(titles[i], list.getStringExtra("title"));
        }

        // The city must be saved before the list screen is built, and cities index 2 is the one
        // whose three notices are expected.
        AppSettingHelper.getInstance().saveSelectCity(
                new Gson().fromJson(backend.state.cities.get(2), CityListBean.City.class));
        CommonListActivity notices = Robolectric.buildActivity(CommonListActivity.class,
                kindList(R.id.btn_notice)).setup().get();
        RecyclerView rows = ((SuperRecyclerView) notices.findViewById(R.id.list)).getRecyclerView();
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(List.of("宝鸡市社保经办大厅元旦放假安排", "关于开展养老待遇资格认证的通知", "宝鸡市失业保险金标准调整公告"),
                Rows.texts(rows, R.id.title));
        // The content view of the second row holds the notice's summary, read through the adapter
        // the same way as the titles.
        assertEquals("请于年底前完成认证。", Rows.texts(rows, R.id.content).get(1));

        // Tapping the second row must pass its title, release time and read count to
        // ArticleWebActivity.
        Rows.click(rows, 1);
        await(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent article = shadowOf(notices).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("关于开展养老待遇资格认证的通知", article.getStringExtra(ArticleWebActivity.TITLE));
        assertEquals("2026-11-05 09:00:00", article.getStringExtra(ArticleWebActivity.RELEASE_TIME));
        assertEquals("1", article.getStringExtra(ArticleWebActivity.READ_NUM));
    }

    @Test
    public void aFailedListRequestSaysSo() {
        Intent list = kindList(R.id.btn_hot);
        // Stopping the backend after the button click but before the list is built makes the list
        // request fail, so the screen must show the app's service-error string.
        backend.stop();
        CommonListActivity activity = Robolectric.buildActivity(CommonListActivity.class, list).setup().get();
        await(() -> toast() != null);
        assertEquals(activity.getString(R.string.app_service_err), toast());
    }
}
