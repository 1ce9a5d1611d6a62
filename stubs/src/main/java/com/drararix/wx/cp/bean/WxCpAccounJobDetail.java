// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpAccounJobDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** One account of a renewal job. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpAccounJobDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userid;
    private Integer type;
}
