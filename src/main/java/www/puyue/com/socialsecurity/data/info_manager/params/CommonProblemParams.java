/*
 * Request parameters holding only the id of the entry to fetch.
 */
package www.puyue.com.socialsecurity.data.info_manager.params;

import com.google.gson.annotations.Expose;

import www.puyue.com.socialsecurity.data.BaseParams;

public class CommonProblemParams extends BaseParams
{
    @Expose
    public long id;
}
