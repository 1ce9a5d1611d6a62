/*
 * Holds the options of a sync rule: four boxed Boolean flags about deletion and two
 * root-department ids. Lombok's @Data generates the accessors.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 类说明：用于接收 通用 请求参数公用方法
 *
 */
@Data
@ApiModel(description = "通用request")
public class SyncRuleRequest extends AbstractBase {

    @ApiModelProperty("是否删除部门")
    private Boolean deleteOrg;

    @ApiModelProperty("是否删除人员")
    private Boolean deleteUser;

    @ApiModelProperty("是否删除部门")
    private Boolean deleteIsLineSupervisor;

    @ApiModelProperty("是否删除人员")
    private Boolean deleteExistsLineSupervisor;

    /**
     * This root id is an Integer while linkRootDid is a Long, so one cannot be assigned to the
     * other without a conversion.
     */
    @ApiModelProperty("根部门")
    private Integer rootDid;

    @ApiModelProperty("企业微信根部门")
    private Long linkRootDid;

}
