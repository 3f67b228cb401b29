/*
 * Shows the handling menu: a title bar with its left part hidden, and buttons that each open a
 * service screen. Every tap first checks for a logged-in user and sends anyone without one to the
 * login screen instead. Six buttons open the declaration entrance with a title and a numeric type
 * from 1 to 6. Two others open a web view on fixed portal addresses.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.base.helper.UserStateHelper;
import www.puyue.com.socialsecurity.data.account.UserInfoBean;
import www.puyue.com.socialsecurity.ui.activity.DeclareEntranceActivity;
import www.puyue.com.socialsecurity.ui.activity.WebViewActivity;
import www.puyue.com.socialsecurity.ui.activity.user.LoginActivity;

public class HandleFragment extends BaseFragment {

    @BindView(R.id.tv_title_bar_center_title)
    TextView mTitleText;

    //Override

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handle, container, false);
        // Kept in the inherited field so that BaseFragment.onDestroyView can unbind these views
        // when the view is torn down.
        mUnBinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTitleText.setText(getString(R.string.fragment_handle_title));
        // Hides the left part of the shared title bar layout on this screen.
        view.findViewById(R.id.layout_title_bar_left_part).setVisibility(View.GONE);
    }

    //OnClick

    @OnClick({R.id.rt, R.id.lt, R.id.rb, R.id.lb, R.id.btn_file,R.id.btn_medical,R.id.endowment_insurance_url,R.id.medical_ensurance_url})
    public void onClick(View view) {


        // A null user means no one is logged in, so only the login screen opens and the switch
        // below is skipped for this tap.
        UserInfoBean user = UserStateHelper.getInstance().getUserInfo();
        if(user==null) {
            Intent intent=new Intent(getContext(),LoginActivity.class);
            startActivity(intent);
            return;
        }

        String title;
        // Each button maps to a title string and a type code, for example lt gives 1, rt 2, lb 3,
        // rb 4, btn_medical 5 and btn_file 6; any other id does nothing.
        switch (view.getId()) {
            case R.id.rt: {
                title = getString(R.string.activity_myhandle_btn_text5);
                toDeclareEntrance(title, 2);
            }
            break;
            case R.id.lt: {
                title = getString(R.string.activity_myhandle_btn_text4);
                toDeclareEntrance(title, 1);
            }
            break;
            case R.id.lb: {
                title = getString(R.string.activity_myhandle_btn_text6);
                toDeclareEntrance(title, 3);
            }
            break;
            case R.id.rb: {
                title = getString(R.string.activity_myhandle_btn_text7);
                toDeclareEntrance(title, 4);
            }
            break;
            case R.id.btn_medical: {
                title = getString(R.string.activity_myhandle_btn_text9);
                toDeclareEntrance(title, 5);
            }
                break;
            case R.id.btn_file: {
                title = getString(R.string.activity_myhandle_btn_text10);
                toDeclareEntrance(title, 6);
            }
                break;
            case R.id.endowment_insurance_url:{
                title=getString(R.string.fragment_handle_btn_text1);
                // The two web entries use the same address and differ only in its appid query
                // value.
                entry(title,"http://wx.ejf123.com/jfpt_common/login/com-login!prepareredirect.action?appid=552");
            }
                break;
            case R.id.medical_ensurance_url:{
                title=getString(R.string.fragment_handle_btn_text2);
                entry(title,"http://wx.ejf123.com/jfpt_common/login/com-login!prepareredirect.action?appid=551");
            }
                break;
        }
    }

    /**
     * Passes the title and type under the keys "title" and "type", so the receiving activity has
     * to look up these exact key names.
     */
    private void toDeclareEntrance(String title, int type) {
        Intent intent = new Intent(getContext(), DeclareEntranceActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Works like toDeclareEntrance but sends "title" and "url" extras to WebViewActivity, which is
     * left to load the address.
     */
    private void entry(String title,String url){
        Intent intent=new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
