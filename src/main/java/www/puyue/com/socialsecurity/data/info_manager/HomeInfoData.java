/*
 * Plain holder for three lists (banners, links and news items), filled by HomeInfoModel, while
 * LinkListBean reuses its Link type.
 */
package www.puyue.com.socialsecurity.data.info_manager;

import java.io.Serializable;
import java.util.List;

public class HomeInfoData
{
    public List<Banner> bannerList;
    public List<Link> linkList;

    public List<News> newsList;

    public static class News
    {
        public int id;
        public String title;
        public int type;
    }


    public static class Link
    {
        public int id;
        public String imgageURL;
        public String url;
    }


    /**
     * Banner alone implements Serializable, so only it can pass through Java serialization; Link
     * and News cannot.
     */
    public static class Banner implements Serializable
    {
        public int id;
        public String imgageURL;
        public String url;
    }
}
