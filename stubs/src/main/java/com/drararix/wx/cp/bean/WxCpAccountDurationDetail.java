// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpAccountDurationDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Duration of a license order. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpAccountDurationDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer months;
}
