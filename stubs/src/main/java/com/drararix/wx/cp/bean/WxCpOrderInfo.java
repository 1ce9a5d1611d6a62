// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpOrderInfo: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** A license order. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonAlias("order_id")
    private String orderId;
    @JsonAlias("order_type")
    private Integer orderType;
    @JsonAlias("order_status")
    private Integer orderStatus;
    private String corpid;
    private Long price;
    @JsonAlias("account_count")
    private WxCpAccountCountDetail accountCount;
    @JsonAlias("account_duration")
    private WxCpAccountDurationDetail accountDuration;
    @JsonAlias("create_time")
    private Long createTime;
    @JsonAlias("pay_time")
    private Long payTime;
}
