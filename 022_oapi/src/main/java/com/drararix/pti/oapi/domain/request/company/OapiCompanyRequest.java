/*
 * Company data holding a numeric cid, linkCid as the corpId, a full name and a short name. Lombok
 * @Data generates accessors, equals, hashCode and toString, and no field is validated.
 */
package com.drararix.pti.oapi.domain.request.company;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
@ApiModel("公司信息")
public class OapiCompanyRequest extends AbstractBase {

    @ApiModelProperty("企业的cid")
    private Long companyCid;

    @ApiModelProperty("企业的corpId")
    private String linkCid;

    @ApiModelProperty("企业的名称")
    private String linkName;

    @ApiModelProperty("企业的简称")
    private String shortName;

}
