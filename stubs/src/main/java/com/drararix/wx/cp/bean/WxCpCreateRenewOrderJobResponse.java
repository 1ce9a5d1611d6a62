// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpCreateRenewOrderJobResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Reply of license/create_renew_order_job. */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpCreateRenewOrderJobResponse extends WxCpResponse {
    private static final long serialVersionUID = 1L;

    private String jobid;
    @JsonAlias("invalid_account_list")
    private List<WxCpInvalidAccount> wxCpInvalidAccountList;
}
