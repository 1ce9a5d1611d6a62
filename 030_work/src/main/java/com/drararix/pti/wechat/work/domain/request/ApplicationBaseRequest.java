/*
 * Query request for applications whose single filter, nameLike, narrows results by application
 * name on top of the AbstractQuery base fields.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @ClassName ApplicationBaseRequest
 * @Description 应用查询请求
 **/
@Data
@ApiModel("应用查询请求")
public class ApplicationBaseRequest extends AbstractQuery {

    @ApiModelProperty("根据应用名称查询数据")
    private String nameLike;


}
