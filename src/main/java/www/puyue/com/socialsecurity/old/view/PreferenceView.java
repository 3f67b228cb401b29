/*
 * Lays out a settings row inside a RelativeLayout, inflated from view_preference: an icon, title
 * and content text on the left, and an icon and title on the right. The constructor finds the five
 * children and then applies XML attributes, where a missing icon reads as -1 and a missing text as
 * null. Icon setters ignore -1 and text setters ignore what StringHelper.notEmptyAndNull rejects,
 * so the layout's own defaults stay in place. Getters return text, or the view itself for further
 * changes.
 */
package www.puyue.com.socialsecurity.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

/**
 * 偏好设置（类似于设置界面）
 */
public class PreferenceView extends RelativeLayout {
    private ImageView mIvLeftIcon;//左侧图标
    private TextView mTvLeftTitle;//左侧标题
    private TextView mTvLeftContent;//左侧内容
    private ImageView mIvRightIcon;//右侧图标
    private TextView mTvRightTitle;//右侧标题

    public PreferenceView(Context context) {
        super(context);
        initViews(context, null);
    }

    public PreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_preference, this);
        mIvLeftIcon = (ImageView) findViewById(R.id.iv_preference_left_icon);
        mTvLeftTitle = (TextView) findViewById(R.id.tv_preference_left_title);
        mTvLeftContent = (TextView) findViewById(R.id.tv_preference_left_content);
        mIvRightIcon = (ImageView) findViewById(R.id.iv_preference_right_icon);
        mTvRightTitle = (TextView) findViewById(R.id.tv_preference_right_title);
        parseAttrs(context, attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Indexes follow R.styleable.PreferenceView: 0 left content, 1 left icon, 2 left
            // title, 3 right icon, 4 right title.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView);
            // getResourceId gives the default -1 when the attribute is absent or not a resource.
            int leftIconRes = typedArray.getResourceId(1, -1);
            setLeftIconRes(leftIconRes);
            String leftTitle = typedArray.getString(2);
            setLeftTitleText(leftTitle);
            String leftContentText = typedArray.getString(0);
            setLeftContentText(leftContentText);
            String rightTitle = typedArray.getString(4);
            setRightTitleText(rightTitle);
            int rightIconRes = typedArray.getResourceId(3, -1);
            setRightIconRes(rightIconRes);
            typedArray.recycle();
        }
    }

    public void setLeftIconRes(int iconRes) {
        // -1 is the no-icon marker from parseAttrs; the current image is kept.
        if (iconRes == -1) {
            return;
        }
        mIvLeftIcon.setImageResource(iconRes);
    }

    /**
     * 设置左侧图标可见性
     */
    public void setLeftIconVisiblity(int visiblity) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        mIvLeftIcon.setVisibility(visiblity);
    }

    public ImageView getLeftImageView() {
        return mIvLeftIcon;
    }

    public void setLeftTitleText(String leftTitle) {
        if (!StringHelper.notEmptyAndNull(leftTitle)) {
            return;
        }
        mTvLeftTitle.setText(leftTitle);
    }

    public void setLeftTitleColor(int leftTitleColor) {
        // Expects a packed colour value, not a colour resource id.
        mTvLeftTitle.setTextColor(leftTitleColor);
    }

    public String getLeftTitleText() {
        // Empty string, never null, when the TextView is absent.
        return mTvLeftTitle == null ? "" : mTvLeftTitle.getText().toString();
    }

    public void setLeftContentText(String content) {
        if (!StringHelper.notEmptyAndNull(content)) {
            return;
        }
        mTvLeftContent.setText(content);
    }

    public void setRightTitleText(String rightTitle) {
        if (!StringHelper.notEmptyAndNull(rightTitle)) {
            return;
        }
        mTvRightTitle.setText(rightTitle);
    }

    public String getRightTitleText() {
        // Empty string, never null, when the TextView is absent.
        return mTvRightTitle == null ? "" : mTvRightTitle.getText().toString();
    }

    public void setRightIconRes(int iconRes) {
        if (iconRes == -1) {
            return;
        }
        // Skipped for the -1 marker, as on the left side.
        mIvRightIcon.setImageResource(iconRes);
    }

    public void setRightIconVisibility(int visibility) {
        // Same View visibility constants as for the left icon.
        mIvRightIcon.setVisibility(visibility);
    }
}
