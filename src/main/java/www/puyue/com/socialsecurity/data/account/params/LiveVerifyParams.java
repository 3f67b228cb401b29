/*
 * Request body for live verification; imageBest goes out under the JSON key image_best, and the
 * other fields use their own names.
 */
package www.puyue.com.socialsecurity.data.account.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import www.puyue.com.socialsecurity.data.BaseParams;

public class LiveVerifyParams extends BaseParams {


    // 有效照片url
    @Expose @SerializedName("image_best")
    public String imageBest;

    // 唯一识别号
    @Expose public String delta;

    // 身份证号
    @Expose public String id_no;

    @Expose public String userId;
}
