// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpBatchTransferLicenseResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Reply of license/batch_transfer_license. */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpBatchTransferLicenseResponse extends WxCpResponse {
    private static final long serialVersionUID = 1L;
}
