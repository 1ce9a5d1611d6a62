/*
 * Holds the details of one cloned company: when it was created, its id, name, code, type,
 * environment, creator and usage state. Lombok's @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@ApiModel("克隆公司详情")
@Data
public class CompanyDTO {

    /**
     * LocalDateTime carries no zone or offset, so readers must know the zone it was recorded in.
     */
    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("克隆公司cid")
    private Long viewCid;

    @ApiModelProperty("克隆公司名称")
    private String companyName;

    @ApiModelProperty("克隆公司编号")
    private String companyCode;

    @ApiModelProperty("克隆公司类型")
    private String companyType;

    @ApiModelProperty("克隆公司创建环境")
    private String environment;

    @ApiModelProperty("克隆公司创建者")
    private String operatorUser;

    @ApiModelProperty("使用状态")
    private String useStatus;

}
