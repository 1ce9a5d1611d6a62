/*
 * Carries the fields for saving a device app's platform credentials, domain, extension data and
 * rate limit, with Lombok generating the accessors. Bean validation rejects the request only when
 * amType is null, empty or whitespace, and every other field may be omitted.
 */
package com.drararix.pti.device.domain.request.app;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * @ClassName DeviceAppSaveRequest
 * @Description 设备app信息保存请求
 */
@Data
@ApiModel("设备app信息保存请求")
public class DeviceAppSaveRequest extends AbstractBase {

    /**
     * bid, 更新时需要
     */
    @ApiModelProperty(value = "bid, 更新时需要")
    private String bid;

    /**
     * 平台
     */
    @ApiModelProperty(value = " 平台")
    @NotBlank(message = "平台不能为空")
    private String amType;

    /**
     * appId
     */
    @ApiModelProperty(value = "appId")
    private String appId;

    /**
     * appSecret
     */
    @ApiModelProperty(value = "appSecret")
    private String appSecret;

    /**
     * appKey
     */
    @ApiModelProperty(value = "appKey")
    private String appKey;

    /**
     * appToken
     */
    @ApiModelProperty(value = "appToken")
    private String appToken;


    /**
     * 域名
     */
    @ApiModelProperty(value = "域名")
    private String domain;

    /**
     * 扩展字段
     */
    @ApiModelProperty(value = "扩展字段")
    private String dataExt;

    /**
     * A boxed Double, so the value is null when omitted and fractional rates such as 0.5 can be
     * stored; it carries no validation constraint.
     */
    @ApiModelProperty(value = "限流大小(次/秒)")
    private Double rateLimit;

}
