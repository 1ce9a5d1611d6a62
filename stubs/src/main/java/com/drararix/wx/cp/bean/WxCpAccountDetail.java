// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpAccountDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** An activated account of a corp. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpAccountDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userid;
    private Integer type;
    @JsonAlias("active_time")
    private Long activeTime;
    @JsonAlias("expire_time")
    private Long expireTime;
}
