/*
 * Holds the parsed Gson form of a response carrying a policy URL, a time string, a list of people
 * and a list of id/message questions.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

public class StopInsuranceInfoGetModel extends BaseModel {

    @SerializedName("policyUrl")
    public String policyUrl;
    @SerializedName("time")
    public String time;
    @SerializedName("personInfos")
    public List<PersonInfosItem> personInfos;
    @SerializedName("questions")
    public List<QuestionsItem> questions;

    /**
     * Every field, including sex and cell, is a String, so a numeric JSON value arrives as its
     * written text.
     */
    public static class PersonInfosItem {

        @SerializedName("realName")
        public String realName;
        @SerializedName("certNo")
        public String certNo;
        @SerializedName("otherUserId")
        public String otherUserId;
        @SerializedName("cell")
        public String cell;
        @SerializedName("sex")
        public String sex;
    }

    public static class QuestionsItem {

        @SerializedName("id")
        public int id;
        @SerializedName("msg")
        public String msg;
    }
}
