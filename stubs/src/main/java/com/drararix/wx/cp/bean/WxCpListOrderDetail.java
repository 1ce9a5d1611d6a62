// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpListOrderDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Request of license/list_order. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpListOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String corpid;
    private Long startTime;
    private Long endTime;
    private String cursor;
    private Integer limit;
}
