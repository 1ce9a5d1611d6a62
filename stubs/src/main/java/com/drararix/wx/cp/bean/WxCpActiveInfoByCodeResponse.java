// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpActiveInfoByCodeResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Reply of license/get_active_info_by_code. */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpActiveInfoByCodeResponse extends WxCpResponse {
    private static final long serialVersionUID = 1L;

    @JsonAlias("active_info")
    private WxCpActiveInfo activeInfo;
}
