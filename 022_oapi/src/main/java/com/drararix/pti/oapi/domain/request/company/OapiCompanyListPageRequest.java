/*
 * Paged company query extending the shared query base, with four optional filters: linkCid as the
 * corpId, companyCid, full name and short name. Lombok @Data supplies the accessors and equality
 * methods.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel("查询公司信息列表请求")
public class OapiCompanyListPageRequest extends AbstractQuery {

    @ApiModelProperty("企业的corpId")
    private String linkCid;

    @ApiModelProperty("企业的cid")
    private Long companyCid;

    @ApiModelProperty("企业的名称")
    private String linkName;

    @ApiModelProperty("企业的简称")
    private String shortName;

}
