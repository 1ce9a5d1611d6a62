// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpBatchTransferLicenseDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Request of license/batch_transfer_license. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpBatchTransferLicenseDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String corpid;
    private List<WxCpTransferInfoDetail> transferList;
}
