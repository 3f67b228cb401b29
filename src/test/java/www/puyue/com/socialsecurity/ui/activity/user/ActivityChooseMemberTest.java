/*
 * A Robolectric test opens the member chooser once for each business type 1 to 6 with the same two
 * bound archives. It checks which rows are choosable and that picking one returns that archive.
 * CHOOSABLE is indexed by type, and each of its characters by row; a 1 marks a row the business
 * accepts.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.Accounts;
import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.account.ArchivesObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityChooseMemberTest extends AppTest {

    /**
     * The type each application screen passes (1 pension transfer, 2 qualification, 3 personal
     * record, 4 retirement, 5 one-child subsidy, 6 subsidies) and which of the two bound archives
     * its business lets one choose (the others lack its base data).
     */
    private static final String[] CHOOSABLE = {"", "11", "10", "11", "10", "01", "11"};

    @Test
    public void eachBusinessListsTheArchivesAndReturnsTheChosenOne() {
        Accounts.registerAndLogin(backend);
        JsonObject[] persons = Accounts.bindArchives(backend);
        for (int type = 1; type <= 6; type++) {
            Intent intent = new Intent().putExtra(ActivityChooseMember.TYPE, type);
            Activity activity = Robolectric.buildActivity(ActivityChooseMember.class, intent).setup().get();
            RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.list)).getRecyclerView();
            // The rows are bound after the archives load, so the test waits for exactly two
            // children before reading them.
            await(() -> list.getChildCount() == 2);
            // The first choosable row is picked: type 5 has 01, so row 1 is chosen, while 11 and
            // 10 give row 0. Each string holds a 1, so the index is never -1.
            int chosen = CHOOSABLE[type].indexOf('1');
            for (int row = 0; row < 2; row++) {
                View item = list.getChildAt(row);
                assertEquals(persons[row].get("realname").getAsString(), ((TextView) item.findViewById(R.id.name)).getText().toString());
                boolean choosable = CHOOSABLE[type].charAt(row) == '1';
                // The status view is visible exactly on rows that cannot be chosen.
                assertEquals("type " + type, choosable, item.findViewById(R.id.status).getVisibility() != View.VISIBLE);
                if (!choosable) {
                    assertEquals("无办理基础数据", ((TextView) item.findViewById(R.id.status)).getText().toString());
                    // Clicking such a row must leave the chooser open.
                    item.performClick();
                    assertFalse(activity.isFinishing());
                }
            }
            // The chosen row closes the chooser with RESULT_OK and a Serializable ArchivesObject
            // under data. It matches the backend's person field by field and carries the account's
            // postal address.
            list.getChildAt(chosen).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            ArchivesObject archive = (ArchivesObject) shadowOf(activity).getResultIntent().getSerializableExtra("data");
            JsonObject person = persons[chosen];
            assertEquals(person.get("archives_no").getAsString(), archive.archives_no);
            assertEquals(person.get("id_no").getAsString(), archive.id_no);
            assertEquals(person.get("sex").getAsInt(), archive.sex);
            assertEquals(person.get("bankcard").getAsString(), archive.bankcard);
            assertEquals(Accounts.ADDRESS, archive.postalAddress);
        }
    }
}
