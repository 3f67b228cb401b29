package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Feedback (net/request/AccountRequest.feedback, queryFeedback): what a user sends is kept with the
 * user ({@link State.User#feedback}) until the service replies to it.
 */
class FeedbackRoutes {

    /** FeedbackResult.state: not yet replied, replied (the states commentQuery.app is asked for). */
    static final int UNREPLIED = 1, REPLIED = 2;

    static void register(Backend b) {
        State s = b.state;
        // FeedbackParams: userId, token, title, comment
        b.route("commentSumit.app", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            String title = call.str("title");
            String comment = call.str("comment");
            if (title == null || title.trim().isEmpty() || comment == null || comment.trim().isEmpty()) {
                return Answers.fail("请填写标题和内容");
            }
            JsonObject record = new JsonObject();
            record.addProperty("title", title);
            record.addProperty("comment", comment);
            record.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.add("reply", null);
            record.add("reply_time", null);
            record.addProperty("state", UNREPLIED);
            user.feedback.add(0, record);
            return Answers.ok(null);
        });
        // QueryFeedbackParams: userId, token, state. The user's feedback in that state, newest first.
        b.route("commentQuery.app", call -> {
            State.User user = s.user(call);
            if (user == null) {
                return Answers.fail(AccountRoutes.RELOGIN);
            }
            int state = call.json().has("state") ? call.json().get("state").getAsInt() : UNREPLIED;
            JsonArray list = new JsonArray();
            for (JsonObject record : user.feedback) {
                if (record.get("state").getAsInt() == state) {
                    list.add(record);
                }
            }
            return Answers.ok(list);
        });
    }
}
