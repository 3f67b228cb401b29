/*
 * Declares the paging, refresh and cancel calls a list page makes on its controller.
 */
package www.puyue.com.socialsecurity.ui.activity.common_list;

/**
 * 通用列表页面的控制器，负责加载更多、刷新和停止请求。
 */
public interface BaseController {
    void loadMore();
    void refresh();
    void stop();
}
