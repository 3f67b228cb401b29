/*
 * Builds red dot badges attached to a given view through two factory methods that differ only in
 * the value passed to setBadgePosition.
 */
package www.puyue.com.socialsecurity.old.helper;

import android.content.Context;
import android.view.View;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.view.BadgeView;

/***
 * 红点提示的助手类
 * 
 */
public class RedPointHelper {
    public static BadgeView badgeToLeftAndCenter(Context context, View view) {
        BadgeView redPoint = new BadgeView(context, view);
        redPoint.setBadgePosition(1);
        // Width and height both come from app_point_size, so the badge is square;
        // getDimensionPixelSize rounds the size to whole pixels.
        redPoint.setWidth(context.getResources().getDimensionPixelSize(R.dimen.app_point_size));
        redPoint.setHeight(context.getResources().getDimensionPixelSize(R.dimen.app_point_size));
        // The background colour comes from the app_color_red resource.
        redPoint.setBadgeBackgroundColor(context.getResources().getColor(R.color.app_color_red));
        redPoint.setBadgeMargin(0, 0);

        return redPoint;
    }

    public static BadgeView badgeToRightAndTop(Context context, View view) {
        BadgeView redPoint = new BadgeView(context, view);
        // Only this position value differs from badgeToLeftAndCenter; size, colour and zero margin
        // are set the same way.
        redPoint.setBadgePosition(2);
        redPoint.setWidth(context.getResources().getDimensionPixelSize(R.dimen.app_point_size));
        redPoint.setHeight(context.getResources().getDimensionPixelSize(R.dimen.app_point_size));
        redPoint.setBadgeBackgroundColor(context.getResources().getColor(R.color.app_color_red));
        redPoint.setBadgeMargin(0, 0);

        return redPoint;
    }
}
