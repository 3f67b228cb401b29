/*
 * Abstract base for fragments that splits view setup into fixed steps. onCreateView inflates the
 * layout id returned by setLayoutId. onViewCreated then binds the shared title bar views from that
 * inflated view and calls the subclass hooks for its own views, data and click listeners in that
 * order. The fields are rebound each time the view is created again.
 */
package www.puyue.com.socialsecurity.old.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.puyue.com.socialsecurity.R;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment {


    /**
     * 控件
     */
    protected ImageView mIvLeftIcon;
    protected TextView mTvLeftTitle;
    protected LinearLayout mLayoutLeftPart;
    protected TextView mTvCenterTitle;
    protected ImageView mIvRightIcon;
    protected TextView mTvRightTitle;
    protected LinearLayout mLayoutRightPart;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container here only supplies layout params.
        View view = inflater.inflate(setLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so each lookup searches this fragment's own view rather than
        // the host activity's.
        initTitleBar(view);
        findViewById(view);
        setViewData();
        setClickEvent();

    }




    /**
     * 初始化标题栏
     */
    private void initTitleBar(View view) {
        // Any id missing from the fragment layout leaves its field null.
        mIvLeftIcon = (ImageView) view.findViewById(R.id.iv_title_bar_left_icon);
        mTvLeftTitle = (TextView) view.findViewById(R.id.tv_title_bar_left_title);
        mLayoutLeftPart = (LinearLayout) view.findViewById(R.id.layout_title_bar_left_part);
        mTvCenterTitle = (TextView) view.findViewById(R.id.tv_title_bar_center_title);
        mIvRightIcon = (ImageView) view.findViewById(R.id.iv_title_bar_right_icon);
        mTvRightTitle = (TextView) view.findViewById(R.id.tv_title_bar_right_title);
        mLayoutRightPart = (LinearLayout) view.findViewById(R.id.layout_title_bar_right_part);
    }

    /**
     * 设置 布局id
     */
    public abstract int setLayoutId();

    /**
     * 获取控件
     */
    public abstract void findViewById(View view);

    /**
     * 设置控件数据
     */
    public abstract void setViewData();

    /**
     * 设置控件点击事件
     */
    public abstract void setClickEvent();

    /**
     * 请求服务器数据
     */
    public abstract void requestInfo(int function);

    /**
     * 请求服务器数据成功后，进行界面的更新
     */
    public abstract void updateView(int function);
}
