/*
 * Serializable lists of user ids: Gson matches userid by field name and open_userid through
 * @SerializedName.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class WechatContactQueryUserBO implements Serializable {

    private static final long serialVersionUID = -7038505519683386015L;

    private List<String> userid;
    @SerializedName(value = "open_userid")
    private List<String> openUserId;

    /**
     * This is unannotated, so Gson reads it only from a JSON key named eidList.
     */
    private List<Integer> eidList;

}
