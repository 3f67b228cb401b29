package www.puyue.com.socialsecurity.old.activity.handle;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.YearMonth;

import backend.Backend;
import backend.State.Order;
import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.busi.handle.InsurancePersonAddAPI;
import www.puyue.com.socialsecurity.old.constant.AppConstant;
import www.puyue.com.socialsecurity.old.data.BaseModel;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insured persons of the logged-in older user, their insurance, and the views of the handle screens. */
class Insured {

    /** Adds a person as AddInsurancePersonActivity sends it. */
    static void add(String name, String certNo, String tel) {
        BaseModel answer = InsurancePersonAddAPI.requestAddInsurancePerson(RuntimeEnvironment.getApplication(),
                StringHelper.encode(name), tel, certNo).toBlocking().single();
        assertTrue(answer.errMsg, answer.bizSucc);
    }

    /** An enrolment of the person in 西安市 over these months, paid (as after the payment screens). */
    static void paid(Backend backend, String userId, String name, String certNo, YearMonth from, YearMonth to) {
        JsonObject item = new JsonObject();
        item.addProperty("userName", name);
        item.addProperty("idNumber", certNo);
        item.addProperty("area", "西安市");
        item.addProperty("areaCode", "610100");
        item.addProperty("domicileType", "城镇户籍");
        item.addProperty("startTime", from.toString());
        item.addProperty("endTime", to.toString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject fields = new JsonObject();
        fields.add("insuredInfoLst", items);
        Order order = backend.state.newOrder(userId, AppConstant.ORDER_TYPE_INSURANCE, "参保缴费", BigDecimal.TEN, fields);
        order.state = Order.PAID;
    }

    /** Taps a one-level row (area, household type, month...), then the popup's item at this position. */
    static void choose(Activity a, int row, int position) {
        a.findViewById(row).findViewById(R.id.et_one_level_content).performClick();
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.getAdapter().getView(position, null, popup).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The tag of the flow layout at this position. */
    static View tag(Activity a, int position) {
        return ((android.view.ViewGroup) a.findViewById(R.id.layout_stop_insurance_person)).getChildAt(position);
    }

    /** The text of a row of the handle screens (an input, one-level or no-level view). */
    static String field(Activity a, int row) {
        View view = a.findViewById(row);
        for (int id : new int[]{R.id.et_input_content, R.id.et_one_level_content, R.id.et_view_no_level_content}) {
            if (view.findViewById(id) != null) {
                return ((EditText) view.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
