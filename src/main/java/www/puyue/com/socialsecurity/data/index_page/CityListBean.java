/*
 * Holds a city list reply: resultObject carries City entries, each an area code, a city name and
 * its pinyin. Callers can only read these values, since the class has getters and no setters.
 */
package www.puyue.com.socialsecurity.data.index_page;

import java.io.Serializable;
import java.util.List;

import www.puyue.com.socialsecurity.data.No5BaseModel;

/**
 * 城市列表
 */
public class CityListBean extends No5BaseModel {

    /**
     * Each element is a City; the list itself is read and written directly.
     */
    public List<City> resultObject;

    public static class City implements Serializable {
        private String areaCode;
        private String cityname;
        private String pinyin;

        public String getAreaCode() {
            return areaCode;
        }

        public String getCityname() {
            return cityname;
        }

        public String getPinyin() {
            return pinyin;
        }
    }
}
