/*
 * Holds only the payment and version fields for one target company, the same fields
 * PublicCompanyRequest also declares. Lombok @Data generates the accessors, and unset fields stay
 * null.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("调用公司的公用参数")
@Data
public class PublicCompanyUpdateInfoRequest extends AbstractQuery {

    @ApiModelProperty("目标公司Id")
    private Long targetCid;

    @ApiModelProperty(value = "公司付费")
    private String payment;

    @ApiModelProperty(value = "版本ID")
    private String versionsId;

    @ApiModelProperty(value = "版本名称")
    private String versionsName;
}
