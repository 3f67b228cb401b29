/*
 * Shows the signed-in user's avatar and phone number, both read from UserStateHelper when the
 * screen is created, and sends taps to the phone, archive-management and avatar screens. The
 * avatar screen is started for a result, tagged with REQUEST_AVATAR. The activity registers with
 * the EventBus, so a later UserStateEvent with action 3 reloads the avatar from the same stored
 * user info on the main thread.
 */
package www.puyue.com.socialsecurity.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.event.UserStateEvent;
import www.puyue.com.socialsecurity.ui.activity.BaseActivity;
import www.puyue.com.socialsecurity.ui.customviews.CircleImageView;

public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleView;

    @BindView(R.id.layout_title_bar_left_part)
    View mIconButton;

    @BindView(R.id.avatar)
    CircleImageView mAvatarView;

    @BindView(R.id.tel)
    TextView mTelText;

    /**
     * Request code that tags the avatar-screen launch, so that a result coming back can be matched
     * to that call.
     */
    private final int REQUEST_AVATAR = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        // Subscribes this activity so that onEventUserState receives posted UserStateEvent
        // objects.
        registerEventBus();
        mTitleView.setText(R.string.fragment_user_btn6);
        mIconButton.setVisibility(View.VISIBLE);

        UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
        // The bundled photo drawable shows while the image loads and also when the load fails;
        // fit() scales the image to the measured size of the avatar view.
        Picasso.with(this).load(bean.url)
                .placeholder(R.drawable.photo)
                .error(R.drawable.photo)
                .fit()
                .into(mAvatarView);
        mTelText.setText(bean.tel);
    }

    /**
     * Each bound id maps to one action: the title bar's left part closes the screen, the view with
     * id photo opens ModifyTelActivity, and the avatar entry is the only one started for a result.
     */
    @OnClick({R.id.layout_title_bar_left_part, R.id.photo, R.id.manager_archives, R.id.modify_avatar})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_left_part:
                finish();
                break;
            case R.id.photo: {
                Intent intent = new Intent(this, ModifyTelActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.manager_archives: {
                Intent intent = new Intent(this, ManagerArchivesActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.modify_avatar: {
                Intent intent = new Intent(this, UserAvatarActivity.class);
                startActivityForResult(intent, REQUEST_AVATAR);
                break;
            }
        }
    }

    /**
     * Delivered on the main thread, so Picasso's into() call on the avatar view runs on the UI
     * thread. Only action 3 reloads the image; every other action falls through to default and is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserState(UserStateEvent event) {
        switch (event.action) {
            case 3: {
                // reload the avatar image
                UserInfoBean bean = UserStateHelper.getInstance().getUserInfo();
                Picasso.with(this).load(bean.url)
                        .placeholder(R.drawable.photo)
                        .error(R.drawable.photo)
                        .fit()
                        .into(mAvatarView);
                break;
            }
            default:
                break;
        }
    }
}
