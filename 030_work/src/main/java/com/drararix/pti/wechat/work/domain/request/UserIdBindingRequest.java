/*
 * Request body carrying a single target id, a primitive long that reads 0 when never set.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@Data
@ApiModel(description = "通用request")
public class UserIdBindingRequest extends AbstractBase {

    private long targetCid;

}
