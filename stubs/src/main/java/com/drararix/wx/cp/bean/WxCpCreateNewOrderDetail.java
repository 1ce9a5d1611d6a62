// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpCreateNewOrderDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Request of license/create_new_order. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpCreateNewOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String corpid;
    private String buyerUserid;
    private WxCpAccountCountDetail accountCount;
    private WxCpAccountDurationDetail accountDuration;
}
