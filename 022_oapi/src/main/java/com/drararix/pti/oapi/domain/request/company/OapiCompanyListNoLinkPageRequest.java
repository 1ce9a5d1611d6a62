/*
 * Paged company query that extends the shared query base, with optional filters on corpId, cid,
 * full name and short name. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
@ApiModel("查询公司信息列表请求")
public class OapiCompanyListNoLinkPageRequest extends AbstractQuery {

    @ApiModelProperty("企业的corpId")
    private String linkCid;

    @ApiModelProperty("企业的cid")
    private Long companyCid;

    @ApiModelProperty("企业的名称")
    private String linkName;

    @ApiModelProperty("企业的简称")
    private String shortName;

    /**
     * Both exclusion fields must be non-blank, so a query that omits either one fails validation.
     */
    @NotBlank(message = "应用公司的cid不能为空")
    @ApiModelProperty("排除的公司的corpId")
    private String excludeCompanyCorpId;

    @NotBlank(message = "应用的bid不能为空")
    @ApiModelProperty("排除的应用的bid")
    private String excludeAppBid;

}
