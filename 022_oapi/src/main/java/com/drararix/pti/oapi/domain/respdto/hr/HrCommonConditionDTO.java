/*
 * Carries optional filter fields for a query, each marked required = false for Swagger, with
 * Lombok @Data generating the accessors, equals, hashCode and toString. HrJobListReqDTO holds a
 * list of these as its general query conditions.
 */
package com.drararix.pti.oapi.domain.respdto.hr;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 通用条件DTO
 **/
@Data
@ApiModel(value = "HrCommonConditionDTO", description = "条件")
public class HrCommonConditionDTO {
    @ApiModelProperty(value = "组织bid", required = false, name = "bid")
    private String bid;

    /**
     * Boxed Integer, so an unset id stays null rather than 0.
     */
    @ApiModelProperty(value = "组织id", required = false, name = "did")
    private Integer did;

    @ApiModelProperty(value = "上级组织id", required = false, name = "parentDid")
    private Integer parentDid;

    @ApiModelProperty(value = "名称", required = false, name = "name")
    private String name;

    @ApiModelProperty(value = "组织编码", required = false, name = "unitCode")
    private String unitCode;

    @ApiModelProperty(value = "法人bid", required = false, name = "companyLegalBid")
    private String companyLegalBid;

}
