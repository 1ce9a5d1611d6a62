// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpListOrderAccountDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Request of license/list_order_account. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpListOrderAccountDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
    private String cursor;
    private Integer limit;
}
