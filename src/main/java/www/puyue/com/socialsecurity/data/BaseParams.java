/*
 * Base for request bodies that carries the area code of the city chosen in AppSettingHelper,
 * falling back to a fixed code when no city is chosen.
 */
package www.puyue.com.socialsecurity.data;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.base.helper.AppSettingHelper;
import www.puyue.com.socialsecurity.data.index_page.CityListBean;

public class BaseParams {

    @Expose
    private String areaCode;

    public BaseParams() {
        // Gson sends the field, not the getter: fill it from the chosen city.
        getAreaCode();
    }

    /**
     * Each call re-reads the selected city and overwrites the field, so a value set through
     * setAreaCode lasts only until the next call.
     */
    public String getAreaCode() {
        AppSettingHelper helper = AppSettingHelper.getInstance();
        CityListBean.City city = helper.getSelectCity();
        areaCode = city == null ? "610102" : city.getAreaCode();
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
