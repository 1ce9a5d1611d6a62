/*
 * Declares no fields of its own, so all its state and behaviour come from AbstractBase.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel(value = "硬件打卡记录-添加同步、开启自动同步")
@Data
public class PunchMachineConfigQueryRequest extends AbstractBase {

}
