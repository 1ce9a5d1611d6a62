// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpActiveAccountDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Request of license/active_account. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpActiveAccountDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeCode;
    private String corpid;
    private String userid;
}
