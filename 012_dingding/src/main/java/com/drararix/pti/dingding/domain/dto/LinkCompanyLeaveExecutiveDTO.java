/*
 * Carries the executive fields plus a resignation-confirmation state as a serializable bean, with
 * Lombok generating accessors, equals, hashCode and toString.
 */
package com.drararix.pti.dingding.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;

@Data
@ToString
@ApiModel(value = "LinkCompanyLeaveExecutive详情DTO")
public class LinkCompanyLeaveExecutiveDTO implements Serializable {

    /**
     * Same literal as in LinkCompanyExecutiveDTO; the two are distinct classes, so the shared
     * number does not link them.
     */
    private static final long serialVersionUID = 2228204264630526706L;
    @ApiModelProperty(value = "业务id")
    private String bid;

    @ApiModelProperty(value = "创建时间")
    private LocalDateTime gmtCreate;

    @ApiModelProperty(value = "最后修改时间")
    private LocalDateTime gmtModified;

    @ApiModelProperty(value = "记录状态")
    private Boolean status;

    @ApiModelProperty(value = "示例公司Id")
    private Long cid;

    @ApiModelProperty(value = "示例人员Id")
    private Integer eid;

    @ApiModelProperty(value = "lockVersion")
    private Integer lockVersion;

    /**
     * Per the Swagger text, 0 is awaiting confirmation, 1 is confirmed and kept, and 2 is
     * confirmed and deleted. Nothing here rejects other values.
     */
    @ApiModelProperty(value = "离职确认状态0：待确认1：确认不删除2：确认删除")
    private Byte resignConfirmStatus;

    @ApiModelProperty(value = "高管人员姓名")
    private String executiveName;


}
