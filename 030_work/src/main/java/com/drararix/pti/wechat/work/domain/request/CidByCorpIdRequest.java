package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @ClassName CidByCorpIdRequest
 * @Description 通用request
 **/
@Data
@ApiModel(description = "通用request")
public class CidByCorpIdRequest extends AbstractBase {

    /**
     * 企业微信的corpId
     */
    @ApiModelProperty(value = "corpId")
    private String corpId;



}
