/*
 * Request body for saving an employee-import setting: which company cid to sync, from which source
 * system type, and under which third-party account. Lombok generates accessors, a builder and both
 * constructors.
 */
package com.drararix.pti.waifu.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("导入员工配置")
public class CorpSyncSettingDTO {

    @NotNull
    @ApiModelProperty(value = "syncType", name = "同步类型:1、Ctalent 2、SAP")
    private Integer syncType;

    @NotBlank
    @ApiModelProperty(value = "thirdSysAccount", name = "第三方对接系统账号")
    private String thirdSysAccount;

    /**
     * bid has no constraint, so it may be null.
     */
    private String bid;

    @NotNull
    @ApiModelProperty(value = "cid", name = "需要同步的公司Cid")
    private Long cid;
}
