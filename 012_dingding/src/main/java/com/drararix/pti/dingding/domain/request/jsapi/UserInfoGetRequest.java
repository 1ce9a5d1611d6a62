package com.drararix.pti.dingding.domain.request.jsapi;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 获取用户信息
 */
@Data
@ApiModel(description = "获取用户信息")
public class UserInfoGetRequest extends DingDevRequest {

}
