// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpActiveInfoDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** An activation of one member. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpActiveInfoDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonAlias("active_code")
    private String activeCode;
    private Integer type;
    private String userid;
    @JsonAlias("active_time")
    private Long activeTime;
    @JsonAlias("expire_time")
    private Long expireTime;
}
