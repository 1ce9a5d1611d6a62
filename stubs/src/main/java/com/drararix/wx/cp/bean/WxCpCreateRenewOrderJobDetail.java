// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpCreateRenewOrderJobDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Request of license/create_renew_order_job. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpCreateRenewOrderJobDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String corpid;
    private String jobid;
    private List<WxCpAccounJobDetail> accountList;
}
