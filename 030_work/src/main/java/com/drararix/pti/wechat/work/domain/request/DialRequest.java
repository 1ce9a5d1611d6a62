/*
 * Request body for placing a call from one user to another inside one enterprise, scoped by suite
 * and corp ids.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok equality and hash codes use only the four fields below and ignore any state inherited
 * from AbstractBase.
 */
@ApiModel(description = "拨打公费电话request")
@Data
@EqualsAndHashCode(callSuper = false)
public class DialRequest extends AbstractBase {

    @ApiModelProperty(value = "应用id")
    private String suiteId;

    @ApiModelProperty(value = "企业id")
    private String corpId;

    @ApiModelProperty(value = "主叫方userid")
    private String callerUserId;

    @ApiModelProperty(value = "被叫方userid")
    private String calleeUserId;

}
