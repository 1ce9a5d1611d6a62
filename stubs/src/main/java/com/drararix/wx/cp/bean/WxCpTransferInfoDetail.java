// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpTransferInfoDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** One license transfer between two members. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpTransferInfoDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String handoverUserid;
    private String takeoverUserid;
}
