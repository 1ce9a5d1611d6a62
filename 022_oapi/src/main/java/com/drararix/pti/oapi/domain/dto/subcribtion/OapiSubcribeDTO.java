/*
 * Serializable carrier for one subscription: the subscription's id plus the subscribing company's
 * corpId and name. Lombok @Data supplies the accessors, equals and hashCode.
 */
package com.drararix.pti.oapi.domain.dto.subcribtion;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel("创建应用的返回对象")
public class OapiSubcribeDTO implements Serializable {


    @ApiModelProperty("订阅公司的corpId")
    private String subcribeCorpId;

    @ApiModelProperty("订阅关系的id")
    private String subscribeId;

    @ApiModelProperty("订阅公司的公司名")
    private String subscribeCorpName;
}
