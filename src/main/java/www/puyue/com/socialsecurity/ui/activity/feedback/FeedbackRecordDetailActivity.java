/*
 * Shows one FeedbackResult received as a serializable extra under DATA: its title, comment and
 * creation time. The reply and reply time are set only when they are non-empty. Views are looked
 * up by id, and the title-bar left part closes the screen.
 */
package www.puyue.com.socialsecurity.ui.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.data.account.FeedbackResult;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.CircleImageView;

public class FeedbackRecordDetailActivity extends BaseActivity {
    /**
     * Extra key that FeedbackRecordActivity uses when it starts this screen.
     */
    public static final String DATA = "data";
    private CircleImageView mAvatarView;
    private TextView feedbackTitle;
    private TextView comment;
    private TextView createTime;
    private TextView replyTime;
    private TextView reply;
    private FeedbackResult result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);

        Intent intent = getIntent();
        // The cast expects a FeedbackResult under DATA; every field below is read from it.
        result = (FeedbackResult) intent.getSerializableExtra(DATA);
        mAvatarView = (CircleImageView)findViewById(R.id.avatar);
        feedbackTitle = (TextView) findViewById(R.id.title);
        comment = (TextView) findViewById(R.id.comment);
        createTime = (TextView) findViewById(R.id.create_time);
        replyTime = (TextView) findViewById(R.id.reply_time);
        reply = (TextView) findViewById(R.id.reply);

        feedbackTitle.setText(result.title);
        comment.setText(result.comment);
        createTime.setText(result.create_time);

        // An empty or null reply leaves the reply view showing whatever the layout gives it; the
        // same holds for the reply time below.
        if (!TextUtils.isEmpty(result.reply)) {
            reply.setText(result.reply);
        }
        if (!TextUtils.isEmpty(result.reply_time)) {
            replyTime.setText(result.reply_time);
        }

        View view = findViewById(R.id.layout_title_bar_left_part);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleBarView =(TextView) findViewById(R.id.tv_title_bar_center_title);
        titleBarView.setText(R.string.activity_feed_back_record);;
    }
}
