// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpSubmitOrderJobResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Reply of license/submit_order_job. */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpSubmitOrderJobResponse extends WxCpResponse {
    private static final long serialVersionUID = 1L;

    @JsonAlias("order_id")
    private String orderId;
}
