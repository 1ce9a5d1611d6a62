// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpOrderResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Reply of license/get_order; the single order object is read as a one-element list. */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpOrderResponse extends WxCpResponse {
    private static final long serialVersionUID = 1L;

    @JsonFormat(with = JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY)
    private List<WxCpOrderInfo> order;
}
