/*
 * Request for building a login-free OAuth2 URL.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 构建免登url的request
 */
@ApiModel(description = "构建免登请求Request")
@Data
public class BuildOauth2UrlRequest extends AbstractBase {

    @NotBlank
    @ApiModelProperty(value = "跳转页的url")
    private String ru;
}
