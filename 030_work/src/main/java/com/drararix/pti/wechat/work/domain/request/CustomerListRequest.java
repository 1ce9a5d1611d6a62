/*
 * Holds the free-text search string and the suiteId naming whose application's customers to list;
 * neither field is constrained, so both may be null.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "客户列表request")
public class CustomerListRequest extends AbstractBase {

    @ApiModelProperty(value = "输入的搜索字符")
    private String search;

    @ApiModelProperty(value = "应用id，表示查询哪个应用的客户")
    private String suiteId;
}
