/*
 * Holds a sync rule's two flags: whether departments and whether members may be deleted.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("同步规则详情")
@Data
public class SyncRuleDTO implements Serializable {

    private static final long serialVersionUID = -4116419703297587967L;

    /**
     * A boxed Boolean, so an unset flag reads as null, not false.
     */
    @ApiModelProperty("是否删除部门")
    private Boolean deleteOrg;

    @ApiModelProperty("是否删除人员")
    private Boolean deleteUser;
}
