// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpAccountCountDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/** Account counts of a license order. */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WxCpAccountCountDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonAlias("base_count")
    private Integer baseCount;
    @JsonAlias("external_contact_count")
    private Integer externalContactCount;
}
