// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpBatchActiveInfoByCodeResponse: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Reply of license/batch_get_active_info_by_code. */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpBatchActiveInfoByCodeResponse extends WxCpResponse {
    private static final long serialVersionUID = 1L;

    @JsonAlias("active_info_list")
    private List<WxCpActiveInfo> activeInfoList;
    @JsonAlias("invalid_active_code_list")
    private List<String> invalidActiveCodeList;
}
