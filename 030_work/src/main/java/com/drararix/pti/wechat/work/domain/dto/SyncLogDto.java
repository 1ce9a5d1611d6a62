/*
 * Describes one sync run for display: when and by whom it ran, whether it was manual or failed and
 * why, and the names of departments and members added or removed.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel("同步日志")
@Data
public class SyncLogDto {

    /**
     * Kept as a String, so no time format is enforced here.
     */
    @ApiModelProperty("操作时间")
    private String operateTime;

    @ApiModelProperty("操作人")
    private String operator;

    /**
     * A Boolean wrapper, so null is possible besides true and false.
     */
    @ApiModelProperty("同步方式：是否手动")
    private Boolean manual;

    @ApiModelProperty("是否同步失败")
    private Boolean fail;

    @ApiModelProperty("失败详情")
    private String errorDetail;

    @ApiModelProperty("新增的部门名称列表")
    private List<String> addDepNameList;

    @ApiModelProperty("删除的部门名称列表")
    private List<String> deleteDepNameList;

    @ApiModelProperty("新增的成员名称列表")
    private List<String> addEmpNameList;

    @ApiModelProperty("删除的成员名称列表")
    private List<String> deleteEmpNameList;

}
