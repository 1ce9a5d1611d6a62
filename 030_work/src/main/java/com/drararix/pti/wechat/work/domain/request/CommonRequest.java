package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 通用request
 */
@Data
@ApiModel(description = "通用request")
public class CommonRequest extends AbstractBase {
}
