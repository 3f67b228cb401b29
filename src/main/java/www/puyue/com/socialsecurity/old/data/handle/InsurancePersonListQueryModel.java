/*
 * Maps a JSON object through Gson into a time string and a list of PersonInfosItem entries, each
 * made only of String fields.
 */
package www.puyue.com.socialsecurity.old.data.handle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import www.puyue.com.socialsecurity.old.data.BaseModel;

/**
 * www.puyue.com.socialsecurity.old.data.handle
 */
public class InsurancePersonListQueryModel extends BaseModel {

    @SerializedName("time")
    public String time;

    /**
     * An empty array yields an empty list, and a missing or null key yields null, so callers must
     * null-check before iterating.
     */
    @SerializedName("personInfos")
    public List<PersonInfosItem> personInfos;

    public static class PersonInfosItem {
        @SerializedName("cell")
        public String cell;
        @SerializedName("certNo")
        public String certNo;
        @SerializedName("state")
        public String state;
        @SerializedName("sex")
        public String sex;
        @SerializedName("realName")
        public String realName;
        @SerializedName("otherUserId")
        public String otherUserId;
    }
}
