// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpOrderAccountInfo: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** An account bought by a license order. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpOrderAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonAlias("active_code")
    private String activeCode;
    private String userid;
    private Integer type;
}
