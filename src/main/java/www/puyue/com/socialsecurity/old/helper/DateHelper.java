/*
 * Month arithmetic on year-month values; getTime formats a Date as "yyyy-MM", while both end-time
 * methods return months without zero padding, for example "2021-2".
 */
package www.puyue.com.socialsecurity.old.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class DateHelper {

    public static String getTime(Date from) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(from);
    }

    // 计算结束时间
    public static String calculateEndTime(int startYear, int startMonth, int month) {
        int endYear;
        int endMonth;

        // Returns the month that lies month months after the start, e.g. 2020, 11, 3: 14 > 12, so
        // the year is 2020 + 13/12 = 2021 and the month is 13 % 12 + 1 = 2, giving "2021-2".
        if (startMonth + month > 12) {
            endYear = startYear + (startMonth + month - 1) / 12;
            endMonth = (startMonth + month - 1) % 12 + 1;
        } else {
            endYear = startYear;
            endMonth = startMonth + month;
        }
        return endYear + "-" + endMonth;
    }
    public static String getEndTime(String startMonth, int month) {
        String endTime = "";
        // Null or empty input, or text with no "-", returns ""; a non-numeric part makes parseInt
        // throw NumberFormatException.
        if(StringUtils.isEmpty(startMonth)||startMonth.length()==0){
            return endTime;
        }
        String[] split = startMonth.split("-");
        if(split.length>1){
            int startYear=    Integer.parseInt(split[0]);
            int startMonth1=    Integer.parseInt(split[1]);
            // Counts the start month as the first of the month months, e.g. "2020-11", 3 gives 14
            // > 13, so the year is 2020 + 12/12 = 2021 and the month is 12 % 12 + 1 = 1, giving
            // "2021-1"; "2020-5", 3 gives "2020-7".
            if (startMonth1 + month > 13) {
                startYear += (startMonth1 + month - 2) / 12;
                startMonth1 = (startMonth1 + month - 2) % 12 + 1;
                endTime = String.valueOf(startYear) + "-"+startMonth1 ;
            } else {
                startMonth1 = startMonth1 + month - 1;
                endTime = String.valueOf(startYear) + "-"+startMonth1 ;
            }
        }
        return endTime;
    }
}
