// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpOrderDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** One order of license/list_order. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonAlias("order_id")
    private String orderId;
    @JsonAlias("order_type")
    private Integer orderType;
}
