// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpInvalidAccount: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** An account a renewal job refused. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpInvalidAccount implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    private String userid;
    private Integer type;
}
