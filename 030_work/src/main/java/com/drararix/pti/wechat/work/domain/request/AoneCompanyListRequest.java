/*
 * Carries filters for listing cloned companies, with Lombok-generated accessors on top of the
 * AbstractQuery base class.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @ClassName AoneCompanyListRequest
 * @Description aone调用克隆公司传递公司属性
 **/
@ApiModel("aone调用克隆公司列表")
@Data
public class AoneCompanyListRequest extends AbstractQuery {

    @ApiModelProperty("查询cid")
    private Long queryCid;

    /**
     * Plain string with no validation here; bobo and independent are only the documented values.
     */
    @ApiModelProperty("公司类型，bobo/independent")
    private String companytype;

    @ApiModelProperty("创建时间")
    private String createCompanyTime;

    @ApiModelProperty("克隆公司创建环境，yu/canary/prod")
    private String environment;

}
