/*
 * Position record whose fields carry Swagger documentation, with accessors, equals, hashCode and
 * toString generated by Lombok @Data. Validity is held in two ways: a LocalDate window from
 * vaildFrom to vaildTo, and the integer dataValid flag.
 */
package com.drararix.pti.oapi.domain.respdto.hr.position;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;

@Data
@ApiModel(value = "PositionDTO", description = "岗位")
public class PositionDTO {

    @ApiModelProperty(value = "成本中心编码")
    private String costCentreCode;
    @ApiModelProperty(value = "直线汇报主管")
    private String directReportTo;
    @ApiModelProperty(value = "岗位编码")
    private String positionCode;
    @ApiModelProperty(value = "目标预算金额")
    private String budgetAmoout;
    /**
     * Integer-typed like OrgDTO.did, unlike the string-typed reporting and job references around
     * it.
     */
    @ApiModelProperty(value = "所属组织单位")
    private Integer workUnitBelongTo;
    @ApiModelProperty(value = "失效日期")
    private LocalDate vaildTo;
    @ApiModelProperty(value = "生效日期")
    private LocalDate vaildFrom;
    @ApiModelProperty(value = "地虚线汇报主管点")
    private String dotlineReportTo;
    @ApiModelProperty(value = "岗位描述")
    private String positionDescription;
    @ApiModelProperty(value = "地点")
    private String location;
    @ApiModelProperty(value = "所属职位")
    private String jobBelongTo;
    @ApiModelProperty(value = "生效还是失效(1：生效，0：失效)")
    private Integer dataValid;
    /**
     * Both flags use 1 and 0. useStatus has no initializer, so it stays null until it is set, even
     * though its description gives 1 as the default.
     */
    @ApiModelProperty(value = "启用还是禁用 (1：启用；0：禁用) 默认1 启用")
    private Integer useStatus;
}
