/*
 * Query pairing a target company id with a Boolean enabled flag, which a caller can leave null as
 * well as set true or false.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Generated equals and hashCode skip inherited query fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("调用公司的公用参数")
public class PublicCompanyIsEnableRequest extends AbstractQuery {

    /** 目标公司Id */
    @ApiModelProperty(value = "目标公司Id")
    private Long targetCid;

    /** 保存资源与分组的关联记录的状态 */
    @ApiModelProperty(value = "保存资源与分组的关联记录的状态")
    private Boolean enabled;
}
