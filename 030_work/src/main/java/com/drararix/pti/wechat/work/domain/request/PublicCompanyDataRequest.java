/*
 * Query parameters naming the single company, by targetCid, that a company-data call acts on.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Generated equals ignores fields inherited from AbstractQuery.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("调用公司的公用参数")
public class PublicCompanyDataRequest extends AbstractQuery {

    /** 目标公司Id */
    @ApiModelProperty(value = "目标公司Id")
    private Long targetCid;
}
