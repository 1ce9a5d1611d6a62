/*
 * Holds one job record, the payload that the create, update and list response DTOs wrap through
 * BaseRespDTO; Lombok @Data supplies accessors and equality.
 */
package com.drararix.pti.oapi.domain.respdto.hr.job;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDate;
import java.util.Map;

/**
 * 职位bean
 **/
@ApiModel(value = "HrJobDTO", description = "职位")
@Data
public class HrJobDTO {
    @ApiModelProperty(value = "上级职位")
    private String reportToJob;

    @ApiModelProperty(value = "责任描述")
    private String resposniblity;

    @ApiModelProperty(value = "实际编制人数")
    private Integer actualHeadcounts;

    @ApiModelProperty(value = "预算编制人数")
    private Integer budgetingHeadcounts;

    /**
     * LocalDate holds only a calendar date, with no time or zone.
     */
    @ApiModelProperty(value = "生效日期 不能为空")
    private LocalDate vaildFrom;

    @ApiModelProperty(value = "失效日期 不能为空")
    private LocalDate vaildTo;

    @ApiModelProperty(value = "职能描述")
    private String duty;

    @ApiModelProperty(value = "职位编码")
    private String jobCode;

    @ApiModelProperty(value = "职位描述 不能为空")
    private String jobTitle;

    /**
     * Raw Map with no key or value types, so readers must cast its entries.
     */
    @ApiModelProperty(value = "目标预算范围")
    private Map budgetAmount;

    /**
     * The Swagger text gives 1 as valid and 0 as invalid; a boxed Integer may also be null.
     */
    @ApiModelProperty(value = "生效还是失效(1：生效，0：失效)")
    private Integer dataValid;

    @ApiModelProperty(value = "禁用启用 (1：启用，0：禁用)")
    private Integer useStatus;

}
