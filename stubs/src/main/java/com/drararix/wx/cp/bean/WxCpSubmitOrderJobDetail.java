// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpSubmitOrderJobDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Request of license/submit_order_job. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpSubmitOrderJobDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String jobid;
    private String buyerUserid;
    private Integer months;
}
