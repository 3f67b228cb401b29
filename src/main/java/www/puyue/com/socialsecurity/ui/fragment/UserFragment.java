/*
 * Builds the account tab. It shows the avatar and a login button, and routes taps to other
 * screens. Whether a user is logged in is read from UserStateHelper each time it is needed, so the
 * screen keeps no copy of that state. handleUserStateChange fills the header when the view is
 * created and again on UserStateEvent actions 1 and 2. Action 3 reloads only the avatar. Entries
 * that need an account go through checkUserStatue, which sends a logged-out user to LoginActivity
 * instead.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.AppRuntime;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.event.UserStateEvent;
import www.puyue.com.socialsecurity.ui.activity.ContactUsActivity;
import www.puyue.com.socialsecurity.ui.activity.SettingActivity;
import www.puyue.com.socialsecurity.ui.activity.common_list.CommonListActivity;
import www.puyue.com.socialsecurity.ui.activity.feedback.FeedbackActivity;
import www.puyue.com.socialsecurity.ui.activity.my_handle.MyHandleActivity;
import www.puyue.com.socialsecurity.ui.activity.user.AccountManagerActivity;
import www.puyue.com.socialsecurity.ui.activity.user.LoginActivity;
import www.puyue.com.socialsecurity.ui.activity.user.ResetPasswordActivity;
import www.puyue.com.socialsecurity.ui.customviews.CircleImageView;

public class UserFragment extends BaseFragment {
    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleText;
    @BindView(R.id.iv_title_bar_right_icon)
    ImageView mSettingView;

    @BindView(R.id.avatar)
    CircleImageView mAvatarImage;
    /**
     * Doubles as a label: it shows the user's tel while logged in and the login prompt otherwise.
     */
    @BindView(R.id.to_login)
    Button mToLoginButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must happen here, before onViewCreated touches mTitleText, mSettingView and the
        // other bound views.
        mUnBinder = ButterKnife.bind(this, rootView);

        // Subscribes this fragment so onEventUserState receives UserStateEvent posts.
        registerEventBus();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleText.setText(getString(R.string.home_tab_item_user));
        // The left part of the shared title bar is hidden on this tab, leaving only the title and
        // the settings icon.
        view.findViewById(R.id.layout_title_bar_left_part).setVisibility(View.GONE);

        mSettingView.setImageResource(R.drawable.user_setting);

        // Initial sync of avatar and button text with the current login state.
        handleUserStateChange();
    }

    /**
     * The avatar and account_manager ids share one branch; ids not listed here never reach this
     * method.
     */
    @OnClick({R.id.to_login, R.id.avatar, R.id.my_handle, R.id.reset_password, R.id.account_manager, R.id.layout_title_bar_right_part, R.id.contact_us, R.id.customer_server, R.id.feedback, R.id.common_problem})
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the other entries, this one shows no toast: a logged-out tap opens
            // LoginActivity and a logged-in tap opens AccountManagerActivity.
            case R.id.to_login:
                UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
                if (userInfoBean == null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), AccountManagerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_handle:
                if (checkUserStatue()) {
                    Intent intent = new Intent(getContext(), MyHandleActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.reset_password:
                if (checkUserStatue()) {
                    Intent intent = new Intent(getContext(), ResetPasswordActivity.class);
                    // Passes type 1 to ResetPasswordActivity, which reads it under the key "type".
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.avatar:
            case R.id.account_manager:
                if (checkUserStatue()) {
                    Intent intent = new Intent(getContext(), AccountManagerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_title_bar_right_part:
                // This intent is declared in the switch block's scope, and the later cases assign
                // and reuse it, so removing or moving this declaration breaks them.
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.customer_server:
                // ACTION_DIAL opens the dialer with the number parsed from app_server_phone; the
                // user still places the call.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(getString(R.string.app_server_phone));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.contact_us:
                intent = new Intent(getContext(), ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback:
                if (checkUserStatue()) {
                    // Named intent2 because a local named intent from the case above is already in
                    // scope here, and Java forbids redeclaring it in a nested block.
                    Intent intent2 = new Intent(getContext(), FeedbackActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.common_problem:
                intent = new Intent(getContext(), CommonListActivity.class);
                // The list screen receives type 3 and its title text through extras.
                intent.putExtra("type", 3);
                intent.putExtra("title", getString(R.string.fragment_user_btn3));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when a user is logged in. Otherwise it has side effects: it shows a toast,
     * starts LoginActivity and returns false, so callers open their screen only on true.
     */
    private boolean checkUserStatue() {
        boolean result = true;
        UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
        if (userInfoBean == null) {
            AppRuntime.getInstance().showToastShortLength(getString(R.string.app_please_login));
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            result = false;
        }
        return result;
    }

    /**
     * While logged in, it requests the nation dictionary with userId and token on every call. It
     * loads the avatar URL, showing the photo drawable while loading or on error, and shows tel on
     * the button. When logged out, it resets to the user_photo drawable and the login text.
     */
    private void handleUserStateChange() {
        UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
        if (userInfoBean != null) {
            AppRuntime.getInstance().getNationDict(userInfoBean.userId, userInfoBean.token);
            Picasso.with(getContext()).load(userInfoBean.url).placeholder(R.drawable.photo).error(R.drawable.photo).fit().into(mAvatarImage);
            mToLoginButton.setText(userInfoBean.tel);
        } else {
            mAvatarImage.setImageResource(R.drawable.user_photo);
            mToLoginButton.setText(R.string.fragment_user_login);
        }
    }

    /**
     * MAIN delivery lets the handler touch views even when the event is posted from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserState(UserStateEvent event) {

        // Actions 1 and 2 rebuild the whole header; action 3 only reloads the avatar; any other
        // action is ignored.
        switch (event.action) {
            case 1:
            case 2:
                handleUserStateChange();
                break;
            case 3:
                UserInfoBean userInfoBean = UserStateHelper.getInstance().getUserInfo();
                // With no logged-in user, action 3 leaves the current avatar as it is.
                if (userInfoBean != null) {
                    Picasso.with(getContext()).load(userInfoBean.url).placeholder(R.drawable.photo).error(R.drawable.photo).fit().into(mAvatarImage);
                }
                break;
        }
    }
}
