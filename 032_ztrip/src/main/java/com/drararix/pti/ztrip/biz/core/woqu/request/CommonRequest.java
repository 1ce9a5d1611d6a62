/*
 * Empty request type that adds nothing of its own: it inherits whatever AbstractBase provides,
 * gets Lombok @Data methods, and is described to Swagger.
 */
package com.drararix.pti.ztrip.biz.core.woqu.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(description = "通用request")
public class CommonRequest extends AbstractBase {
}
