/*
 * Query carrying one configuration value as an opaque String for user targetUid in company
 * targetCid; this class does no parsing or validation.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Generated equals and hashCode ignore inherited query fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("调用公司的公用参数")
public class PublicCompanyPersonalConfigRequest extends AbstractQuery {

    /** 目标公司Id */
    @ApiModelProperty(value = "目标公司Id")
    private Long targetCid;

    /** 配置信息 */
    @ApiModelProperty(value = "配置信息")
    private String configValue;

    @ApiModelProperty(value = "操作的uid")
    private Long targetUid;

}
