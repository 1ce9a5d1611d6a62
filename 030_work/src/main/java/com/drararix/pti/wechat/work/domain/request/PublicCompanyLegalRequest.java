/*
 * Query identifying a company by numeric targetCid and by code and name strings, with no format
 * rule applied in this class.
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
public class PublicCompanyLegalRequest extends AbstractQuery {

    /** 目标公司Id */
    @ApiModelProperty(value = "目标公司Id")
    private Long targetCid;

    /** 公司编号*/
    @ApiModelProperty(value = "公司编号")
    private String code;

    /** 公司名称*/
    @ApiModelProperty(value = "公司名称")
    private String cname;
}
