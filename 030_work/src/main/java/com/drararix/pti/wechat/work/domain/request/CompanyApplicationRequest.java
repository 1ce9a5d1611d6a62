/*
 * Query request that filters company applications by the application's suiteId, extending
 * AbstractQuery for its shared query fields.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @ClassName CompanyApplicationRequest
 * @Description 公司应用请求
 **/
@ApiModel("公司应用请求")
@Data
public class CompanyApplicationRequest extends AbstractQuery {

    @ApiModelProperty("应用的suiteId")
    private String suiteId;
}
