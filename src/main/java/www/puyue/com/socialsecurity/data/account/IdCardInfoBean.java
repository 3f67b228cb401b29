/*
 * Response carrying identity card fields in resultObject, inside the No5BaseModel envelope.
 */
package www.puyue.com.socialsecurity.data.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.data.No5BaseModel;

public class IdCardInfoBean extends No5BaseModel {

    @Expose
    public IdCardInfo resultObject;

    public static class IdCardInfo {

        /**
         * The JSON key id_card_number is mapped onto idcardNumber; the other fields use their own
         * names.
         */
        @Expose @SerializedName("id_card_number")
        public String idcardNumber;
        @Expose
        public String gender;
        @Expose
        public String race;
        @Expose
        public String birthday;
        @Expose
        public String name;
        @Expose
        public String address;
    }

}
