// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Common errcode/errmsg of a WeChat Work API reply. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
}
