/*
 * Query carrying a target company id with an Integer usage state for that company; both are boxed,
 * so either may be null.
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
public class PublicCompanyEnableRequest extends AbstractQuery {

    /** 目标公司Id */
    @ApiModelProperty(value = "目标公司Id")
    private Long targetCid;

    /** 公司使用状态 */
    @ApiModelProperty(value = "公司使用状态")
    private Integer isEnable;
}
