/*
 * Describes a device to register: protocol type, protocol tag, serial number, display name and a
 * string-to-string map of extension info. Lombok generates the accessors, equals, hashCode and
 * toString.
 */
package com.drararix.pti.device.callback.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

/**
 * No all-args constructor is generated here. The explicit four-argument constructor below is the
 * only one that sets fields at construction.
 */
@ApiModel("设备注册请求实体")
@Data
@NoArgsConstructor
public class RegisterRequest {

    /**
     * 请求协议
     */
    @ApiModelProperty(value = "协议")
    private String amType;
    /**
     * 请求协议标识
     */
    @ApiModelProperty(value = "协议标识")
    private String amTag;
    /**
     * 设备序列号
     */
    @ApiModelProperty(value = "设备序列号")
    private String devNo;
    /**
     * 设备名称
     */
    @ApiModelProperty(value = "设备名称")
    private String devName;

    /**
     * 扩展信息
     */
    @ApiModelProperty(value = "扩展信息")
    private Map<String,String> extMap;

    /**
     * extMap is not set by this constructor. It stays null until setExtMap is called.
     */
    public RegisterRequest(String amType, String amTag, String devNo, String devName) {
        this.amType = amType;
        this.amTag = amTag;
        this.devNo = devNo;
        this.devName = devName;
    }

}
