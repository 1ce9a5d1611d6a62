// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpListOrderResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Reply of license/list_order. */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpListOrderResponse extends WxCpResponse {
    private static final long serialVersionUID = 1L;

    @JsonAlias("next_cursor")
    private String nextCursor;
    @JsonAlias("has_more")
    private Integer hasMore;
    @JsonAlias("order_list")
    private List<WxCpOrderDetail> orderList;
}
