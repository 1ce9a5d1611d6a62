// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpActiveInfo: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** State of one activation code. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpActiveInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonAlias("active_code")
    private String activeCode;
    private Integer type;
    private Integer status;
    private String userid;
    @JsonAlias("create_time")
    private Long createTime;
    @JsonAlias("active_time")
    private Long activeTime;
    @JsonAlias("expire_time")
    private Long expireTime;
}
