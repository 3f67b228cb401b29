/*
 * Tests WorkFlowActivity. A type click there opens WorkFlowInstructionActivity with a title, a
 * type and, where the current city has one on the server, the flow as a serializable
 * OperationFlowModel. The first test follows the medical flow into the WebView HTML and presses
 * handle, then passes RESULT_OK back so the list screen finishes too. The second saves the
 * backend's second city, where medical has no flow and shows bundled HTML, while endowment still
 * gets a server flow.
 */
package www.puyue.com.socialsecurity.ui.activity.work_flow;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.puyue.com.socialsecurity.AppTest;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;
import www.puyue.com.socialsecurity.data.info_manager.OperationFlowModel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkFlowActivityTest extends AppTest {

    /** Clicks a type and waits for the instruction screen it opens. */
    private static Intent instructionsOf(WorkFlowActivity activity, int type) {
        activity.findViewById(type).performClick();
        // The opening is awaited, and peek checks without consuming; getNext then takes the intent
        // so a later call sees only its own.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTypesFlowFromTheServerShowsItsInstructions() {
        WorkFlowActivity activity = Robolectric.buildActivity(WorkFlowActivity.class).setup().get();
        Intent intent = instructionsOf(activity, R.id.medical);
        assertEquals(WorkFlowInstructionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("医疗保险", intent.getStringExtra(WorkFlowInstructionActivity.TITLE));
        assertEquals(WorkFlowInstructionActivity.CLASS_MEDICAL, intent.getIntExtra(WorkFlowInstructionActivity.TYPE, 0));
        OperationFlowModel flow = (OperationFlowModel) intent.getSerializableExtra(WorkFlowInstructionActivity.MODEL);
        assertEquals("医疗保险办事流程", flow.title);
        assertEquals(1, flow.readNumber);

        WorkFlowInstructionActivity instructions = Robolectric.buildActivity(WorkFlowInstructionActivity.class, intent)
                .setup().get();
        assertEquals("医疗保险", ((TextView) instructions.findViewById(R.id.tv_title_bar_center_title)).getText().toString());
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, whose data is
        // the HTML built from the flow.
        String html = shadowOf((WebView) instructions.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<li>缴纳医疗保险费</li>"));

        instructions.findViewById(R.id.handle).performClick();
        // Idling lets the click's result and finish take effect before they are asserted.
        shadowOf(getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(instructions).getResultCode());
        assertTrue(instructions.isFinishing());
        // The result is delivered by hand against the same intent, and RESULT_OK makes the list
        // screen finish.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTypeWithoutAFlowInTheChosenCityShowsTheBundledInstructions() {
        // The city is the backend's second entry, parsed from its JSON. It is saved before the
        // activity is built so the screen uses it from the start.
        AppSettingHelper.getInstance().saveSelectCity(
                new Gson().fromJson(backend.state.cities.get(1), CityListBean.City.class));
        WorkFlowActivity activity = Robolectric.buildActivity(WorkFlowActivity.class).setup().get();

        Intent medical = instructionsOf(activity, R.id.medical);
        // With no MODEL extra, the instruction screen falls back to its bundled HTML.
        assertFalse(medical.hasExtra(WorkFlowInstructionActivity.MODEL));
        assertEquals(WorkFlowInstructionActivity.CLASS_MEDICAL, medical.getIntExtra(WorkFlowInstructionActivity.TYPE, 0));
        WorkFlowInstructionActivity bundled = Robolectric.buildActivity(WorkFlowInstructionActivity.class, medical)
                .setup().get();
        assertTrue(shadowOf((WebView) bundled.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<h1>医疗保险办事流程</h1>"));
        Intent endowment = instructionsOf(activity, R.id.endowment);
        // Endowment in the same city still has a server flow, titled for that city.
        assertEquals("咸阳市养老保险办事流程",
                ((OperationFlowModel) endowment.getSerializableExtra(WorkFlowInstructionActivity.MODEL)).title);
        // Drains what remains on the main looper before the test ends.
        shadowOf(getMainLooper()).idle();
    }
}
