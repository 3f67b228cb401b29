/*
 * Contract for paged list controllers: refresh, load more, search, setClz, stop.
 */
package www.puyue.com.socialsecurity.ui.activity.searchable;

public interface BaseController {

    void refresh();
    void loadMore();

    void search(String content);

    void setClz(int clz);

    void stop();
}
