/*
 * Serializable login-check result holding a success flag, a single sign-on redirect address and a
 * polling count; all three are boxed or references, so they stay null until set.
 */
package com.drararix.pti.wechat.work.domain.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel("DTO")
public class CheckLoginResultDTO implements Serializable {
    private static final long serialVersionUID = -7931194517398824383L;
    @ApiModelProperty("是否同步成功")
    private Boolean success;
    @ApiModelProperty("跳转到单点登录的地址")
    private String ru;
    @ApiModelProperty("同步失败后轮询的次数")
    private Integer pollingTimes;
}
