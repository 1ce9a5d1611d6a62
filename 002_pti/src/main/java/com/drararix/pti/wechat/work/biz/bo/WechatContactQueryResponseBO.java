/*
 * Gson maps the JSON fields is_last and query_result onto the differently named Java fields
 * through @SerializedName.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

@Data
public class WechatContactQueryResponseBO implements Serializable {

    private static final long serialVersionUID = 763175925699476967L;

    /**
     * This is boxed, so it stays null when is_last is absent from the JSON.
     */
    @SerializedName(value = "is_last")
    private Boolean isLast;

    @SerializedName(value = "query_result")
    private WechatContactQueryResultBO queryResultBO;

}
